package SyviRix;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface CallbackLibraryUSBClass extends Library {

	/**
	 * Loads the native possdkshared library when the interface is first used. Without it the
	 * load throws UnsatisfiedLinkError and no USB-class printer can be opened through it.
	 */
	CallbackLibraryUSBClass INSTANCE = Native.loadLibrary("possdkshared", CallbackLibraryUSBClass.class);

	/**
	 * Registers the Java callback the native side calls for USB-class I/O.
	 */
	int callBackOpenUSBClass(USBClassInterface callbackusbclass);

	/**
	 * Opens the printer with this USB product name; nissplit asks for reply prefixes to be
	 * stripped.
	 */
	int callBackOpenUSBClassPrinter(Pointer devicename, int nissplit);

	int callBackUSBClassSendData(Pointer strbuff, int len, IntByReference slen);

	int callBackUSBClassClosePort();
}
