package com.alipay.iot.sdk.xpconnect;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.iot.sdk.APIManager;
import com.alipay.iot.sdk.ipc.IpcSubscribeCallback;
import com.alipay.iot.service.proto.General;
import com.google.protobuf.GeneratedMessageV3;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the service over the "cmdXpIpc" nano IPC channel. Each request is a GeneralMessage
 * whose cmd selects the operation and whose content is a JSON string. Replies come back the same
 * way, with a 1000 ms timeout. The subscription maps and the activation callback are changed only
 * on the worker thread.
 */
public class XPConnectImpl implements XPConnectAPI {
    private static final int CMD_GET_DEVICE_ACTIVATION = 1;
    private static final int CMD_PUBLISH = 2;
    private static final int CMD_GET_PK = 3;
    private static final int CMD_PUBLISH_EX = 4;
    private static final int CMD_ON_MESSAGE = 100;
    private static final int NANO_IPC_CALL_TIMEOUT = 1000; // ms
    private static final int DEVICE_ACTIVATION_CHECK_INTERVAL = 10000; // ms
    private static final String TAG = "xpconnect";
    private static final String CMD_XP_IPC = "cmdXpIpc";
    private HandlerThread mWorkerThread = null;
    private Handler mWorkerHandler = null;
    private IDeviceActivationStateCallback deviceActivationStateCallback = null;
    /**
     * Keyed by method name. A callback subscribed twice is held twice and called twice per
     * message, and one unsubscribe removes only one copy.
     */
    private HashMap<String, List<ISubscribeCallback>> mapSubscribeCallback = new HashMap<>();
    private HashMap<String, List<ISubscribeCallbackEx>> mapSubscribeCallbackEx = new HashMap<>();

    /**
     * Must run before subscribe, unsubscribe or setDeviceActivationStateCallback, because they all
     * post to mWorkerHandler. The handler must exist before the periodic check is scheduled.
     */
    @Override
    public void initialize(Context context, String productKey) {
        mWorkerThread = new HandlerThread("XPConnectWorkerClientThread");
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
        subscribeAllMessage();
        periodCheckDeviceActivationState();
    }

    @Override
    public void finallize() {
        if (mWorkerThread != null) {
            // quitSafely drops messages that are not yet due, which ends the periodic activation
            // check. mWorkerHandler stays set, but later posts to it are not run.
            mWorkerThread.quitSafely();
        }
        mWorkerThread = null;
    }

