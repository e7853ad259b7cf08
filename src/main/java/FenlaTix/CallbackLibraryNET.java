/*
 * JNA binding to the possdkshared library: callBackOpenNET registers the callback object, and the
 * other functions open, send, read, set timeouts and close, each returning an int.
 */
package FenlaTix;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface CallbackLibraryNET extends Library {

	CallbackLibraryNET INSTANCE = Native.loadLibrary("possdkshared", CallbackLibraryNET.class);

	int callBackOpenNETPrinter(Pointer strip,int port);

	int callBackNETSendData(Pointer strbuff, int len, IntByReference slen);

	int callBackNETReadData(Pointer strbuff, int len,IntByReference rlen);

	int callBackOpenNET(CallbackNETAPI callbacknetapi);

	int callBackNETSetTimeout(int writetime, int readtime);
	
	int callBackNETClosePort();


}
