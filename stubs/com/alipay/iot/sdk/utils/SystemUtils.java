// Stand-in for the Alipay IoT SDK's SystemUtils (com.alipay.iot.sdk.utils.SystemUtils): only the logger root is called.
package com.alipay.iot.sdk.utils;

import android.os.Environment;

import java.io.File;

public class SystemUtils {
    private static final String LOGGER_DIR = "iotsdk";

    private SystemUtils() {
    }

    /**
     * Directory on external storage where the IoT SDK keeps its logs and small config files such
     * as .sofa_config. It is not created here.
     */
    public static String getLoggerRoot() {
        return new File(Environment.getExternalStorageDirectory(), LOGGER_DIR).getAbsolutePath();
    }
}
