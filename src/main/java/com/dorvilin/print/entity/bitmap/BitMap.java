/*
 * Holds a fluent, self-typed setup for turning an image file into one-bit pixel data for printing,
 * and then runs it. The rotate, compress and dither methods only record choices and return the
 * concrete subtype. preterate then rotates the source, optionally scales it and converts it to a
 * dot matrix through builders from the image package, storing the result in ditherVal. Subclasses
 * call preterate before bulid, and bulid relies on append and copyOfRange to pad each row to whole
 * bytes and encode it as hexadecimal text. Intermediate images go to caller-given files or, when
 * saving is requested without a path, to folders beside the source.
 */
package com.dorvilin.print.entity.bitmap;

import com.dorvilin.dither.DitherEnum;
import com.dorvilin.dither.DitherVal;
import com.dorvilin.dither.ImageBuffer;
import com.dorvilin.exp.JHAgreeException;
import com.dorvilin.print.PrintFactory;
import com.dorvilin.print.em.Compress;
import com.dorvilin.print.em.Dir;
import com.dorvilin.print.em.DotImage;
import com.dorvilin.print.image.ColorRatioBuilder;
import com.dorvilin.print.image.DitherBuilder;
import com.dorvilin.print.image.DotplotBuilder;
import com.dorvilin.print.image.FixedCompressBuilder;
import com.dorvilin.print.image.ImageBuilder;
import com.dorvilin.print.image.NinetyRotateBuilder;
import com.dorvilin.print.image.OnehundredandeightyRatateBuilder;
import com.dorvilin.print.image.ProportionCompressBuilder;
import com.dorvilin.print.image.TwohundredandseventyRatateBuilder;
import com.dorvilin.print.image.ZeroRotateBuilder;
import com.dorvilin.utils.ByteUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

/**
 * T is the concrete subclass, so chained calls keep its type; every setter returns this cast to T.
 */
public  abstract class BitMap<T extends BitMap> {
    private Compress compre_type;
    private DotImage dotImage;
    private DitherEnum ditherType;
    private DitherVal ditherVal;
    private int lineLength;
    /**
     * Defaults to ZERO, so preterate runs a rotate builder even when no rotation was asked for;
     * only a null dir skips that stage.
     */
    private Dir dir = Dir.ZERO;
    private File source;
    private File dither;
    private File compress;
    private File rotate;
    /**
     * rate defaults to 1.0 and width and height to 0; preterate uses only the ones that match
     * compre_type.
     */
    private double rate = 1.0D;
    private Integer ditherThreshold;
    private Double colorRatio;
    private int width;
    private int height;
    /**
     * These flags decide whether preterate derives a default output file; each compress or dither
     * call resets its flag, while _rotate is only ever set to true.
     */
    private boolean _compress = false;
    private boolean _dither = false;
    private boolean _rotate;

    public T addSource(File source) {
        this.source = source;
        return (T) this;
    }

    /**
     * 已废弃：图形信息对象由 preterate 创建
     * */
    @Deprecated
    public T addSource(DitherVal ditherVal) {
        this.ditherVal = ditherVal;
        return (T) this;
    }

    @Deprecated
    public T dither(File dither) {
        this.dither = dither;
        _dither = true;
        return (T) this;
    }

    protected T rotate(Dir dir) {
        this.dir = dir;
        return (T) this;
    }

    protected T rotate(Dir dir, File rotate) {
        this.dir = dir;
        _rotate = true;
        this.rotate = rotate;
        return (T) this;
    }

    /**
     * 对图形进行比例缩放
     * @param rate 缩放比例
     * @param compress 缩放图文地址
     *
     * */
    public T compress(double rate, File compress) {
        // Proportional scaling whose result is also saved; with a null file, preterate places it
        // in a "compress" folder next to the source.
        return compress(Compress.Proportion, rate, null, null, true, compress);
    }

    public T compress(double rate) {
        // Scales without asking for a saved file, so the compress field is cleared to null.
        return compress(Compress.Proportion, rate, null, null, false, null);
    }

    public T compress(int width, int height, File compress) {
        return compress(Compress.Width_Height, null, width, height, true, compress);
    }

    public T compress(int width, int height) {
        return compress(Compress.Width_Height, null, width, height, false, null);
    }

