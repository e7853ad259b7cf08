package com.sylalin.epos.sale;

import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.dao.Operator;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

/**
 * Helpers of the sale screens.
 */
public class SaleUtil {
    /** err 0: the operator authorised the action; 1: the authorisation was cancelled. */
    public interface OnEmpowerBlock {
        void onEmpower(int err, Operator operator);
    }

    /**
     * Asks another operator to authorise an action that needs the grant (a bit of posGrant).
     */
    public static void onEmpower(FragmentActivity activity, String title, long grant, AsyncCompleteBlockWithParcelable<Operator> completeBlock) {
        EmpowerDialogFragment fragment = EmpowerDialogFragment.newInstance(title, grant, completeBlock);
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public static void onEmpower(FragmentActivity activity, String title, long grant, OnEmpowerBlock block) {
        onEmpower(activity, title, grant, new AsyncCompleteBlockWithParcelable<Operator>() {
            @Override
            public void onComplete(boolean success, Operator operator, String errMessage) {
                if (block != null) block.onEmpower(success ? 0 : 1, operator);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
    }
}
