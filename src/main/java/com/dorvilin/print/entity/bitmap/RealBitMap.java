/*
 * Holds the bitmap's hex rows without a header and hands them out in chunks of whole rows for
 * streaming. getSubContent fills a RealBitmapPara with the next run of rows, checkLine tells when
 * all rows are sent, and schedule reports progress as rows done against height.
 */
package com.dorvilin.print.entity.bitmap;

import com.dorvilin.dither.DitherVal;
import com.dorvilin.print.em.Dir;
import com.dorvilin.print.entity.ScheduleState;
import com.dorvilin.print.entity.para.RealBitmapPara;

import java.io.File;
import java.util.Objects;

public class RealBitMap extends BitMap<RealBitMap> {
    private String content;
    /**
     * nowline counts rows already handed out, and lastLine holds the row count of the most recent
     * chunk.
     */
    private int nowline = 0;
    private int lastLine = 0;
    private int length;

    /**
     * These overrides only widen the inherited rotate setters to public.
     */
    @Override
    public RealBitMap rotate(Dir dir) {
        return super.rotate(dir);
    }

    @Override
    public RealBitMap rotate(Dir dir, File rotate) {
        return super.rotate(dir, rotate);
    }

    @Override
    public RealBitMap bulid() {
        DitherVal ditherVal = super.getDitherVal();
        if (Objects.nonNull(ditherVal) && Objects.nonNull(ditherVal.getData()) && ditherVal.getData().length > 0) {
            StringBuffer sb = super.copyOfRange(ditherVal, super.append());
            this.content = sb.toString();
            this.length = sb.length() / 2;
        }
        return this;
    }

    public String getContent() {
        return this.content;
    }

    public int getLength() {
        return this.length;
    }

    public boolean checkLine() {
        return super.getDitherVal().getHeight() == nowline;
    }

    /**
     * length is a byte budget, so rows equals length divided by lineLength. With lineLength 4, a
     * budget of 100 and height 60, the chunks are 25, 25 and 10 rows. start and end are character
     * offsets at two per byte, and startY is shifted by the rows of the previous call.
     */
    public void getSubContent(RealBitmapPara para, int length) {
        para.setStartX(para.getStart_x())
                .setStartY(para.getStart_y() + lastLine);
        // A budget smaller than one row gives 0 rows, so nowline does not advance and the data is
        // empty.
        lastLine = length / super.getLineLength();
        if (nowline +
                lastLine > super.getDitherVal().getHeight()) {
            //超出时只取剩余行数
            lastLine = super.getDitherVal().getHeight() - nowline;
        }
        int start = nowline * super.getLineLength() * 2;
        nowline += lastLine;
        int end = nowline * super.getLineLength() * 2;
        para.setSizeX(super.getDitherVal().getWidth())
                .setSizeY(lastLine)
                .setData(content.substring(start, end));
    }

    public ScheduleState schedule() {
        return new ScheduleState(nowline,super.getDitherVal().getHeight());
    }
}
