/*
 * Encodes the processed bitmap as a single hex string with a header and works out how many
 * fixed-size blocks it fills. bulid writes number, width, height, a constant block of zero
 * characters and the pixel rows. nextNumber and numbers then give the consecutive slot numbers the
 * bitmap occupies, starting at number.
 */
package com.dorvilin.print.entity.bitmap;

import com.dorvilin.dither.DitherVal;
import com.dorvilin.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileBitMap extends  BitMap<FileBitMap> {

    /**
     * Block size in bytes; size counts how many such blocks the content needs.
     */
    private final static int BITMAP_MAX_SIZE = 4096;
    private static final String TOP = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    private Integer number;
    private Integer length;
    private Integer size;
    private String content;

    public FileBitMap setNumber(int number) {
        this.number = number;
        return this;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getLength() {
        return this.length;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * First number after this bitmap's range; number defaults to 1 and size to 0, so number 5 with
     * size 3 gives 8.
     */
    public Integer nextNumber() {
        int i = number == null ? 1 : number;
        return i + (size == null ? 0 : size);
    }

    /**
     * Lists number up to nextNumber minus one, for example 5, 6, 7. The list is empty until both
     * setNumber and a successful bulid have run.
     */
    public Integer[] numbers() {
        List<Integer> integers = new ArrayList<>();
        if (Objects.nonNull(number) && Objects.nonNull(size)) {
            for (int i = number; i < nextNumber(); i++) {
                integers.add(i);
            }
        }
        return integers.toArray(new Integer[integers.size()]);
    }

    @Override
    public FileBitMap bulid() {
        DitherVal ditherVal = super.getDitherVal();
        if (Objects.nonNull(ditherVal) && Objects.nonNull(ditherVal.getData()) && ditherVal.getData().length > 0) {
            StringBuffer sb = new StringBuffer();
            // The header comes first: completeBytes formats number to 4 and width and height to 2
            // each.
            sb.append(ByteUtils.completeBytes(number, 4));
            sb.append(ByteUtils.completeBytes(ditherVal.getWidth(), 2));
            sb.append(ByteUtils.completeBytes(ditherVal.getHeight(), 2));
            sb.append(TOP);
            sb.append(super.copyOfRange(ditherVal, super.append()));
            // Two hex characters make one byte. size is length divided by 4096, rounded up: 5000
            // gives 2, and 8192 gives 2.
            length = sb.length() / 2;
            size = length % BITMAP_MAX_SIZE == 0 ? (length / BITMAP_MAX_SIZE) : (length / BITMAP_MAX_SIZE + 1);
            content = sb.toString();
        }
        return this;
    }

    public String getContent() {
        return content;
    }
}
