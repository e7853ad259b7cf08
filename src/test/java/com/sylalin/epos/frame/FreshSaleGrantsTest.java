/*
 * Checks that a cashier without the delete and suspend grants on the Xy edition is stopped with an
 * alert and may go on only after another operator authorises. Each test scans items, triggers the
 * guarded action, and answers the alert through authorise(), which fills in the authorisation
 * dialog. Results are read from SaleViewModel's rows and from the screen's suspended-bill counter.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.FreshTestSupport.answerAlert;
import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.lastAlert;
import static com.sylalin.epos.frame.FreshTestSupport.sale;
import static com.sylalin.epos.frame.FreshTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentEmpowerBinding;
import com.sylalin.epos.sale.EmpowerDialogFragment;
import com.sylalin.epos.vm.SaleViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fresh sale screen of the Xy edition for cashier 02, who lacks the delete (262144) and
 * suspend (16777216) grants: both ask another operator's authorisation first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class FreshSaleGrantsTest {
    private FreshTestSupport t;
    private FreshMainActivity activity;
    private FreshSaleFragment fragment;
    private SaleViewModel vm;

    @Before
    public void setUp() throws Exception {
        // The support object signs in as cashier 02, so the launched screen works with that
        // operator's grants.
        t = new FreshTestSupport("02", "0000");
        // The product type is set before launch, so the screen starts as the Xy edition.
        GCFunc.setProductType(10);
        activity = t.launch();
        fragment = sale(activity);
        vm = new ViewModelProvider(activity).get(SaleViewModel.class);
    }

    @After
    public void tearDown() {
        t.close();
    }

    private <V extends View> V view(int id) {
        return fragment.getView().findViewById(id);
    }

    private ArrayList<SaleFlow> rows() {
        return vm.getSaleFlowLiveData().getValue();
    }

    /**
     * Puts the code in the filter field and calls the scan callback, as FreshSaleFragmentTest
     * does.
     */
    private void scan(String code) {
        ((EditText) view(R.id.theFilterEditText)).setText(code);
        fragment.onScanSuccess();
        idle();
    }

    /** Answers the "ask another operator" alert with 授权 and signs in as user in the dialog. */
    private DialogFragmentEmpowerBinding authorise(String user, String password) {
        // Confirming the alert opens the authorisation dialog on the activity's fragment manager,
        // not on the sale fragment's.
        answerAlert(R.id.theConfirmButton);
        EmpowerDialogFragment empower = find(activity.getSupportFragmentManager(), EmpowerDialogFragment.class);
        assertNotNull(empower);
        DialogFragmentEmpowerBinding b = DialogFragmentEmpowerBinding.bind(empower.getView());
        b.theUserEditText.setText(user);
        b.thePasswordEditText.setText(password);
        b.theConfirmTextView.performClick();
        idle();
        return b;
    }

    @Test
    public void deletingARowNeedsGrant262144OrAnAuthorisation() {
        scan(FreshSaleFragmentTest.COLA);
        scan(FreshSaleFragmentTest.WATER);
        RecyclerView list = view(R.id.theSaleFlowRecyclerView);
        tapRow(list, 0);
        View remove = FreshTestSupport.rowView(list, 0).findViewById(R.id.theRemoveImageButton);
        remove.performClick();
        idle();
        assertEquals("你没有商品删除权限|请选择他人授权", lastAlert());

        // The cashier's own sign-in does not carry the grant; the manager's does.
        authorise("02", "0000");
        assertEquals("授权失败|操作员[02]没有此权限", lastAlert());
        answerAlert(R.id.theConfirmButton);
        // A failed authorisation leaves both rows in place.
        assertEquals(2, rows().size());
        // The dialog stays open after a failure, so the same dialog is reused for the manager's
        // sign-in.
        EmpowerDialogFragment empower = find(activity.getSupportFragmentManager(), EmpowerDialogFragment.class);
        DialogFragmentEmpowerBinding b = DialogFragmentEmpowerBinding.bind(empower.getView());
        b.theUserEditText.setText("01");
        b.thePasswordEditText.setText("1234");
        b.theConfirmTextView.performClick();
        idle();
        assertEquals(1, rows().size());
        // The cola was row 0 and is removed, so only the water remains.
        assertEquals("纯净水 596ml", rows().get(0).itemName);
    }

    @Test
    public void suspendingNeedsGrant16777216OrAnAuthorisationAndTheEmptyBillResumesIt() {
        scan(FreshSaleFragmentTest.COLA);
        String billNo = vm.getSaleBillLiveData().getValue().billNo;
        click(view(R.id.theSuspendButton));
        assertEquals("你没有挂单权限|请选择他人授权", lastAlert());
        authorise("01", "1234");
        assertTrue(rows().isEmpty());
        // The suspended bill is counted on the suspend key, and the screen shows an empty bill.
        assertEquals("1", ((TextView) view(R.id.theSuspendBillNumTextView)).getText().toString());

        // The same key on an empty bill takes the only suspended bill back.
        click(view(R.id.theSuspendButton));
        // On an empty bill the key resumes the suspended bill instead of suspending, and the
        // counter hides once none are left.
        assertEquals(1, rows().size());
        assertEquals("可乐 330ml", rows().get(0).itemName);
        assertEquals(View.GONE, view(R.id.theSuspendBillNumTextView).getVisibility());
    }

    @Test
    public void onlyTheSuspendRightAuthorisesSuspending() {
        // The cashier is given the discount right (2), not the suspend right.
        Operator cashier = DbBase.getOperator("02");
        // Bit 2 is OR-ed into the cashier's grants, so the existing grants stay.
        cashier.posGrant |= 2;
        ArrayList<Operator> operators = new ArrayList<>(Arrays.asList(DbBase.getOperator("01"), cashier));
        // The operator table is cleared and both operators are written back, so the stored cashier
        // now carries the added grant.
        DbBase.clearOperators();
        DbBase.insertOperators(operators);
        scan(FreshSaleFragmentTest.COLA);
        click(view(R.id.theSuspendButton));
        authorise("02", "0000");
        assertEquals("授权失败|操作员[02]没有此权限", lastAlert());
        // Holding another right is not enough, so the bill keeps its row.
        assertEquals(1, rows().size());
    }
}
