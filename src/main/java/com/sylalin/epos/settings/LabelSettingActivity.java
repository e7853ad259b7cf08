/*
 * Lets the user lay out a printed label. It loads or seeds a list of label field formats and sizes
 * a preview frame from the stored label width, height and gap. It places a draggable preview view
 * for each format in that frame and lists the formats in rows of checkboxes. onCreate defers
 * initData, initView and initEvent to the main looper's first idle moment, in that order, because
 * the view setup reads the list that initData fills. The list, the preview views' tags, the
 * adapter rows and the price font layout all share the same LabelFormat objects, so a change made
 * through any of them is seen by the others and is written back with DbBase.updateLabelFormat.
 * Edits to the size fields, drags and checkbox changes are stored as they happen, and the test and
 * print buttons hand off to the printer helpers.
 */
package com.sylalin.epos.settings;

import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.LabelPrinter.LabelPrinterSnbcNL58;
import com.sylalin.LabelPrinter.LabelPrinterSnbcU100t;
import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.ActivityLablePrinterFormatBinding;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.LabelPrizeSelectFontLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements TextWatcher itself, so one afterTextChanged handles the width, height and gap fields
 * alike.
 */
public class LabelSettingActivity extends BaseActivity implements TextWatcher {
    private ActivityLablePrinterFormatBinding binding;
    /**
     * Filled in initData; its elements are the very objects later stored as view tags and bound to
     * adapter rows, so mutating one is visible through all of them after the next refresh.
     */
    private ArrayList<LabelFormat> mLabelFormats;
    private ItemAdapter mItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the idle handler runs, since all three init steps read its
        // views.
        binding = ActivityLablePrinterFormatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Returning false removes the idle handler, so the three init steps run exactly once,
        // after the queue first drains rather than inside onCreate.
        Looper.myQueue().addIdleHandler(() -> {
            initData();
            initView();
            initEvent();
            return false;
        });
    }

    /**
     * Fills mLabelFormats from the store. When the store holds none, it first seeds nine default
     * formats and then reads them back.
     */
    @Override
    protected void initData() {
        // 加载数据
        mLabelFormats = DbBase.getLabelFormats();
        // Any stored format skips seeding entirely; the check is only on size, so a stored set
        // with fewer than nine formats is kept as is.
        if (mLabelFormats.size() != 0) {
            return;
        }

        // 存储初始格式数据
        LabelFormat format = new LabelFormat();
        format.name = "品名";
        format.field = "itemName";
        format.hasPrefix = false;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = 10; // 10
        format.y = 10; // 10
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "售价";
        format.field = "salePrice";
        format.hasPrefix = true;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = 10; // 10
        format.y = 10 + 35; // 45
        // The sale price alone takes its starting scale from LabelPrinterUtils instead of 1, for
        // both axes.
        format.xScale = LabelPrinterUtils.getLabelPrizeFontValue();
        format.yScale = LabelPrinterUtils.getLabelPrizeFontValue();
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "单位";
        format.field = "unitName";
        format.hasPrefix = true;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = 160; // 160
        format.y = 10 + 35; // 45
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "规格";
        format.field = "specification";
        format.hasPrefix = true;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = 10; // 10
        format.y = 10 + 35 + 40; // 85
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "保质期";
        format.field = "validityDays";
        format.hasPrefix = true;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = 160; // 160
        format.y = 10 + 35 + 40; // 85
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "会员价";
        format.field = "vipPrice";
        format.hasPrefix = true;
        // The member price, special price and production date are seeded with isPrint false, so
        // their preview views start hidden.
        format.isPrint = false;
        format.text = "";
        format.type = "column";
        format.x = 10; // 10
        format.y = 10 + 35 + 40 + 30; // 115
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "特价";
        format.field = "specPrice";
        format.hasPrefix = true;
        format.isPrint = false;
        format.text = "";
        // Only this format is typed compute and only the barcode is typed barcode; the other seven
        // are column.
        format.type = "compute";
        format.x = 160; // 160
        format.y = 10 + 35 + 40 + 30; // 115
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "生产日期";
        format.field = "productionDate";
        format.hasPrefix = true;
        format.isPrint = false;
        format.text = "";
        format.type = "column";
        format.x = 10; // 10
        format.y = 10 + 35 + 40 + 30 + 35; // 150
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        format = new LabelFormat();
        format.name = "条码";
        format.field = "itemCode";
        format.hasPrefix = false;
        format.isPrint = true;
        format.text = "";
        format.type = "barcode";
        format.x = 10; // 10
        format.y = 130;
        format.xScale = 1;
        format.yScale = 1;
        DbBase.addLabelFormat(format);

        // Reread after seeding so mLabelFormats holds what the store returns rather than the
        // locally built objects.
        mLabelFormats = DbBase.getLabelFormats();
    }

    /**
     * Sizes the preview frame from the stored label dimensions, registers the nine preview views
     * as draggable and positions each from its format. It then attaches the size watchers and the
     * list adapter.
     */
    @Override
    protected void initView() {
        // 初始化标签宽度，高度
        int theWidth = GCFunc.getLabelWidth();
        int theHeight = GCFunc.getLabelHeight();
        int theGap = GCFunc.getLabelGap();
        binding.theWidthEditText.setText(String.valueOf(theWidth));
        binding.theHeightEditText.setText(String.valueOf(theHeight));
        binding.theGapEditText.setText(String.valueOf(theGap));
        // The frame is width*8 wide and height*8 minus gap*8/2 high; for width 40, height 30 and
        // gap 2 that is 320 by 240 - 8 = 232. afterTextChanged repeats this formula, so both must
        // change together.
        int newPaperHeight = theHeight * 8 - theGap * 8 / 2;
        ViewGroup.LayoutParams layoutParams = binding.theDragFrameLayout.getLayoutParams();
        layoutParams.width = theWidth * 8;
        layoutParams.height = newPaperHeight;

        binding.theDragFrameLayout.setLayoutParams(layoutParams);

        // 初始化
        binding.theDragFrameLayout.addDragChildView(binding.itemNameTv);
        binding.theDragFrameLayout.addDragChildView(binding.salePriceTv);
        binding.theDragFrameLayout.addDragChildView(binding.unitTv);
        binding.theDragFrameLayout.addDragChildView(binding.specificationTv);
        binding.theDragFrameLayout.addDragChildView(binding.validityDaysTv);
        binding.theDragFrameLayout.addDragChildView(binding.vipPriceTv);
        binding.theDragFrameLayout.addDragChildView(binding.specialPriceTv);
        binding.theDragFrameLayout.addDragChildView(binding.productionDateTv);
        binding.theDragFrameLayout.addDragChildView(binding.barcodeIv);

        // A format whose name matches none of the nine cases in updateItemDisplay changes nothing,
        // leaving every view at its layout position.
        for (LabelFormat labelFormat : mLabelFormats) {
            updateItemDisplay(labelFormat);
        }

        // Watchers are added after the setText calls above, so filling the fields does not fire
        // afterTextChanged and rewrite the stored values.
        binding.theWidthEditText.addTextChangedListener(this);
        binding.theHeightEditText.addTextChangedListener(this);
        binding.theGapEditText.addTextChangedListener(this);

        mItemAdapter = new ItemAdapter();
        binding.theCategoryListView.setAdapter(mItemAdapter);
        // The price font and the rows edit the same sale price format.
        ((LabelPrizeSelectFontLayout) findViewById(R.id.theLabelPrizeSelectFontLayout)).setLabelFormats(mLabelFormats);
    }

    /**
     * Finds the preview view for a format by comparing its name, ignoring case, with the nine
     * seeded names. It applies x and y as left and top margins, shows or hides the view by isPrint
     * and tags it with the format. For text views it also sets sample text and a text size.
     */
    private void updateItemDisplay(LabelFormat labelFormat) {
        FrameLayout.LayoutParams layoutParams;
        if (labelFormat.name.equalsIgnoreCase("品名")) {
            layoutParams = (FrameLayout.LayoutParams) binding.itemNameTv.getLayoutParams();
            // NO_GRAVITY makes the margins count from the frame's top-left corner, which the drop
            // listener relies on when it turns getLeft and getTop back into x and y.
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.itemNameTv.setLayoutParams(layoutParams);
            binding.itemNameTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.itemNameTv.setTag(labelFormat);
            // hasPrefix puts the field label and a colon in front of the sample value.
            if (labelFormat.hasPrefix) {
                binding.itemNameTv.setText("品名:" + "测试商品");
            } else {
                binding.itemNameTv.setText("测试商品");
            }
            // Non-price fields use two sizes only: both scales above 1 give the huge size, while a
            // single raised axis, e.g. xScale 2 with yScale 1, stays medium.
            if (labelFormat.xScale > 1 && labelFormat.yScale > 1) {
                binding.itemNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else {
                binding.itemNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("售价")) {
            layoutParams = (FrameLayout.LayoutParams) binding.salePriceTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.salePriceTv.setLayoutParams(layoutParams);
            binding.salePriceTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.salePriceTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.salePriceTv.setText("售价:" + "18.80");
            } else {
                binding.salePriceTv.setText("18.80");
            }
            // Price fields tell scales 2, 3 and 4 apart, but only when both axes are equal; xScale
            // 3 with yScale 2 falls through to medium.
            if (labelFormat.xScale == 2 && labelFormat.yScale == 2) {
                binding.salePriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else if (labelFormat.xScale == 3 && labelFormat.yScale == 3) {
                binding.salePriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryHuge));
            } else if (labelFormat.xScale == 4 && labelFormat.yScale == 4) {
                binding.salePriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryVeryHuge));
            } else {
                binding.salePriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("单位")) {
            layoutParams = (FrameLayout.LayoutParams) binding.unitTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.unitTv.setLayoutParams(layoutParams);
            binding.unitTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.unitTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.unitTv.setText("单位:" + "棵");
            } else {
                binding.unitTv.setText("棵");
            }
            if (labelFormat.xScale > 1 && labelFormat.yScale > 1) {
                binding.unitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else {
                binding.unitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("规格")) {
            layoutParams = (FrameLayout.LayoutParams) binding.specificationTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.specificationTv.setLayoutParams(layoutParams);
            binding.specificationTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.specificationTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.specificationTv.setText("规格:" + "小棵");
            } else {
                binding.specificationTv.setText("小棵");
            }
            if (labelFormat.xScale > 1 && labelFormat.yScale > 1) {
                binding.specificationTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else {
                binding.specificationTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("保质期")) {
            layoutParams = (FrameLayout.LayoutParams) binding.validityDaysTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.validityDaysTv.setLayoutParams(layoutParams);
            binding.validityDaysTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.validityDaysTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.validityDaysTv.setText("保质期:" + "18天");
            } else {
                binding.validityDaysTv.setText("18天");
            }
            if (labelFormat.xScale > 1 && labelFormat.yScale > 1) {
                binding.validityDaysTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else {
                binding.validityDaysTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("会员价")) {
            layoutParams = (FrameLayout.LayoutParams) binding.vipPriceTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.vipPriceTv.setLayoutParams(layoutParams);
            binding.vipPriceTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.vipPriceTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.vipPriceTv.setText("会员价:" + "16.98");
            } else {
                binding.vipPriceTv.setText("16.98");
            }
            if (labelFormat.xScale == 2 && labelFormat.yScale == 2) {
                binding.vipPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else if (labelFormat.xScale == 3 && labelFormat.yScale == 3) {
                binding.vipPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryHuge));
            } else if (labelFormat.xScale == 4 && labelFormat.yScale == 4) {
                binding.vipPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryVeryHuge));
            } else {
                binding.vipPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("特价")) {
            layoutParams = (FrameLayout.LayoutParams) binding.specialPriceTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.specialPriceTv.setLayoutParams(layoutParams);
            binding.specialPriceTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.specialPriceTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.specialPriceTv.setText("特价:" + "16.98");
            } else {
                binding.specialPriceTv.setText("16.98");
            }
            if (labelFormat.xScale == 2 && labelFormat.yScale == 2) {
                binding.specialPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else if (labelFormat.xScale == 3 && labelFormat.yScale == 3) {
                binding.specialPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryHuge));
            } else if (labelFormat.xScale == 4 && labelFormat.yScale == 4) {
                binding.specialPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeVeryVeryHuge));
            } else {
                binding.specialPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("生产日期")) {
            layoutParams = (FrameLayout.LayoutParams) binding.productionDateTv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.productionDateTv.setLayoutParams(layoutParams);
            binding.productionDateTv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.productionDateTv.setTag(labelFormat);
            if (labelFormat.hasPrefix) {
                binding.productionDateTv.setText("生产日期:" + "2020-01-01");
            } else {
                binding.productionDateTv.setText("2020-01-01");
            }
            if (labelFormat.xScale > 1 && labelFormat.yScale > 1) {
                binding.productionDateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeHuge));
            } else {
                binding.productionDateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeMedium));
            }
        } else if (labelFormat.name.equalsIgnoreCase("条码")) {
            // The barcode preview gets no text or size; only its position, visibility and tag
            // follow the format.
            layoutParams = (FrameLayout.LayoutParams) binding.barcodeIv.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.leftMargin = labelFormat.x;
            layoutParams.topMargin = labelFormat.y;
            binding.barcodeIv.setLayoutParams(layoutParams);
            binding.barcodeIv.setVisibility(labelFormat.isPrint ? View.VISIBLE : View.GONE);
            binding.barcodeIv.setTag(labelFormat);
        }
    }

    /**
     * Wires the exit, test and print buttons and the drop handler; each button stream drops clicks
     * that arrive within 600 ms of the last accepted one.
     */
    @Override
    protected void initEvent() {
        RxView.clicks(binding.theExitTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            finish();
        });
        RxView.clicks(binding.theTestButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // initPrinter answers through a callback; only a success flag together with a non-null
            // printer leads to printing, and any other outcome shows info in a dialog.
            LabelPrinterUtils.initPrinter(this, (success, labelPrinter, info) -> {
                if (success && null != labelPrinter) {
                    // The printing branch is handed to GCD.dispatch_async_in_thread, and close
                    // runs after whichever of the three test page branches was taken.
                    GCD.dispatch_async_in_thread(() -> {
                        if (labelPrinter instanceof LabelPrinterSnbcNL58) {
                            LabelPrinterSnbcNL58 labelPrinterSnbcNL58 = (LabelPrinterSnbcNL58) labelPrinter;
                            // The frame's current pixel width and height are saved for this
                            // printer class only; the other two branches print without them.
                            LabelPrinterSnbcNL58.saveDragLayoutParam(binding.theDragFrameLayout.getWidth(), binding.theDragFrameLayout.getHeight());
                            labelPrinterSnbcNL58.printTestPage();
                        } else if (labelPrinter instanceof LabelPrinterSnbcU100t) {
                            LabelPrinterSnbcU100t labelPrinterSnbcU100t = (LabelPrinterSnbcU100t) labelPrinter;
                            labelPrinterSnbcU100t.printTestPage();
                        } else {
                            labelPrinter.printTestPage();
                        }
                        labelPrinter.close();
                    });
                } else {
                    SylalinAlertDialog.show(LabelSettingActivity.this, "打印失败", info);
                }
            });
        });

        RxView.clicks(binding.thePrintButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // The frame size is saved only for this printer type and detail type, the same class
            // the test button handles, before the print screen opens.
            if ("SNBC".equals(GCFunc.getLabelUsbPrinterType())) {
                if (GCFunc.getLabelUsbPrinterDetailType().equalsIgnoreCase("BTP-NL58")) {
                    LabelPrinterSnbcNL58.saveDragLayoutParam(binding.theDragFrameLayout.getWidth(), binding.theDragFrameLayout.getHeight());
                }
            }

            startActivity(LabelPrintActivity.class);
        });
        // DragFrameLayout拖动事件
        binding.theDragFrameLayout.setOnDragDropListener((dragging, view) -> {
            if (!dragging) {
                // This tag is the shared LabelFormat set in updateItemDisplay, so the x and y
                // written here also change the object the adapter and price font layout hold.
                LabelFormat labelFormat = (LabelFormat) view.getTag();
                // The stored position is the view's left and top minus ExtFunc.dip2px(this, 5).
                // It is saved only on drop (dragging false), not while the view
                // moves.
                labelFormat.x = view.getLeft() - ExtFunc.dip2px(this, 5);
                labelFormat.y = view.getTop() - ExtFunc.dip2px(this, 5);

                // Example: if dip2px(this, 5) returns 10, a view dropped at left 60 and top 50 is
                // stored as x 50 and y 40.
                DbBase.updateLabelFormat(labelFormat);
            }
        });
    }

    /**
     * Required by TextWatcher; all the work waits for afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fires on a change to any of the three fields, so it always rereads all three, saves them
     * through GCFunc and resizes the frame with the initView formula. For example, width 50,
     * height 40 and gap 0 give a frame of 400 by 320.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int theWidth = ExtFunc.parseInt(binding.theWidthEditText.getText().toString());
        int theHeight = ExtFunc.parseInt(binding.theHeightEditText.getText().toString());
        int theGap = ExtFunc.parseInt(binding.theGapEditText.getText().toString());
        GCFunc.setLabelWidth(theWidth);
        GCFunc.setLabelHeight(theHeight);
        GCFunc.setLabelGap(theGap);

        // 规格计算
        int newPaperHeight = theHeight * 8 - theGap * 8 / 2;
        ViewGroup.LayoutParams layoutParams = binding.theDragFrameLayout.getLayoutParams();
        layoutParams.width = theWidth * 8;
        layoutParams.height = newPaperHeight;

        binding.theDragFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Lists mLabelFormats with one row of four checkboxes per format. Each checkbox writes its
     * field into the shared format, stores it and refreshes that format's preview view.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLabelFormats.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the format; getView reads the format from mLabelFormats
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Rows are recycled: a new row gets a ViewHolder kept in its tag, and a reused row
            // takes the holder back from that tag.
            if (view == null) {
                view = LayoutInflater.from(LabelSettingActivity.this).inflate(R.layout.adapter_label_format, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            LabelFormat format = mLabelFormats.get(position);
            // 复用的行上先移除旧监听，避免setChecked改写上一条格式
            holder.cbItemName.setOnCheckedChangeListener(null);
            holder.cbWidth.setOnCheckedChangeListener(null);
            holder.cbHeight.setOnCheckedChangeListener(null);
            holder.cbPrefix.setOnCheckedChangeListener(null);
            holder.cbItemName.setText(format.name);
            holder.cbItemName.setChecked(format.isPrint);
            // The width and height boxes show any scale above 1 as checked, so a price at scale 3
            // appears checked too.
            holder.cbWidth.setChecked(format.xScale > 1);
            holder.cbHeight.setChecked(format.yScale > 1);
            holder.cbPrefix.setChecked(format.hasPrefix);
            // Barcode rows lock size and prefix. The sale price row locks only its size boxes,
            // which leaves its scale to the price font layout.
            if (format.name.equalsIgnoreCase("条码")) {
                holder.cbWidth.setEnabled(false);
                holder.cbHeight.setEnabled(false);
                holder.cbPrefix.setEnabled(false);
            } else if (format.name.equalsIgnoreCase("售价")) {
                holder.cbWidth.setEnabled(false);
                holder.cbHeight.setEnabled(false);
                holder.cbPrefix.setEnabled(true);
            } else {
                holder.cbWidth.setEnabled(true);
                holder.cbHeight.setEnabled(true);
                holder.cbPrefix.setEnabled(true);
            }
            // Listeners are set after setChecked so that binding does not fire them; each lambda
            // captures this row's format, replacing the one left from the row's previous use.
            holder.cbItemName.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                format.isPrint = isCheck;
                DbBase.updateLabelFormat(format);
                updateItemDisplay(format);
            });
            holder.cbWidth.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // This box only ever writes 2 or 1, so unchecking a price row reset its scale to
                // 1; the size boxes are disabled only for the sale price and barcode rows.
                format.xScale = isChecked ? 2 : 1;
                DbBase.updateLabelFormat(format);
                updateItemDisplay(format);
            });
            holder.cbHeight.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                format.yScale = isChecked ? 2 : 1;
                DbBase.updateLabelFormat(format);
                updateItemDisplay(format);
            });
            holder.cbPrefix.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                format.hasPrefix = isChecked;
                DbBase.updateLabelFormat(format);
                updateItemDisplay(format);
            });

            return view;
        }

        /**
         * Caches the four checkboxes of a row so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            CheckBox cbItemName;
            CheckBox cbWidth;
            CheckBox cbHeight;
            CheckBox cbPrefix;

            ViewHolder(View view) {
                cbItemName = view.findViewById(R.id.cbItemName);
                cbWidth = view.findViewById(R.id.cbWidth);
                cbHeight = view.findViewById(R.id.cbHeight);
                cbPrefix = view.findViewById(R.id.cbPrefix);
            }
        }
    }
}
