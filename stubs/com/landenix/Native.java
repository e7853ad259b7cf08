// Stand-in for the card reader vendor's native loader (com.landenix.Native); the reader's native library is not here.
package com.landenix;

/**
 * Loads the native library that holds Reader's JNI methods.
 */
public class Native {
    /** Name of the reader's JNI library (lib&lt;name&gt;.so on the device). */
    static final String DISPATCH_LIBRARY = "landenixreader";

    private Native() {
    }

    /**
     * Loads the reader's JNI library. Throws UnsatisfiedLinkError when it is not on the library
     * path, so Reader's class initialisation fails and no Reader can be built.
     */
    public static void loadNativeDispatchLibrary() {
        System.loadLibrary(DISPATCH_LIBRARY);
    }
}
