package CallBackLog;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Callback the native logger calls to learn its config and log file paths and their lengths.
 */
public interface LogInterface extends Callback {
	int OpenTest(Pointer configpath, Pointer logpath, IntByReference configpathlength, IntByReference logpathlength);
}
