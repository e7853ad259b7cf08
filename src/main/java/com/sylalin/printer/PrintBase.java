package com.sylalin.printer;

import android.content.Context;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * ESC/POS line primitives for a receipt printer. Text goes out in encodingType; column widths and
 * alignment count encoded bytes against bytesOfLine (the paper width setting: 32 for 58 mm paper,
 * 48 for 80 mm). Subclasses carry the bytes to the device.
 */
public abstract class PrintBase {
    /** ESC @: reset the printer. */
    static final byte[] CMD_INIT = {0x1B, 0x40};
    /** ESC a n: 0 left, 1 centre. */
    static final byte[] CMD_ALIGN_LEFT = {0x1B, 0x61, 0x00};
    static final byte[] CMD_ALIGN_CENTER = {0x1B, 0x61, 0x01};
    /** GS V 66 0: feed to the cutter and make a partial cut. */
    static final byte[] CMD_CUT = {0x1D, 0x56, 0x42, 0x00};
    /** ESC p 0 100 100: pulse drawer pin 2, used when the setting cannot be read. */
    static final byte[] CMD_OPEN_DRAWER = {0x1B, 0x70, 0x00, 0x64, 0x64};

    protected final Context mContext;
    protected String encodingType = "GBK";
    protected int bytesOfLine;

    public PrintBase(Context pContext) {
        mContext = pContext;
        int width = 32;
        try {
            width = GCFunc.getPrinterPaperWidth();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A width below 16 cannot hold the receipt columns; fall back to 58 mm paper.
        bytesOfLine = width >= 16 ? width : 32;
    }

    /**
     * Sends raw bytes to the device.
     *
     * @return false when the bytes could not be written
     */
    protected abstract boolean write(byte[] data);

    /**
     * Releases the connection to the device.
     */
    public abstract void Close();

    /**
     * Resets the printer to its power-on state (ESC @).
     */
    protected boolean initialize() {
        return write(CMD_INIT);
    }

    public void PrintLeftString(String text) {
        printLine(CMD_ALIGN_LEFT, text);
    }

    public void PrintCenterString(String text) {
        printLine(CMD_ALIGN_CENTER, text);
    }

    /**
     * A full-width line of dashes.
     */
    public void PrintOneLine() {
        PrintLeftString(repeat('-', bytesOfLine));
    }

    public void PrintCut() {
        write(CMD_CUT);
    }

    /**
     * Pulses the cash drawer attached to the printer with the command kept in the settings
     * (decimal byte values separated by commas, e.g. "27,112,0,100,100").
     */
    public void openCashBox() {
        String cmd = null;
        try {
            cmd = GCFunc.getCashBoxOpenCmd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        write(parseCommand(cmd));
    }

    /**
     * Turns "27,112,0,100,100" into bytes. An empty, malformed or out-of-range value gives the
     * default drawer command, so the drawer still opens.
     */
    static byte[] parseCommand(String cmd) {
        if (cmd == null || cmd.trim().isEmpty()) {
            return CMD_OPEN_DRAWER.clone();
        }
        String[] parts = cmd.split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int value;
            try {
                value = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException ex) {
                Log.debug("钱箱指令无效:" + cmd);
                return CMD_OPEN_DRAWER.clone();
            }
            if (value < 0 || value > 255) {
                Log.debug("钱箱指令无效:" + cmd);
                return CMD_OPEN_DRAWER.clone();
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    /**
     * Left text at the start of the line and right text flush with its end. When both do not fit
     * with one space between them, the left text takes its own line and the right text goes
     * flush right on the next.
     */
    public String makeAlignSideLeft(String left, String right) {
        left = left == null ? "" : left;
        right = right == null ? "" : right;
        int leftLen = byteLength(left);
        int rightLen = byteLength(right);
        int gap = bytesOfLine - leftLen - rightLen;
        if (gap >= 1) {
            return left + repeat(' ', gap) + right;
        }
        return left + "\n" + repeat(' ', Math.max(0, bytesOfLine - rightLen)) + right;
    }

    /**
     * Two texts, the second starting at the middle of the line. A first text reaching the middle
     * pushes the second one space after it; when that overruns the line the second text starts
     * the next line.
     */
    public String make2AlignSideLeft(String first, String second) {
        first = first == null ? "" : first;
        second = second == null ? "" : second;
        int half = bytesOfLine / 2;
        int firstLen = byteLength(first);
        int start = firstLen < half ? half : firstLen + 1;
        if (start + byteLength(second) > bytesOfLine) {
            return first + "\n" + second;
        }
        return first + repeat(' ', start - firstLen) + second;
    }

    /**
     * One row of columns. Widths are in bytes; align is "L" or "R" per cell. A cell that is wider
     * than its column is kept whole: what follows moves right, one space after it, and the row may
     * then run past the line width for the printer to wrap.
     */
    public String makeListItemGeneral(String[] items, String[] align, int[] width) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int columnEnd = 0;
        boolean lastHasText = false;
        for (int i = 0; i < items.length; i++) {
            String text = items[i] == null ? "" : items[i];
            int len = byteLength(text);
            int columnStart = columnEnd;
            columnEnd += (i < width.length) ? width[i] : 0;
            boolean right = i < align.length && "R".equalsIgnoreCase(align[i]);

            int at = right ? columnEnd - len : columnStart;
            int min = pos + ((lastHasText && len > 0) ? 1 : 0);
            if (at < min) {
                at = min;
            }
            sb.append(repeat(' ', at - pos)).append(text);
            pos = at + len;
            if (len > 0) {
                lastHasText = true;
            }
        }
        return sb.toString();
    }

    /**
     * Length of the text in encodingType bytes.
     */
    protected int byteLength(String text) {
        try {
            return text.getBytes(encodingType).length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    private void printLine(byte[] alignCmd, String text) {
        if (text == null) {
            text = "";
        }
        if (!text.endsWith("\n")) {
            text = text + "\n";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(alignCmd);
            out.write(text.getBytes(encodingType));
            if (alignCmd != CMD_ALIGN_LEFT) {
                out.write(CMD_ALIGN_LEFT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        write(out.toByteArray());
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
