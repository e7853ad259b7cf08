package com.landenix;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Without the reader's native library no Reader can be built: the load fails in class initialisation. */
public class ReaderTest {
    @Test
    public void readerNeedsItsNativeLibrary() {
        // UnsatisfiedLinkError on the first use, NoClassDefFoundError after that; both are LinkageErrors.
        assertThrows(LinkageError.class, () -> new Reader("USB", ""));
        assertThrows(LinkageError.class, () -> Reader.byte2HexString(new byte[]{1}));
    }
}
