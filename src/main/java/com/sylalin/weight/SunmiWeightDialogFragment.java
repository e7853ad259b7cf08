/*
 * Shows a live reading from one of three scale backends (a Longfly scale polled through a Handler,
 * a YS scale fed by ScalesFactory observers, or the application's ScaleManager callback) so that a
 * cashier can weigh an item, and passes the confirmed net weight to a completion block.
 * onCreateView reads the arguments and binds the views, and each onResume picks a backend in
 * initScaleService. Each reading updates the net, tare and amount (sale price times net) and
 * enables Confirm only while the reading counts as stable. The tare and zero buttons send commands
 * to whichever backend fields are set, and onDestroyView stops the Longfly and ScaleManager feeds.
 * Confirm and Cancel both dismiss the dialog and then call the completion block.
 */
package com.sylalin.weight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.jhsdk.JHService;
import com.dorvilin.jhsdk.ScalesFactory;
import com.dorvilin.jhsdk.bean.WeightInfo;
import com.zensavik.Longfly_Scale;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sunmi.electronicscaleservice.ScaleCallback;
import com.sunmi.scalelibrary.ScaleManager;

public class SunmiWeightDialogFragment extends BaseDialogFragment {

    /**
     * Packs the arguments under the keys that initData reads back. The completion block is
     * Parcelable so it can be stored in the Bundle and survive the fragment being recreated.
     */
    public static SunmiWeightDialogFragment newInstance(String itemName, String unit, double price, AsyncCompleteBlockWithParcelable<Double> block) {
        Bundle args = new Bundle();
        args.putString("itemName", itemName);
        args.putString("unit", unit);
        args.putDouble("salePrice", price);
        args.putParcelable("completeBlock", block);

        SunmiWeightDialogFragment fragment = new SunmiWeightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String mItemName;
    private String mUnit;
    /**
     * Unit price per weight unit; every reading shows the amount as this value times the rounded
     * net weight.
     */
    double mSalePrice;
    private AsyncCompleteBlockWithParcelable<Double> mCompleteBlock;

    /**
     * Set only in the ScaleManager branch of initScaleService. The button handlers test it for
     * null to decide whether that device gets the command.
     */
    private ScaleManager mScaleManager;
    /**
     * Set only in the Longfly branch and replaced on each resume; a null value makes the tare
     * handlers skip the Longfly commands.
     */
    private Longfly_Scale mLongFlyScale;
    /**
     * Guards the YS setup so that observers are added and the port is opened only once per
     * fragment instance.
     */
    private boolean mYsScaleStarted;

    TextView theTitleTextView;

    TextView theSalePriceTextView;

    TextView theTareTextView;
    TextView theNetTextView;
    TextView theAmtTextView;

    Button theAutoTareButton;
    Button theManualTareButton;
    Button theClearTareButton;
    Button theZeroButton;

    Button theConfirmButton;
    Button theCancelButton;

    /**
     * Handler.Callback bound to the looper of the thread that builds the fragment. Only a message
     * with what equal to 100 starts a read, and the read fills the one-element arrays as
     * out-parameters. Returning false leaves the message to the handler's default handleMessage.
     */
    Handler longFlyHandler = new Handler(message -> {
        int[] net = new int[1], tare = new int[1], stable = new int[1];

        if (message.what == 100) {
            int result = mLongFlyScale.get_weights_longfly(net, tare, stable);
            // A result of -1 (under zero) is shown like a reading. Other negative codes skip the
            // update, and only -2 to -5 show a message. Readings refresh the views only while the
            // dialog is visible.
            if (result < 0 && result != -1) {
                if (result == -2) {
                    Toast.makeText(getActivity(), "已超重", Toast.LENGTH_SHORT).show();
                }
                if (result == -3) {
                    Toast.makeText(getActivity(), "零点未标定", Toast.LENGTH_SHORT).show();
                }
                if (result == -4) {
                    Toast.makeText(getActivity(), "任意点未标定", Toast.LENGTH_SHORT).show();
                }
                if (result == -5) {
                    Toast.makeText(getActivity(), "开机自动清零失败", Toast.LENGTH_SHORT).show();
                }
            } else if (this.isVisible()) {
                // Divides the raw net by 1000 and then applies the configured weight rounding; for
                // example, 1250 becomes 1.25 before rounding.
                double weight = ExtFunc.round(net[0] / 1000.0, GCFunc.getWeightRound());

                theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
                theAmtTextView.setText(ExtFunc.formatDoubleValue4(mSalePrice * weight));
                theTareTextView.setText(ExtFunc.formatDoubleValue4(tare[0] / 1000.0));

                // Confirm is enabled only for a positive net with the stable flag at 1, so a
                // reading of 0 or an unsettled load keeps it disabled.
                this.theConfirmButton.setEnabled(net[0] > 0 && stable[0] == 1);
            }
        }

        return false;
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is applied before inflating, so the inflated layout picks it up.
        setupTheme();

        View v = inflater.inflate(R.layout.dialog_fragment_weight, container, false);

        // Must run before initView, because initView writes mItemName and mSalePrice into the
        // title and price views.
        initData();
        initView(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 自定义弹出框大小
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.5);
        // Sized here rather than in onCreateView because the dialog window exists by the time the
        // fragment resumes.
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        // This runs on every resume, after the window is sized to half the screen width; a YS
        // scale is set up on the first one only.
        initScaleService();

    }

    @Override
    protected void initData() {
        Bundle args = getArguments();

        mItemName = args.getString("itemName");
        mUnit = args.getString("unit");
        mSalePrice = args.getDouble("salePrice");
        // The same block instance is called by both Cancel and Confirm.
        mCompleteBlock = args.getParcelable("completeBlock");
    }

    @Override
    protected void initView(View v) {
        theTitleTextView = v.findViewById(R.id.theTitleTextView);
        theSalePriceTextView = v.findViewById(R.id.theSalePriceTextView);
        theTareTextView = v.findViewById(R.id.theTareTextView);
        theNetTextView = v.findViewById(R.id.theNetTextView);
        theAmtTextView = v.findViewById(R.id.theAmtTextView);
        theAutoTareButton = v.findViewById(R.id.theAutoTareButton);
        theManualTareButton = v.findViewById(R.id.theManualTareButton);
        theClearTareButton = v.findViewById(R.id.theClearTareButton);
        theZeroButton = v.findViewById(R.id.theZeroButton);
        theCancelButton = v.findViewById(R.id.theCancelButton);
        theConfirmButton = v.findViewById(R.id.theConfirmButton);
        // All six buttons go through onViewClicked, which branches on the view id.
        theZeroButton.setOnClickListener(view -> onViewClicked(view));
        theConfirmButton.setOnClickListener(view -> onViewClicked(view));
        theCancelButton.setOnClickListener(view -> onViewClicked(view));
        theClearTareButton.setOnClickListener(view -> onViewClicked(view));
        theManualTareButton.setOnClickListener(view -> onViewClicked(view));
        theAutoTareButton.setOnClickListener(view -> onViewClicked(view));

        theTitleTextView.setText("商品取重(" + mItemName + ")");

        // The price is shown once; only net, tare and amount change while weighing.
        theSalePriceTextView.setText(ExtFunc.formatDoubleValueEx(mSalePrice));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops only the backends whose fields were set; any exception from the device calls is
        // printed and ignored, so tearing down the view never fails because of the scale.
        try {
            if(mScaleManager != null){
                mScaleManager.cancelGetData();
            }

            if(mLongFlyScale != null){
                mLongFlyScale.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScaleService() {
        if (GCFunc.isLongflyWeightDevice()) {
            try {
                // Stops the instance from the previous resume before a new one is built, so only
                // one Longfly scale is posting to longFlyHandler.
                if (mLongFlyScale != null) {
                    mLongFlyScale.stop();
                }
                // The scale gets longFlyHandler, and its messages drive the polling in that
                // handler.
                mLongFlyScale = new Longfly_Scale(getActivity(), longFlyHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(GCFunc.isYsWeightDevice()){
            // The SDK keeps its observers and the open port, so this dialog sets them up on its
            // first resume only.
            if (mYsScaleStarted) {
                return;
            }
            mYsScaleStarted = true;
            ScalesFactory.getInstance().addWeightObserver(new ScalesFactory.ResponseObserver<WeightInfo>(){
                @Override
                public void onResponse(WeightInfo weightInfo) {
                    setYsWeight(weightInfo);
                }
            });

            ScalesFactory.getInstance().addScalesErrorObserver(new ScalesFactory.ScalesErrorObserver() {
                @Override
                public void onError(Throwable throwable) {

                }
            });

            // The serial path and baud rate come from the JHService info map. A missing or empty
            // entry falls back to /dev/ttyS4 and 9600, because TextUtils.isEmpty treats null as
            // empty.
            String path = (String) JHService.getInstance().getInfo().get("scales_path");
            if (TextUtils.isEmpty(path)) {
                path = "/dev/ttyS4";
            }

            String baudRate = (String) JHService.getInstance().getInfo().get("scales_baud_rate");
            if (TextUtils.isEmpty(baudRate)) {
                baudRate = "9600";
            }
            ScalesFactory.getInstance().open(path, ExtFunc.parseInt(baudRate));
            ScalesFactory.getInstance().setMode("10");
        }else {
            // When the application has no ScaleManager, no reading is ever shown and Confirm stays
            // disabled; the buttons that check mScaleManager do nothing for this backend.
            mScaleManager = ((ApplicationEx) getActivity().getApplication()).getScaleManager();

            if (mScaleManager != null) {
                getWeight();
            }
        }
    }


    /**
     * Runs the device calls on a worker thread. Any earlier subscription is cancelled first, then
     * a callback is registered that hands each reading to the main thread before touching views.
     * Stability is judged by comparing with the previous reading, held in a one-element array so
     * the lambda can update it.
     */
    private void getWeight() {
        // 上一次的净重，与本次相同时视为重量已稳定
        int lastNet[] = {0};
        GCD.dispatch_async_in_thread(() -> {

            try {
                try {
                    //停止秤返回数据
                    mScaleManager.cancelGetData();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                //调用秤返回数据
                mScaleManager.getData(new ScaleCallback.Stub() {
                    //返回回调   单位为 G
                    @Override
                    public void getData(int net, int tare, int status) {
                        GCD.dispatch_async_in_main_thread(() -> {
                            // Readings that arrive while the dialog is hidden are dropped, and
                            // lastNet is then left unchanged as well.
                            if (SunmiWeightDialogFragment.this.isVisible()) {
                                double weight = ExtFunc.round(net / 1000.0, GCFunc.getWeightRound());

                                theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
                                theAmtTextView.setText(ExtFunc.formatDoubleValue4(mSalePrice * weight));
                                theTareTextView.setText(ExtFunc.formatDoubleValue4(tare / 1000.0));

                                // Confirm needs two equal positive readings in a row. For 500 then
                                // 500, it is enabled on the second; for 500 then 510, it stays
                                // disabled until 510 repeats.
                                SunmiWeightDialogFragment.this.theConfirmButton.setEnabled(net > 0 && lastNet[0] == net);
                                lastNet[0] = net;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The YS net and tare arrive as strings already in the displayed unit, so they are parsed
     * without dividing by 1000. Confirm follows only the stability flag, and the Confirm handler
     * still rejects a net weight of zero or less.
     */
    private void setYsWeight(WeightInfo weightInfo){
        if (SunmiWeightDialogFragment.this.isVisible()) {
            Log.debug("Tare: " + weightInfo.getTareWeight());

            double weight = ExtFunc.round(ExtFunc.parseDouble(weightInfo.getNetWeight()), GCFunc.getWeightRound());

            theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
            theAmtTextView.setText(ExtFunc.formatDoubleValue4(mSalePrice * weight));
            theTareTextView.setText(ExtFunc.formatDoubleValue4(ExtFunc.parseDouble(weightInfo.getTareWeight())));

            SunmiWeightDialogFragment.this.theConfirmButton.setEnabled(weightInfo.isStb());
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.theZeroButton) {
            // Zeroing is sent only after the user confirms the prompt. The ScaleManager is zeroed
            // if present. The YS scale is zeroed when the YS flag is set; otherwise the Longfly
            // scale is. If no Longfly scale exists, the resulting exception is caught and printed.
            SylalinAlertDialog.ask(getActivity(), "清零操作前请确认电子秤上没有重物", null, "取消", null, "清零", () -> {

                if (mScaleManager != null) {
                    try {
                        mScaleManager.zero();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                if(GCFunc.isYsWeightDevice()){
                    ScalesFactory.getInstance().zero(new ScalesFactory.ResponseObserver<Boolean>() {
                        @Override
                        public void onResponse(Boolean aBoolean) {
                            Toast.makeText(getActivity(), aBoolean ? "清零成功" : "清零失败", Toast.LENGTH_SHORT).show();
                            super.onResponse(aBoolean);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Toast.makeText(getActivity(), "清零失败", Toast.LENGTH_SHORT).show();
                            super.onError(throwable);
                        }
                    });
                }else {
                    try {
                        // A result of zero or more counts as success, matching the sign convention
                        // that longFlyHandler uses for readings.
                        int result = mLongFlyScale.Order_Clear_Zero();
                        if (result >= 0) {
                            Toast.makeText(getActivity(), "清零成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "清零失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (view.getId() == R.id.theClearTareButton) {
            if (mScaleManager != null) {
                try {
                    // A digital tare of 0 clears the tare. The success toast is shown as soon as
                    // the call returns, with no result checked.
                    mScaleManager.digitalTare(0);
                    Toast.makeText(getActivity(), "清皮成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mLongFlyScale != null) {
                try {
                    int result = mLongFlyScale.Order_Cancel_Tare();
                    if (result >= 0) {
                        Toast.makeText(getActivity(), "清皮成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "清皮失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The YS scale clears its tare by setting it to the string "0"; the result arrives
            // asynchronously through the observer.
            if(GCFunc.isYsWeightDevice()){
                ScalesFactory.getInstance().setTare("0", new ScalesFactory.ResponseObserver<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        Toast.makeText(getActivity(), aBoolean ? "清皮成功" : "清皮失败", Toast.LENGTH_SHORT).show();
                        super.onResponse(aBoolean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(getActivity(), "清皮失败", Toast.LENGTH_SHORT).show();
                        super.onError(throwable);
                    }
                });
            }

        } else if (view.getId() == R.id.theManualTareButton) {
            // Asks for a tare in kilograms and applies it to every backend that is present, but
            // only when the input dialog reports success.
            ValueInputDialogFragmentEx.newInstance("手工去皮(单位：千克)", new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {

                }

                @Override
                public void onComplete(boolean result, Double parcel, String errMessage) {
                    if (result) {
                        if (mScaleManager != null) {
                            try {

                                // Converts kilograms to whole grams by truncation; for example,
                                // 0.1255 becomes 125.5 and then 125.
                                double val = parcel * 1000;
                                mScaleManager.digitalTare((int) val);
                                Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mLongFlyScale != null) {
                            try {
                                double val = parcel * 1000;
                                int result2 = mLongFlyScale.Order_DigitalTare((int) val);
                                if (result2 >= 0) {
                                    Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if(GCFunc.isYsWeightDevice()){
                            // The YS scale receives the kilogram value as text, unconverted; for
                            // example, 0.125 is sent as "0.125".
                            ScalesFactory.getInstance().setTare(String.valueOf(parcel), new ScalesFactory.ResponseObserver<Boolean>() {
                                @Override
                                public void onResponse(Boolean aBoolean) {
                                    Toast.makeText(getActivity(), aBoolean ? "去皮成功" : "去皮失败", Toast.LENGTH_SHORT).show();
                                    super.onResponse(aBoolean);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                                    super.onError(throwable);
                                }
                            });
                        }
                    }
                }
            }).show(getFragmentManager(), null);

        } else if (view.getId() == R.id.theAutoTareButton) {
            // Tares whatever is on the scale now, on each backend that is present, using the same
            // result convention as the other commands.
            if (mScaleManager != null) {
                try {
                    mScaleManager.tare();
                    Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mLongFlyScale != null) {
                try {
                    int result = mLongFlyScale.Order_Tare();
                    if (result >= 0) {
                        Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(GCFunc.isYsWeightDevice()){
                ScalesFactory.getInstance().removeTare(new ScalesFactory.ResponseObserver<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        Toast.makeText(getActivity(),  aBoolean ? "去皮成功" : "去皮失败", Toast.LENGTH_SHORT).show();
                        super.onResponse(aBoolean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                        super.onError(throwable);
                    }
                });
            }

        } else if (view.getId() == R.id.theCancelButton) {
            // Dismisses before reporting, so the block sees failure with 0.0 after the dialog is
            // gone.
            this.dismissAllowingStateLoss();
            mCompleteBlock.onComplete(false, 0.0, null);

        } else if (view.getId() == R.id.theConfirmButton) {
            // Reads back the formatted net text, so the weight passed on is the rounded value the
            // user saw. A value of zero or less shows an alert and keeps the dialog open.
            double weight = ExtFunc.parseDouble(theNetTextView.getText().toString());
            if (weight <= 0) {
                SylalinAlertDialog.show(getActivity(), "净重不能小于等于0", null);
            } else {
                this.dismissAllowingStateLoss();
                mCompleteBlock.onComplete(true, weight, null);
            }
        }
    }
}
