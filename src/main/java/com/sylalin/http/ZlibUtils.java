/*
 * Compresses and inflates byte arrays in zlib format with java.util.zip, either whole in memory or
 * from a stream, collecting output in 1 KB chunks.
 */
package com.sylalin.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * zlib 格式的压缩与解压
 */
public class ZlibUtils {

    /**
     * 压缩
     *
     * @param data 原始数据
     * @return zlib 压缩后的数据
     */
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            // The initial capacity is only a guess of half the input, with a floor of 64 bytes,
            // and the stream grows as needed; 1000 input bytes start at 500.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length / 2));
            byte[] buf = new byte[1024];
            // The loop ends on finished rather than on a short count, because the output can span
            // several 1 KB deflate calls.
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // end frees the native zlib memory at once instead of waiting for finalization.
            deflater.end();
        }
    }

    /**
     * 解压
     *
     * @param data zlib 压缩的数据
     * @return 原始数据
     * @throws DataFormatException 数据不是完整的 zlib 格式
     */
    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Zero output while more input is needed means the data ended before the stream's
                // end marker, and without this check the loop would never end; data that needs a
                // preset dictionary fails here too.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            inflater.end();
        }
    }

    /**
     * 从流中读取并解压
     *
     * @param in zlib 压缩的数据流
     * @return 原始数据
     * @throws IOException 读取失败或数据不是 zlib 格式
     */
    public static byte[] decompress(InputStream in) throws IOException {
        // The stream in is not closed here, so the caller still has to close it.
        InflaterInputStream zin = new InflaterInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = zin.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