    /**
     * 固定宽高和比例 缩放 二选一
     *
     * @param compre_type 压缩方式
     * @param rate 缩放比例
     * @param width 新宽度
     * @param height 新高度
     * @param compress 新图信息
     * */
    private T compress(Compress compre_type, Double rate, Integer width, Integer height, boolean ihandle, File compress) {
        // A later call replaces the mode, but null arguments keep earlier values: compress(0.5)
        // then compress(200, 100) leaves rate at 0.5, yet only width and height are used because
        // the mode is now Width_Height.
        this.compre_type = compre_type;
        if (rate != null) {
            this.rate = rate;
        }
        if (width != null) {
            this.width = width;
        }
        if (height != null) {
            this.height = height;
        }
        this._compress = ihandle;
        this.compress = compress;

        return (T) this;
    }

    /**
     * 对图形进行彩白处理
     * @param colorRatio 颜色比例
     * @param dither 新图信息
     * */
    public T dither(Double colorRatio, File dither) {
        return dither(DotImage.Color, colorRatio, null, null, true, dither);
    }

    public T dither(Double colorRatio) {
        return dither(DotImage.Color, colorRatio, null, null, false, null);
    }

    public T dither(DitherEnum ditherType, Integer ditherThreshold, File dither) {
        return dither(DotImage.Dither, null, ditherType, ditherThreshold, true, dither);
    }

    public T dither(DitherEnum ditherType, Integer ditherThreshold) {
        return dither(DotImage.Dither, null, ditherType, ditherThreshold, false, null);
    }

    /**
     * 图形处理
     * @param dotImage 点阵图加工方式
     * @param colorRatio 彩白模式时 彩白比例
     * @param ditherType
     * @param ditherThreshold  非彩白模式时  点阵算法和像素阀值
     * */
    private T dither(DotImage dotImage, Double colorRatio, DitherEnum ditherType, Integer ditherThreshold, boolean handle, File dither) {
        // Same merge rule as compress: switching from Dither to Color keeps ditherType and
        // ditherThreshold stored but unused.
        this.dotImage = dotImage;
        if (Objects.nonNull(colorRatio)) {
            this.colorRatio = colorRatio;
        }
        if (Objects.nonNull(ditherType)) {
            this.ditherType = ditherType;
        }
        if (Objects.nonNull(ditherThreshold)) {
            this.ditherThreshold = ditherThreshold;
        }
        this._dither = handle;
        this.dither = dither;
        return (T) this;
    }

    /**
     * When source is null or missing, nothing runs and ditherVal keeps its earlier value, which
     * may come from the deprecated addSource. Otherwise the order is fixed: resolve output files,
     * rotate, scale, then build the dot matrix.
     */
    public T preterate() throws JHAgreeException {
        if (Objects.nonNull(source) && source.exists()) {
            // A default rotate file is only derived when a non-zero direction was set through
            // rotate with a file argument and that file was null.
            if (Objects.nonNull(dir) && !Objects.equals(Dir.ZERO, dir) && _rotate) {
                if (Objects.isNull(rotate)) {
                    // For example, a source /img/a.png gives /img/rotate/a.png; the result of
                    // mkdirs is not checked.
                    File nfile = new File(source.getParentFile(), "rotate");
                    if (!nfile.exists()) {
                        nfile.mkdirs();
                    }
                    rotate = new File(nfile, source.getName());
                }
            }
            if (Objects.nonNull(compre_type) && _compress) {
                if (Objects.isNull(compress)) {
                    File nfile = new File(source.getParentFile(), "compress");
                    if (!nfile.exists()) {
                        nfile.mkdirs();
                    }
                    compress = new File(nfile, source.getName());
                }
            }
            if (_dither) {
                if (Objects.isNull(dither)) {
                    File nfile = new File(source.getParentFile(), "dither");
                    if (!nfile.exists()) {
                        nfile.mkdirs();
                    }
                    dither = new File(nfile, source.getName());
                }
            }
            // The rotation stage reads the source itself and its buffer feeds the later stages;
            // when no file was requested, addTarget receives null.
            ImageBuffer targetBuffer = null;
            if (Objects.nonNull(dir)) {
                ImageBuilder imageBuilder = null;
                switch (dir) {
                    case ZERO:
                        imageBuilder = new ZeroRotateBuilder();
                        break;
                    case Ninety:
                        imageBuilder = new NinetyRotateBuilder();
                        break;
                    case One_Hundred_Eighty:
                        imageBuilder = new OnehundredandeightyRatateBuilder();
                        break;
                    case TWO_Hundred_Seventy:
                        imageBuilder = new TwohundredandseventyRatateBuilder();
                        break;
                    default:
                        imageBuilder = new ZeroRotateBuilder();
                }
                targetBuffer = imageBuilder.addSource(source).addImageProcess(PrintFactory.getInstance().getImageProcess()).addTarget(rotate).build().getTargetBuffer();
            } else {
                // Only reached when dir is null, so the image is read without any rotate builder.
                targetBuffer = PrintFactory.getInstance().getImageProcess().readImage(source);
            }

            // Scaling is optional; with no compress call the rotated buffer passes on unchanged.
            if (Objects.nonNull(compre_type)) {
                ImageBuilder imageBuilder = null;
                switch (compre_type) {
                    case Proportion:
                        imageBuilder = new ProportionCompressBuilder().addRate(rate);
                        break;
                    case Width_Height:
                        imageBuilder = new FixedCompressBuilder().addWithdHeight(width, height);
                        break;
                    default:
                        imageBuilder = new ProportionCompressBuilder().addRate(rate);
                }
                targetBuffer = imageBuilder.addSource(targetBuffer).addImageProcess(PrintFactory.getInstance().getImageProcess()).addTarget(compress).build().getTargetBuffer();
            }
            // With no dither call, dotImage stays null and a default DitherBuilder is used below.
            DotplotBuilder dotplotBuilder = null;
            if (Objects.nonNull(dotImage)) {
                switch (dotImage) {
                    case Color:
                        dotplotBuilder = new ColorRatioBuilder().addRatio(colorRatio);
                        new ColorRatioBuilder().addRatio(colorRatio)
                                .addSource(targetBuffer)
                                .addImageProcess(PrintFactory.getInstance().getImageProcess())
                                .addTarget(dither)
                                .build().getDitherVal();
                        break;
                    case Dither:
                        dotplotBuilder = new DitherBuilder().addDither(ditherType).addThreshold(ditherThreshold);
                        break;
                    default:
                        dotplotBuilder = new DitherBuilder();
                }
            }
            // The chosen builder gets the current buffer and the dither target, and its DitherVal
            // is what append and copyOfRange later read.
            DotplotBuilder builder = (DotplotBuilder) (dotplotBuilder == null ? new DitherBuilder() : dotplotBuilder)
                    .addSource(targetBuffer)
                    .addImageProcess(PrintFactory.getInstance().getImageProcess())
                    .addTarget(dither)
                    .build();
            this.ditherVal = builder.getDitherVal();
        }
        return (T) this;
    }

