package CallBackLog;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface CallbackLogLibrary extends Library {

	/**
	 * Loads the native possdkshared library when the interface is first used. Without it the
	 * load throws UnsatisfiedLinkError and no LogSDK can be built.
	 */
	CallbackLogLibrary INSTANCE = Native.loadLibrary("possdkshared", CallbackLogLibrary.class);

	/**
	 * Registers the Java callback the native logger calls for its paths.
	 */
	int callBackLog(LogInterface callbacklogapi);

	/**
	 * Fills the two buffers with the config and log file paths and their lengths.
	 */
	int callBackLogPath(Pointer configpath, Pointer logpath, IntByReference configpathlength, IntByReference logpathlength);

	/**
	 * Writes the native side's log record.
	 */
	int recodeLog();
}
