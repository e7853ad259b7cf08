/*
 * Hands the log configuration and log file paths, both under the external storage POSPrintLog
 * folder, to native code through JNA; OpenTest always returns 0.
 */
package CallBackLog;

import android.os.Environment;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public class CallbackLogAPI  implements LogInterface {

	@Override
	public int OpenTest(Pointer configpath,Pointer logpath,IntByReference configpathlength,IntByReference logpathlength) {

		String logdirPath = null;

        String  mFileName = null;
        String  configFileName = null;

		logdirPath = String.valueOf(Environment.getExternalStorageDirectory()) + "/POSPrintLog/";		
	      
		configFileName = logdirPath + "POSSDKLogConfig.ini";
		mFileName = logdirPath + "Log_Module.log";
        
        // Lengths are Java character counts, and each buffer must hold one byte more, because
        // setString also writes a terminating zero.
        int configLength = configFileName.length();
        int logLength = mFileName.length();
        configpathlength.setValue(configLength);
        logpathlength.setValue(logLength);
        configpath.setString(0, configFileName);
        logpath.setString(0, mFileName);

        return 0;
	}


}
