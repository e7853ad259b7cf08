package SyviRix;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Callback signature the native USB-class printer code calls. nElement is the command code;
 * devicename names the device to open and nissplit asks for reply prefixes to be stripped.
 */
public interface USBClassInterface extends Callback {
    int callBackUSBClass(int nElement, Pointer devicename, int nissplit, Pointer data,
                         int nbitesWrited, int nElementPoint, int writetime, int readtime,
                         IntByReference nbitesWrite);
}
