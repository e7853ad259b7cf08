package BrateDex;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface CallbackLibraryUSB extends Library {

	/**
	 * Loads the native possdkshared library when the interface is first used. Without it the
	 * load throws UnsatisfiedLinkError and no USB printer can be opened through it.
	 */
	CallbackLibraryUSB INSTANCE = Native.loadLibrary("possdkshared", CallbackLibraryUSB.class);

	/**
	 * Registers the Java callback the native side calls for USB I/O.
	 */
	int callBackOpenUSB(USBInterface callbackusbapi);

	/**
	 * Opens the printer whose descriptor value equals type; -1 takes the first one found.
	 */
	int callBackOpenUSBPrinter(int type);

	int callBackUSBSendData(Pointer strbuff, int len, IntByReference slen);

	int callBackUSBClosePort();
}
