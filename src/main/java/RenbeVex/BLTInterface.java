/*
 * JNA callback type for Bluetooth whose single method, OpenTest, carries every operation, selected
 * by its type code.
 */
package RenbeVex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface BLTInterface  extends Callback{
	int OpenTest(int type,
            Pointer address,Pointer strsend,int writetimeout,int readtimeout,int sendlen,IntByReference recvlen   );
}
