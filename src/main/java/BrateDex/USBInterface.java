package BrateDex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Callback signature the native USB printer code calls. nCommand selects open, send, read,
 * timeout or close; byte counts go back through nbitesWrite.
 */
public interface USBInterface extends Callback {
    int callBackUSB(int nCommand, int nType, Pointer data, int nbitesWrited, int nElement,
                    int writetime, int readtime, IntByReference nbitesWrite);
}