    @Override
    public void setDeviceActivationStateCallback(final IDeviceActivationStateCallback callback) {
        // Assigned on the worker thread so that it is ordered with the checker, which reads it on
        // that same thread.
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                deviceActivationStateCallback = callback;
            }
        });
    }

    /**
     * Blocks for up to 1000 ms. Returns false on no reply, empty content, a missing or non-boolean
     * "isActivated", or any exception.
     */
    @Override
    public boolean isActivated() {
        boolean activated = false;
        try {
            General.GeneralMessage request = General.GeneralMessage.newBuilder().
                    setCmd(CMD_GET_DEVICE_ACTIVATION)
                    .setContent("{}")
                    .build();
            General.GeneralMessage response = (General.GeneralMessage) APIManager.getInstance().getIpcClientAPI().NanoIpcCallWithPb(CMD_XP_IPC, request, General.GeneralMessage.class, NANO_IPC_CALL_TIMEOUT);
            if (response != null) {
                Log.e(TAG, response.getContent());

                if (TextUtils.isEmpty(response.getContent())) {
                    return activated;
                }

                JSONObject contentJsonObj = new JSONObject(response.getContent());
                // Throws JSONException when the key is missing or not a boolean. The catch below
                // then makes the result false.
                Boolean isActivated = contentJsonObj.getBoolean("isActivated");
                if (isActivated != null) {
                    activated = isActivated.booleanValue();
                }

                return activated;
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return activated;
    }

    @Override
    public String getProductKey() {

        // Stays null when there is no reply or on any failure. An empty reply returns "" instead.
        String productkey = null;
        try {
            General.GeneralMessage request = General.GeneralMessage.newBuilder().
                    setCmd(CMD_GET_PK)
                    .setContent("{}")
                    .build();
            General.GeneralMessage response = (General.GeneralMessage) APIManager.getInstance().getIpcClientAPI().NanoIpcCallWithPb(CMD_XP_IPC, request, General.GeneralMessage.class, NANO_IPC_CALL_TIMEOUT);
            if (response != null) {
                Log.e(TAG, response.getContent());

                if (TextUtils.isEmpty(response.getContent())) {
                    return "";
                }

                JSONObject contentJsonObj = new JSONObject(response.getContent());
                productkey = contentJsonObj.getString("productKey");

            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return productkey;
    }

    @Override
    public boolean publish(String method, String body, long devAcquireId, String header) {
        boolean result = false;
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("method", method);
            jsonRequest.put("body", body);
            jsonRequest.put("sessionId", devAcquireId);
            jsonRequest.put("header", header);

            General.GeneralMessage request = General.GeneralMessage.newBuilder().
                    setCmd(CMD_PUBLISH)
                    .setContent(jsonRequest.toString())
                    .build();
            General.GeneralMessage response = (General.GeneralMessage) APIManager.getInstance().getIpcClientAPI().NanoIpcCallWithPb(CMD_XP_IPC, request, General.GeneralMessage.class, NANO_IPC_CALL_TIMEOUT);
            if (response != null) {
                Log.e(TAG, response.getContent());

                if (TextUtils.isEmpty(response.getContent())) {
                    return result;
                }

                JSONObject contentJsonObj = new JSONObject(response.getContent());
                Boolean publishResult = contentJsonObj.getBoolean("result");
                if (publishResult != null) {
                    result = publishResult.booleanValue();
                }

                return result;
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void subscribe(final String method, final ISubscribeCallback callback) {
        // Applied later on the worker thread, so the subscription may not be in place yet when
        // this returns.
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mapSubscribeCallback) {
                    List<ISubscribeCallback> listCallback = mapSubscribeCallback.get(method);
                    if (listCallback == null) {
                        listCallback = new ArrayList<>();
                        mapSubscribeCallback.put(method, listCallback);
                    }

                    listCallback.add(callback);
                }
            }
        });
    }

    @Override
    public void unsubscribe(final String method, final ISubscribeCallback callback) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mapSubscribeCallback) {
                    List<ISubscribeCallback> listCallback = mapSubscribeCallback.get(method);
                    if (listCallback == null) {
                        return;
                    }

                    // Removes the first equal callback only. An emptied list stays in the map.
                    listCallback.remove(callback);
                }
            }
        });
    }

    @Override
    public boolean publish(byte[] message) {
        boolean result = false;
        try {
            JSONObject jsonRequest = new JSONObject();
            // Base64.DEFAULT wraps its output with newlines. For example, 100 bytes become 136
            // characters split over two lines.
            String encode = Base64.encodeToString(message, Base64.DEFAULT);
            jsonRequest.put("everything", encode);
            General.GeneralMessage request = General.GeneralMessage.newBuilder().
                    setCmd(CMD_PUBLISH_EX)
                    .setContent(jsonRequest.toString())
                    .build();
            General.GeneralMessage response = (General.GeneralMessage) APIManager.getInstance().getIpcClientAPI().NanoIpcCallWithPb(CMD_XP_IPC, request, General.GeneralMessage.class, NANO_IPC_CALL_TIMEOUT);
            if (response != null) {
                Log.e(TAG, response.getContent());

                if (TextUtils.isEmpty(response.getContent())) {
                    return result;
                }

                JSONObject contentJsonObj = new JSONObject(response.getContent());
                Boolean publishResult = contentJsonObj.getBoolean("result");
                if (publishResult != null) {
                    result = publishResult.booleanValue();
                }

                return result;
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void subscribe(final String method, final ISubscribeCallbackEx callback) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mapSubscribeCallbackEx) {
                    List<ISubscribeCallbackEx> listCallback = mapSubscribeCallbackEx.get(method);
                    if (listCallback == null) {
                        listCallback = new ArrayList<>();
                        mapSubscribeCallbackEx.put(method, listCallback);
                    }

                    listCallback.add(callback);
                }
            }
        });

    }

    @Override
    public void unsubscribe(final String method, final ISubscribeCallbackEx callback) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mapSubscribeCallbackEx) {
                    List<ISubscribeCallbackEx> listCallback = mapSubscribeCallbackEx.get(method);
                    if (listCallback == null) {
                        return;
                    }

                    listCallback.remove(callback);
                }
            }
        });
    }

    private void subscribeAllMessage() {
        try {
            // One channel subscription serves every command. Only messages with cmd CMD_ON_MESSAGE
            // are dispatched.
            APIManager.getInstance().getIpcClientAPI().SubscribeIpcMsg(CMD_XP_IPC, new IpcSubscribeCallback() {
                @Override
                public void onRecvSubscribeIpcMsg(String channel, GeneratedMessageV3 obj) {
                    General.GeneralMessage generalMsg = (General.GeneralMessage) obj;
                    if (generalMsg == null || generalMsg.getCmd() != CMD_ON_MESSAGE) {
                        return;
                    }

                    try {
                        if (TextUtils.isEmpty(generalMsg.getContent())) {
                            return;
                        }

                        JSONObject contentJsonObj = new JSONObject(generalMsg.getContent());
                        DownMessage downMessage = new DownMessage();
                        // getString throws when "method", "body" or "evertything" is missing. Such
                        // a message then reaches no callback at all.
                        downMessage.method = contentJsonObj.getString("method");
                        downMessage.body = contentJsonObj.getString("body");
                        downMessage.evertything = contentJsonObj.getString("evertything");

                        // Plain callbacks run first. Ex callbacks still run when no plain list
                        // exists for the method.
                        List<ISubscribeCallback> listCallback = null;
                        synchronized (mapSubscribeCallback) {
                            List<ISubscribeCallback> subscribed = mapSubscribeCallback.get(downMessage.method);
                            if (subscribed != null) {
                                listCallback = new ArrayList<>(subscribed);
                            }
                        }
                        if (listCallback != null) {
                            for (ISubscribeCallback downCallback : listCallback) {
                                downCallback.onMessage(downMessage.method, downMessage.body);
                            }
                        }
                        // Ex callbacks receive decoded bytes only when "evertything" is non-empty.
                        if (!TextUtils.isEmpty(downMessage.evertything)) {
                            byte[] decode = Base64.decode(downMessage.evertything, Base64.DEFAULT);
                            List<ISubscribeCallbackEx> listCallbackEx = null;
                            synchronized (mapSubscribeCallbackEx) {
                                List<ISubscribeCallbackEx> subscribedEx = mapSubscribeCallbackEx.get(downMessage.method);
                                if (subscribedEx != null) {
                                    listCallbackEx = new ArrayList<>(subscribedEx);
                                }
                            }
                            if (listCallbackEx == null) {
                                return;
                            }
                            for (ISubscribeCallbackEx downCallbackEx : listCallbackEx) {
                                downCallbackEx.onMessage(decode);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, General.GeneralMessage.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // called after mWorkerThread and mWorkerHandler created
    private void periodCheckDeviceActivationState() {
        mWorkerHandler.postDelayed(deviceActivationStateChecker, DEVICE_ACTIVATION_CHECK_INTERVAL);
    }

    /**
     * Rescheduled before the IPC call, so a slow or failing query does not stop the cycle. Checks
     * therefore start about 10 s apart, measured start to start.
     */
    private Runnable deviceActivationStateChecker = new Runnable() {
        @Override
        public void run() {
            // reschedule the next check
            periodCheckDeviceActivationState();

            // query the activation state over IPC, then notify the callback
            boolean activated = isActivated();
            // Called on the worker thread on every check with the current state, not only when the
            // state changes.
            if (deviceActivationStateCallback != null) {
                deviceActivationStateCallback.onDeviceActivationState(activated);
            }
        }
    };
}
