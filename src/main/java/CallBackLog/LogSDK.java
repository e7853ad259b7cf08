/*
 * Registers a CallbackLogAPI with the log library when constructed; getPath then copies the
 * reported configuration and log paths into the caller's arrays.
 */
package CallBackLog;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public class LogSDK {
	/**
	 * A field keeps the JNA callback reachable while native code may still call it.
	 */
	CallbackLogAPI callbackLogAPI = null;
	public LogSDK()
	{
		callbackLogAPI =  new CallbackLogAPI();
		CallbackLogLibrary.INSTANCE.callBackLog(callbackLogAPI);
	}


    public int getPath( byte[] pathname,byte[] logpath)
    {
    	Pointer str = new Memory(100);
    	Pointer logstr = new Memory(100);    	
        IntByReference configLenRef = new IntByReference();
        IntByReference logLenRef  = new IntByReference();
		CallbackLogLibrary.INSTANCE.callBackLogPath(str,logstr,configLenRef,logLenRef);
		int configLen = configLenRef.getValue();
		int logLen = logLenRef.getValue();
		// Each reported length must be at most 100 and fit the caller's array, or arraycopy
		// throws.
		System.arraycopy(str.getByteArray(0, 100), 0, pathname, 0, configLen);
		System.arraycopy(logstr.getByteArray(0, 100), 0, logpath, 0, logLen);

		String path  = new String(pathname);
		String logpath2 = new String(logpath);
        return 0;
    }

    public int recodeLog()
	{
        CallbackLogLibrary.INSTANCE.recodeLog();
        return 0;
	}

}
