/*
 * JNA callback type whose single method, OpenTest, carries every network operation, selected by
 * its type code.
 */
package FenlaTix;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface NETInterface extends Callback {
	int OpenTest(int type,
			Pointer address, int printerindex, Pointer strsend,int writetimeout,int readtimeout,int sendlen,IntByReference recvlen   );
}
