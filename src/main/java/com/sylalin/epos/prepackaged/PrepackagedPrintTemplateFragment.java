package com.sylalin.epos.prepackaged;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.databinding.FragmentPrepackagedPrintTemplateBinding;
import com.sylalin.http.GCD;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Chooses the prepackaged label template, shown beside the prepackaged screen: the three
 * templates as previews with sample values, the print direction, and what the label's barcode
 * holds (a 18- or 13-digit fresh code, or the item code). Nothing is kept until Finish, which
 * saves the choices and posts GlobalEvent 22 with the template's name (the screen closes this and
 * shows its packages in the template); Cancel posts 14. Test prints one sample label in the
 * chosen template.
 */
public class PrepackagedPrintTemplateFragment extends RxFragment {
    private FragmentPrepackagedPrintTemplateBinding binding;
    private PrepackageTemplateView[] mTemplateViews;
    private View[] mTemplateLayouts;
    private int mSelectedTemplate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrepackagedPrintTemplateBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        mTemplateViews = new PrepackageTemplateView[]{binding.templateView1, binding.templateView2, binding.templateView3};
        mTemplateLayouts = new View[]{binding.templateLayout1, binding.templateLayout2, binding.templateLayout3};
        Map<String, String> sample = PrepackageLabel.sampleValues();
        for (int i = 0; i < mTemplateViews.length; i++) {
            String templateName = PrepackageLabel.TEMPLATE_NAMES[i];
            PrepackageTemplateView view = mTemplateViews[i];
            view.setPaperWidth(GCFunc.getPrepackagedPaperWidth(templateName));
            view.setPaperHeight(GCFunc.getPrepackagedPaperHeight(templateName));
            view.setFormats(PrepackageLabel.formats(templateName));
            view.setValues(sample);
            final int index = i;
            view.setOnClickListener(v -> selectTemplate(index));
            mTemplateLayouts[i].setOnClickListener(v -> selectTemplate(index));
        }
        selectTemplate(PrepackageLabel.templateIndex(GCFunc.getCurrentPrepackagedTemplateName()));

        // This build has no layout editor and no fresh code format screen: the templates print
        // their stored or built-in layouts, the fresh code follows the scale code settings.
        binding.template1EditButton.setVisibility(View.GONE);
        binding.template2EditButton.setVisibility(View.GONE);
        binding.template3EditButton.setVisibility(View.GONE);
        binding.theFreshCodeFormatSettingButton.setVisibility(View.GONE);

        binding.printDirectionSg.setSelectedIndex(GCFunc.getPrintDirection() == 1 ? 1 : 0);
        binding.barcodeFormatSg.setSelectedIndex(GCFunc.getPrepackagedBarcodeFormat() == 13 ? 1 : 0);
        int barcodeType = GCFunc.getPrepackagedBarcodeType() == 1 ? 1 : 0;
        binding.barcodeTypeSp.setSelection(barcodeType);
        binding.barcodeFormatSg.setEnabled(barcodeType == 0);
        binding.barcodeTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the digits apply to the fresh code only
                binding.barcodeFormatSg.setEnabled(position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.theCancelButton.setOnClickListener(v -> GlobalEvent.post(14, null));
        binding.theFinishButton.setOnClickListener(v -> onFinish());
        binding.theTestButton.setOnClickListener(v -> onTestPrint());
    }

    private void selectTemplate(int index) {
        mSelectedTemplate = Math.max(0, Math.min(mTemplateViews.length - 1, index));
        for (int i = 0; i < mTemplateViews.length; i++) {
            boolean selected = i == mSelectedTemplate;
            mTemplateLayouts[i].setSelected(selected);
            mTemplateLayouts[i].setBackgroundColor(selected ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
            mTemplateViews[i].setSelected(selected);
            mTemplateViews[i].setAlpha(selected ? 1f : 0.5f);
        }
    }

    private void onFinish() {
        String templateName = PrepackageLabel.TEMPLATE_NAMES[mSelectedTemplate];
        GCFunc.setCurrentPrepackagedTemplateName(templateName);
        GCFunc.setPrintDirection(binding.printDirectionSg.getSelectedIndex() == 1 ? 1 : 0);
        GCFunc.setPrepackagedBarcodeType(binding.barcodeTypeSp.getSelectedItemPosition() == 1 ? 1 : 0);
        GCFunc.setPrepackagedBarcodeFormat(binding.barcodeFormatSg.getSelectedIndex() == 1 ? 13 : 18);
        GlobalEvent.post(22, templateName);
    }

    /** One label with the sample values in the chosen template, on the label printer of the settings. */
    private void onTestPrint() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_NONE) {
            SylalinAlertDialog.show(activity, "未设置标签打印机", "请先在设置中选择标签打印机");
            return;
        }
        String templateName = PrepackageLabel.TEMPLATE_NAMES[mSelectedTemplate];
        final ArrayList<LabelFormat> formats = PrepackageLabel.formats(templateName);
        final int paperWidth = GCFunc.getPrepackagedPaperWidth(templateName);
        final int paperHeight = GCFunc.getPrepackagedPaperHeight(templateName);
        final Map<String, String> sample = PrepackageLabel.sampleValues();
        LabelPrinterUtils.initPrinter(activity, (success, printer, message) -> {
            if (!success || printer == null) {
                if (isAdded()) {
                    SylalinAlertDialog.show(activity, "标签打印失败", message);
                }
                return;
            }
            GCD.dispatch_async_in_thread(() -> {
                try {
                    printer.printLabel(formats, sample, paperWidth, paperHeight, 1);
                } finally {
                    printer.close();
                }
            });
        });
    }
}