    /**
     * Encodes ditherVal into the subclass's output; if preterate produced no data, the
     * implementations leave their content unset.
     */
    public abstract T bulid();

    /**
     * Returns the zero padding for one row and sets lineLength to the bytes per row. For width 30
     * the remainder is 6, so lineLength is 4 and two zeros are returned, making each row 32 bits;
     * for width 32 lineLength is 4 and the array is empty.
     */
    protected int[] append() {
        int remainder;
        if ((remainder = this.ditherVal.getWidth() % 8) != 0) {
            this.lineLength = this.ditherVal.getWidth() / 8 + 1;
            return new int[8 - remainder];
        } else {
            this.lineLength = this.ditherVal.getWidth() / 8;
            return new int[0];
        }
    }

    /**
     * Treats data as width times height values in row-major order. Each row is sliced, padded with
     * append's zeros, and cut into groups of 8 that are each read as a binary number. For example,
     * the values 1,0,1,0,0,0,0,0 join to "10100000", which parses to 160 before int2Hex formats
     * it.
     */
    protected StringBuffer copyOfRange(DitherVal ditherVal, int[] append) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ditherVal.getHeight(); i++) {
            //每一行位图
            int[] mergerBytes = ByteUtils.byteMerger(Arrays.copyOfRange(ditherVal.getData(),
                    i * ditherVal.getWidth(),
                    (i + 1) * ditherVal.getWidth()),
                    append);
            //每一个字节
            for (int j = 0; j < mergerBytes.length / 8; j++) {
                //取8位
                int[] ints = Arrays.copyOfRange(mergerBytes, j * 8, (j + 1) * 8);
                // Each value is appended as its decimal text, so any value other than 0 or 1 makes
                // parseInt with radix 2 throw NumberFormatException.
                String s = "";
                //拼接二进制字符串
                for (int item : ints) {
                    s += item;
                }
                //二进制字符串转十六进制
                sb.append(ByteUtils.int2Hex(Integer.parseInt(s, 2)));
            }
        }
        return sb;
    }

    public File getSource() {
        return source;
    }

    public File getCompress() {
        return compress;
    }

    public File getDither() {
        return dither;
    }

    public DitherVal getDitherVal() {
        return ditherVal;
    }

    /**
     * Stays 0 until append has run, which happens inside bulid.
     */
    public int getLineLength() {
        return lineLength;
    }
}
