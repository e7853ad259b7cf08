/*
 * Drives a printer over a serial port through one shared instance. open registers a listener on
 * the port and creates the print producer, and each request method turns its arguments into a
 * producer call carrying a callback. Commands go out through PrintMessenger, which writes them to
 * the port and keeps the latest request and response so that text read back from the port reaches
 * that response. CommonCallBack and UpgradeCallBack check each reply's code and link result, then
 * pass successes and progress to the main looper for the caller's ResponseObserver. The Printer
 * builder validates layout arguments and queues entries in order, and print hands the whole queue
 * to the producer in one batch.
 */
package com.dorvilin.jhsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.dither.DitherParam;
import com.dorvilin.dither.DitherVal;
import com.dorvilin.dither.ImageBuffer;
import com.dorvilin.jhsdk.bean.PrintInfo;
import com.dorvilin.jhsdk.bean.PrinterInfo;
import com.dorvilin.print.em.Barcode;
import com.dorvilin.print.em.Dir;
import com.dorvilin.print.em.Font;
import com.dorvilin.print.em.Grid;
import com.dorvilin.print.em.PrintParamSave;
import com.dorvilin.print.em.StrPara;
import com.dorvilin.print.entity.PrintRequest;
import com.dorvilin.print.entity.PrintResponse;
import com.dorvilin.print.entity.ScheduleState;
import com.dorvilin.print.entity.bitmap.RealBitMap;
import com.dorvilin.print.entity.para.BarCodePara;
import com.dorvilin.print.entity.para.ChangeBitLines;
import com.dorvilin.print.entity.para.CuttingPosition;
import com.dorvilin.print.entity.para.FramePara;
import com.dorvilin.print.entity.para.PaperPara;
import com.dorvilin.print.entity.para.Para;
import com.dorvilin.print.entity.para.PrintPara;
import com.dorvilin.print.entity.para.StringAutoLinePara;
import com.dorvilin.print.entity.para.StringPara;
import com.dorvilin.print.entity.para.TempBitmapPara;
import com.dorvilin.print.link.IPrintBack;
import com.dorvilin.print.link.Messenger;
import com.dorvilin.print.produce.entity.OpenCashBoxResponse;
import com.dorvilin.print.produce.entity.PrintBackResponse;
import com.dorvilin.print.produce.entity.PrintFileUpgradeResponse;
import com.dorvilin.print.produce.entity.PrintInfoResponse;
import com.dorvilin.print.produce.entity.PrintSendResponse;
import com.dorvilin.print.produce.entity.PrintSetRequest;
import com.dorvilin.print.produce.entity.PrintSetResponse;
import com.dorvilin.print.produce.entity.RealBitmapPrintRequest;
import com.dorvilin.print.produce.impl.PrintProduce;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 打印机工厂
 */
public class PrinterFactory {

    private static final String TAG = "PrinterFactory";

    /**
     * Holds the open port. Outgoing text is written here both by send and by
     * PrintMessenger.sendCmd, and incoming text is passed on through the observer that open
     * registers.
     */
    private final SerialPortManager mSerialPortManager = new SerialPortManager.Builder().build();
    /**
     * Created once with the factory and handed to each producer that open creates, so replies keep
     * reaching it when the producer is replaced after close and open.
     */
    private final PrintMessenger mPrintMessenger = new PrintMessenger();
    /**
     * Single slot, replaced by addPrinterErrorObserver and cleared by removeScalesErrorObserver.
     * In this class it is only called when opening the serial port fails.
     */
    private PrinterErrorObserver mObserver;
    /**
     * Stays null until the first open and returns to null after close. Request methods that run
     * while it is null throw inside their try blocks, and the exception goes to their own
     * observer's onError rather than to mObserver.
     */
    private PrintProduce mProduce;

    private PrinterFactory() {

    }

    /**
     * The nested holder class is loaded only on the first getInstance call, so the instance is
     * built lazily and exactly once, using the JVM's class-initialisation guarantee and no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final PrinterFactory INSTANCE = new PrinterFactory();
    }

    public static PrinterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 打开串口
     *
     * @param fd       地址
     * @param baudRate 波特率
     */
    public void open(String fd, int baudRate) {

        // A new listener is registered on each call to open. Each received string is logged and
        // then passed to the messenger, which hands it to the response registered by the latest
        // command.
        mSerialPortManager.addObserver(new SerialPortManager.SerialPortObserver() {
            @Override
            public void onReceive(String str) {
                Log.v(TAG, str);
                mPrintMessenger.callBack(str);
            }
        });
        // A failure to open the port is printed and reported to the error observer, if one is set.
        // Execution then continues, so the producer is still created even when the port did not
        // open.
        try {
            mSerialPortManager.openSerialPort(fd, baudRate);
        } catch (Exception e) {
            e.printStackTrace();
            if (mObserver != null) {
                mObserver.onError(e);
            }
        }
        // The producer is created only when none exists, so calling open again keeps the current
        // producer and its messenger link. It is recreated only after close has set it to null.
        if (mProduce == null){
            mProduce = new PrintProduce();
            mProduce.setMessenger(mPrintMessenger);
            mProduce.logSwitch(true,4096);
        }
    }

    /**
     * 发送
     *
     * @param cmd 指令
     */
    public void send(String cmd) {
        // Writes the raw command straight to the port, bypassing the producer. Any reply still
        // goes to whichever response the last PrintMessenger.sendCmd registered.
        mSerialPortManager.send(cmd);
    }

    /**
     * 关闭
     */
    public void close() {
        // The producer is closed and cleared before the port closes. A later open therefore builds
        // a fresh producer, and until then every request method reports a failure to its observer.
        if (mProduce != null){
            mProduce.close();
            mProduce = null;
        }
        mSerialPortManager.close();
    }

    /**
     * 添加错误观察者
     *
     * @param observer 观察者
     */
    public void addPrinterErrorObserver(PrinterErrorObserver observer) {
        // Replaces any earlier observer. Passing null has the same effect as
        // removeScalesErrorObserver.
        mObserver = observer;
    }

    /**
     * 移除错误观察者
     */
    public void removeScalesErrorObserver() {
        mObserver = null;
    }

    /**
     * 获取打印信息
     *
     * @param observer 观察者
     */
    public void getPrinterInfo(ResponseObserver<PrinterInfo> observer) {
        // Any exception thrown while the request is issued, including the one raised when open has
        // not run yet, is printed and passed to observer.onError if the observer is not null.
        try {
            // The callback maps the producer's info response field by field into the public
            // PrinterInfo bean. CommonCallBack only calls onResponse when the observer is not
            // null, so observer cannot be null inside it.
            mProduce.getPrintInfo(new CommonCallBack<PrinterInfo>(observer) {
                @Override
                public void onResponse(PrintBackResponse response) {
                    // A successful response of any other type is ignored, so the observer gets
                    // neither onResponse nor onError for it.
                    if (response instanceof PrintInfoResponse) {
                        PrinterInfo info = new PrinterInfo();
                        PrintInfoResponse printInfoResponse = (PrintInfoResponse) response;

                        info.setBusy(printInfoResponse.isBusy());
                        info.setCache(printInfoResponse.isCache());
                        info.setFirmwareVersion(printInfoResponse.getFirmwareVersion());
                        info.setFontVersion(printInfoResponse.getFontVersion());
                        info.setPaper(printInfoResponse.isPaper());
                        info.setThermal(printInfoResponse.isThermal());
                        info.setUpgradeVersion(printInfoResponse.getUpgradeVersion());

                        observer.onResponse(info);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 参数设置
     *
     * @param item  项目
     * @param save  数据保存方式（0：暂时，1：永久）
     * @param value 值 字符集（0：Utf8，1：Gbk）
     *              汉字模式（0：正常，1：四倍）
     *              浓度（0~15，数字越大越淡）
     */
    public void setParam(int item, int save, Object value) {
        setParam(item, save, value, null);
    }

    /**
     * 参数设置
     *
     * @param item     项目
     * @param save     数据保存方式（0：暂时，1：永久）
     * @param value    值 字符集（0：Utf8，1：Gbk）
     *                 汉字模式（0：正常，1：四倍）
     *                 浓度（0~15，数字越大越淡）
     * @param observer 观察者
     */
    public void setParam(int item, int save, Object value, ResponseObserver<Boolean> observer) {
        // Checks run in order: item first, then the save mode. For example, item 2 with save 5
        // reports "unknown item". The value itself is passed through unchecked, whatever its type.
        try {
            checkItem(item);
            // Turns 0 into the temporary mode and 1 into the permanent mode. Any other number
            // throws, and the exception reaches the observer through the catch below.
            PrintParamSave printParamSave = getPrintParamSave(save);
            PrintSetRequest request = new PrintSetRequest();
            request.setItem(item);
            request.setSave(printParamSave);
            request.setVal(value);
            mProduce.setPrintParam(new CommonCallBack<Boolean>(observer) {
                @Override
                public void onResponse(PrintBackResponse response) {
                    if (response instanceof PrintSetResponse) {
                        // The boolean result from the device is delivered on the main looper
                        // thread through CommonCallBack.
                        observer.onResponse(((PrintSetResponse) response).isResult());
                    }
                }
            }, request);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 浓度设置
     *
     * @param save     数据保存方式（0：暂时，1：永久）
     * @param grayness 浓度（0~15，数字越大越淡）
     */
    public void setGrayscale(int save, int grayness) {
        setGrayscale(save, grayness, null);
    }

    /**
     * 浓度设置
     *
     * @param save     数据保存方式（0：暂时，1：永久）
     * @param grayness 浓度（0~15，数字越大越淡）
     * @param observer 观察者
     */
    public void setGrayscale(int save, int grayness, ResponseObserver<Boolean> observer) {
        // Validation comes before the producer is used. With save 1 and grayness 16, the save mode
        // passes and checkValue throws "unknown value". With a null observer the failure is only
        // printed.
        try {
            PrintParamSave printParamSave = getPrintParamSave(save);
            checkValue(grayness);
            mProduce.setPrintGrayscale(new CommonCallBack<Boolean>(observer) {
                @Override
                public void onResponse(PrintBackResponse response) {
                    if (response instanceof PrintSetResponse) {
                        observer.onResponse(((PrintSetResponse) response).isResult());
                    }
                }
            }, printParamSave, grayness);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 打印
     *
     * @param printer 打印实体生产者
     */
    public void print(Printer printer) {
        print(printer, null);
    }

    /**
     * 打印
     *
     * @param printer  打印实体生产者
     * @param observer 打印信息反馈接口
     */
    public void print(Printer printer, ResponseObserver<PrintInfo> observer) {
        // Sends every entry queued in the builder, in the order they were added. The builder's
        // list is never cleared, so reusing the same Printer sends its earlier entries again along
        // with the new ones.
        try {
            // The list is copied into a new array before it is handed to the producer. Entries
            // added to the builder afterwards do not change this send.
            Para[] paras = printer.list.toArray(new Para[0]);
            mProduce.addParas(paras);
            // The send response is mapped to PrintInfo the same way realBitmap maps it. Any other
            // successful response type produces no callback.
            mProduce.printSend(new CommonCallBack<PrintInfo>(observer) {
                @Override
                public void onResponse(PrintBackResponse response) {
                    if (response instanceof PrintSendResponse) {
                        PrintInfo info = new PrintInfo();
                        PrintSendResponse printSendResponse = (PrintSendResponse) response;
                        info.setBusy(printSendResponse.isBusy());
                        info.setCache(printSendResponse.isCache());
                        info.setPaper(printSendResponse.isPaper());
                        info.setThermal(printSendResponse.isThermal());
                        observer.onResponse(info);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 打开钱箱
     */
    public void openCashBox() {
        openCashBox(null);
    }

    /**
     * 打开钱箱
     *
     * @param observer 钱箱状态反馈接口
     */
    public void openCashBox(ResponseObserver<Boolean> observer) {
        // Same pattern as the other requests. Only an OpenCashBoxResponse yields onResponse,
        // carrying its boolean result.
        try {
            mProduce.openBox(new CommonCallBack<Boolean>(observer) {
                @Override
                public void onResponse(PrintBackResponse response) {
                    if (response instanceof OpenCashBoxResponse) {
                        observer.onResponse(((OpenCashBoxResponse) response).isResult());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 打印图片
     *
     * @param bitmap      图片
     * @param startX      图片x坐标位置
     * @param startY      图片y坐标位置
     * @param ditherParam 抖动系数
     */
    public void realBitmap(Bitmap bitmap, int startX, int startY, float ditherParam) {
        realBitmap(bitmap, startX, startY, ditherParam, null);
    }

    /**
     * 打印图片
     *
     * @param bitmap      图片
     * @param startX      图片x坐标位置
     * @param startY      图片y坐标位置
     * @param ditherParam 抖动系数
     * @param observer    打印信息反馈接口
     */
    public void realBitmap(Bitmap bitmap, int startX, int startY, float ditherParam, ResponseObserver<PrintInfo> observer) {
        // The null check sits outside the try, so a null bitmap throws IllegalArgumentException
        // straight to the caller instead of reaching the observer.
        checkBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ImageBuffer imageBuffer = new ImageBuffer();
        imageBuffer.setWidth(width);
        imageBuffer.setHeight(height);
        // The grid is indexed by row and then column. A bitmap 3 wide and 2 high gives rgbs[2][3],
        // and rgbs[1][2] holds the pixel at column 2, row 1.
        String[][] rgbs = new String[height][width];
        // Here x walks rows up to height and y walks columns up to width, which is why getPixel
        // below receives (y, x) as its (x, y) arguments.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int color = bitmap.getPixel(y, x);
                // Alpha is dropped. Each channel is masked, shifted and turned into two-digit
                // lowercase hex. For example, 0xFF1A2B3C gives "1a" + "2b" + "3c" = "1a2b3c".
                String red = String.format("%02x", (color & 0x00ff0000) >> 16);
                String green = String.format("%02x", (color & 0x0000ff00) >> 8);
                String blue = String.format("%02x", color & 0x000000ff);
                rgbs[x][y] = red + green + blue;
            }
        }
        imageBuffer.setRGBHexs(rgbs);
        try {
            // The hex grid is wrapped with the dither factor into a single bitmap source and
            // built. The request starts at startX and startY and also sets the print and paper
            // flags. The reply is mapped to PrintInfo just as in print.
            mProduce.realBitmapSend(new RealBitmapPrintRequest()
                    .setPrintBack(new CommonCallBack<PrintInfo>(observer) {
                        @Override
                        public void onResponse(PrintBackResponse response) {
                            if (response instanceof PrintSendResponse) {
                                PrintInfo info = new PrintInfo();
                                PrintSendResponse printSendResponse = (PrintSendResponse) response;
                                info.setBusy(printSendResponse.isBusy());
                                info.setCache(printSendResponse.isCache());
                                info.setPaper(printSendResponse.isPaper());
                                info.setThermal(printSendResponse.isThermal());
                                observer.onResponse(info);
                            }
                        }
                    })
                    .setStartX(startX)
                    .setStartY(startY)
                    .setBitMap(new RealBitMap().addSource(new DitherVal(imageBuffer, new DitherParam(ditherParam))).bulid())
                    .setPrint(true)
                    .setPaper(true));
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动版本升级
     *
     * @param file     文件
     * @param observer 观察者
     */
    public void upgradeVersion(File file, ResponseObserver<Boolean> observer) {
        // Takes the firmware file from a File. Progress and the final boolean both come through
        // UpgradeCallBack, which posts them to the main looper.
        try {
            mProduce.versionUpgrade(new UpgradeCallBack(observer), file);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动版本升级（直连式）
     *
     * @param name     版本文件名
     * @param stream   文本流
     * @param observer 观察者
     */
    public void upgradeVersion(String name, InputStream stream, ResponseObserver<Boolean> observer) {
        // Same as the File form, but the data comes from the caller's stream under the given name.
        // Nothing in this method closes the stream.
        try {
            mProduce.versionUpgrade(new UpgradeCallBack(observer), name, stream);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动字库升级
     *
     * @param file     文件
     * @param observer 观察者
     */
    public void upgradeFont(File file, ResponseObserver<Boolean> observer) {
        try {
            // Font upgrade from a File, using the same callback and error routing as
            // upgradeVersion.
            mProduce.fontUpgrade(new UpgradeCallBack(observer), file);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动字库升级（直连式）
     *
     * @param name     字库文件名
     * @param stream   文本流
     * @param observer 观察者
     */
    public void upgradeFont(String name, InputStream stream, ResponseObserver<Boolean> observer) {
        try {
            // Font upgrade from a named stream. The stream is not closed here.
            mProduce.fontUpgrade(new UpgradeCallBack(observer), name, stream);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动图片升级
     *
     * @param file     文件
     * @param observer 观察者
     */
    public void upgradeBitMap(File file, ResponseObserver<Boolean> observer) {
        try {
            // Image upgrade from a File, using the same callback and error routing as the other
            // upgrades.
            mProduce.bitMapUpgrade(new UpgradeCallBack(observer), file);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 移动图片升级（直连式）
     *
     * @param name     图片文件名
     * @param stream   文本流
     * @param observer 观察者
     */
    public void upgradeBitMap(String name, InputStream stream, ResponseObserver<Boolean> observer) {
        try {
            // Image upgrade from a named stream. The stream is not closed here.
            mProduce.bitMapUpgrade(new UpgradeCallBack(observer), name, stream);
        } catch (Exception e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
        }
    }

    /**
     * 错误观察者
     */
    public static abstract class PrinterErrorObserver {
        /**
         * 错误
         *
         * @param throwable 异常
         */
        public void onError(Throwable throwable) {
        }
    }

    /**
     * 响应观察者
     *
     * @param <T> 泛型
     */
    public static abstract class ResponseObserver<T> extends PrinterErrorObserver {
        /**
         * 进度显示
         *
         * @param current 当前已传进度
         * @param total   总数进度
         */
        public void onProgress(int current, int total) {
        }

        /**
         * 响应
         *
         * @param response 反馈实体
         */
        public void onResponse(T response) {
        }
    }

    /**
     * 打印参数设置
     *
     * @param save  值（0：暂时，1：永久）
     * @return PrintParamSave 数据保存方式
     */
    private static PrintParamSave getPrintParamSave(int save) {
        // Only 0 and 1 are accepted. Any other value throws, so callers have to pass the
        // documented codes exactly.
        switch (save) {
            case 0:
                return PrintParamSave.TEMP;
            case 1:
                return PrintParamSave.FOREVER;
            default:
                throw new IllegalArgumentException("unknown save");
        }
    }

    /**
     * 检查项目
     *
     * @param item  字符集0、汉字模式1、浓度10
     */
    private static void checkItem(int item){
        // Allows exactly three item codes: 0, 1 and 10. Everything else, including 2 to 9, throws
        // before any request is built.
        if (item != 0 && item != 1 && item != 10){
            throw new IllegalArgumentException("unknown item");
        }
    }

    /**
     * 检查值
     *
     * @param value  数值
     */
    private static void checkValue(int value){
        // Inclusive range 0 to 15. For example, 15 passes and 16 or -1 throws.
        if (value < 0 || value > 15){
            throw new IllegalArgumentException("unknown value");
        }
    }

    /**
     * 方向
     *
     * @param rotate 值（0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°）
     * @return Dir
     */
    private static Dir getDir(int rotate) {
        // Maps 0 to 3 onto clockwise steps of ninety degrees. For example, 2 gives the 180-degree
        // direction and 4 throws.
        switch (rotate) {
            case 0:
                return Dir.ZERO;
            case 1:
                return Dir.Ninety;
            case 2:
                return Dir.One_Hundred_Eighty;
            case 3:
                return Dir.TWO_Hundred_Seventy;
            default:
                throw new IllegalArgumentException("unknown rotate");
        }
    }

    /**
     * 网格
     * 传值1~9代表从左到右，从上到下的九个位置
     *
     * @param gravity 网格
     * @return Grid
     */
    private static Grid getGrid(int gravity) {
        // 0 selects the default grid, and 1 to 9 select cells in reading order. For example, 5 is
        // the middle cell and 7 is lower-left. Values outside 0 to 9 throw.
        switch (gravity) {
            case 0:
                return Grid.Defaul_Grid;
            case 1:
                return Grid.Upper_Left_Grid;
            case 2:
                return Grid.Upper_Middle_Grid;
            case 3:
                return Grid.Upper_Right_Grid;
            case 4:
                return Grid.Middle_Left_Grid;
            case 5:
                return Grid.Middle_Middle_Grid;
            case 6:
                return Grid.Middle_Right_Grid;
            case 7:
                return Grid.Lower_Left_Grid;
            case 8:
                return Grid.Lower_Middle_Grid;
            case 9:
                return Grid.Lower_Right_Grid;
            default:
                throw new IllegalArgumentException("unknown gravity");
        }
    }

    /**
     * 网格
     * 传值1~3代表上方从左到右的三个位置
     *
     * @param gravity 网格
     * @return Grid
     */
    private static Grid getWrapGrid(int gravity) {
        // Unlike getGrid, this one accepts only the top row, 1 to 3, and has no default. Passing 0
        // throws here even though getGrid accepts it.
        switch (gravity) {
            case 1:
                return Grid.Upper_Left_Grid;
            case 2:
                return Grid.Upper_Middle_Grid;
            case 3:
                return Grid.Upper_Right_Grid;
            default:
                throw new IllegalArgumentException("unknown wrap gravity");
        }
    }

    /**
     * 反馈错误
     *
     * @param response 反馈实体
     * @return 是否错误
     */
    private static boolean isResponseError(PrintBackResponse response) {
        // A reply counts as successful only when its code is exactly "000" and its link result is
        // true. If either test fails, the callbacks build an Exception whose message is the code
        // and message joined by "|".
        return !response.getCode().equals("000") || !response.isLinkResult();
    }

    /**
     * 字体
     *
     * @param size 尺寸值
     * @return Font
     */
    private static Font getFont(int size) {
        // Sizes 0 to 9 map one-to-one onto the ten font constants. Anything else throws.
        switch (size) {
            case 0:
                return Font.FONT;
            case 1:
                return Font.FONT1;
            case 2:
                return Font.FONT2;
            case 3:
                return Font.FONT3;
            case 4:
                return Font.FONT4;
            case 5:
                return Font.FONT5;
            case 6:
                return Font.FONT6;
            case 7:
                return Font.FONT7;
            case 8:
                return Font.FONT8;
            case 9:
                return Font.FONT9;
            default:
                throw new IllegalArgumentException("unknown size");
        }
    }

    /**
     * 一维码
     *
     * @param type 类型
     * @return Barcode
     */
    private static Barcode getBarcode(int type) {
        // Numbers 0 to 13 map onto the barcode kinds listed in the barCode documentation. For
        // example, 10 gives QR and 14 throws.
        switch (type) {
            case 0: return Barcode.EAN13;
            case 1: return Barcode.EAN8;
            case 2: return Barcode.UPC_A;
            case 3: return Barcode.UPC_E;
            case 4: return Barcode.EAN128_C;
            case 5: return Barcode.Code128_C;
            case 6: return Barcode.ITF25;
            case 7: return Barcode.PDF417;
            case 8: return Barcode.EAN128_Auto;
            case 9: return Barcode.Code128_Auto;
            case 10: return Barcode.QR;
            case 11: return Barcode.Code39_Std;
            case 12: return Barcode.Code39_Ext;
            case 13: return Barcode.Code93;
            default:
                throw new IllegalArgumentException("unknown size");
        }
    }

    /**
     * 检查条码类型码位（须为16位）
     *
     * @param barcode 条码类型码位
     */
    private static void checkBarcode(String barcode){
        // Rejects null or empty text first, then any length other than 16. A 15-character code
        // throws "unknown type".
        if (TextUtils.isEmpty(barcode)){
            throw new IllegalArgumentException("type is empty");
        }
        if (barcode.length() != 16){
            throw new IllegalArgumentException("unknown type");
        }
    }

    /**
     * 检查startX坐标
     *
     * @param startX x坐标
     */
    private static void checkStartX(int startX){
        // Inclusive range 0 to 65535, the span of an unsigned 16-bit value. checkStartY,
        // checkOffsetX and checkOffsetY apply the same bounds.
        if (startX < 0 || startX > 65535){
            throw new IllegalArgumentException("unknown startX");
        }
    }

    /**
     * 检查startY坐标
     *
     * @param startY y坐标
     */
    private static void checkStartY(int startY){
        if (startY < 0 || startY > 65535){
            throw new IllegalArgumentException("unknown startY");
        }
    }

    /**
     * 检查offsetX坐标
     *
     * @param offsetX x坐标
     */
    private static void checkOffsetX(int offsetX){
        if (offsetX < 0 || offsetX > 65535){
            throw new IllegalArgumentException("unknown offsetX");
        }
    }

    /**
     * 检查offsetY坐标
     *
     * @param offsetY y坐标
     */
    private static void checkOffsetY(int offsetY){
        if (offsetY < 0 || offsetY > 65535){
            throw new IllegalArgumentException("unknown offsetY");
        }
    }

    /**
     * 检查文字内容
     *
     * @param content 文字内容
     */
    private static void checkContent(String content){
        // Null and "" both fail, since TextUtils.isEmpty covers both. A string made only of spaces
        // passes.
        if (TextUtils.isEmpty(content)){
            throw new IllegalArgumentException("content is empty");
        }
    }

    /**
     * 字体效果
     *
     * @param decoration 装饰效果
     * @return StrPara
     */
    private static StrPara getStrPara(int decoration) {
        // Only the single flags 32, 64 and 128 are accepted. A combined value such as 96 throws,
        // so several decorations have to be passed as separate varargs entries.
        switch (decoration) {
            case 32:
                return StrPara.AutoNewLine;
            case 64:
                return StrPara.DeleteFlag;
            case 128:
                return StrPara.RColor;
            default:
                throw new IllegalArgumentException("unknown decoration");
        }
    }

    /**
     * 检查图片标识
     *
     * @param bitmapId 图片id
     */
    private static void checkBitmapId(int bitmapId){
        // Same 0 to 65535 bounds as the coordinates. It is used for the stored-image number in
        // bitmap.
        if (bitmapId < 0 || bitmapId > 65535){
            throw new IllegalArgumentException("unknown bitmapId");
        }
    }

    /**
     * 检查图片位置
     *
     * @param position 图片位置
     */
    private static void checkPosition(int position){
        if (position < 0 || position > 65535){
            throw new IllegalArgumentException("unknown position");
        }
    }

    /**
     * 检查走纸行数
     *
     * @param lines 走纸行数
     */
    private static void checkRows(int lines){
        // Bounds the line count for pageFeed at 0 to 65535. Zero is allowed.
        if (lines < 0 || lines > 65535){
            throw new IllegalArgumentException("unknown line");
        }
    }

    /**
     * 检查边框厚度
     *
     * @param thickness 边框厚度
     */
    private static void checkThickness(int thickness){
        // Thickness must fit in 0 to 255, the range of one unsigned byte.
        if (thickness < 0 || thickness > 255){
            throw new IllegalArgumentException("unknown thickness");
        }
    }

    /**
     * 检查图片
     *
     * @param bitmap 图片
     */
    private static void checkBitmap(Bitmap bitmap){
        // Checked before width and height are read, which is what makes the null case an
        // IllegalArgumentException with a message.
        if (bitmap == null){
            throw new IllegalArgumentException("bitmap is null");
        }
    }

    /**
     * 打印指令
     */
    public static class Printer {

        /**
         * Keeps entries in insertion order, which is the order print sends them. Each builder
         * method validates its arguments before adding, so a call that throws adds nothing.
         */
        private final List<Para> list = new ArrayList<>();

        /**
         * 文本打印
         *
         * @param rotate   方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity  网格 1~9代表从左到右，从上到下的九个位置
         * @param size     文本大小
         * @param startX   x坐标
         * @param startY   y坐标
         * @param offsetX  x补偿值
         * @param offsetY  y补偿值
         * @param content  文本内容
         * @return 打印实体对象
         */
        public Printer text(int rotate, int gravity, int size, int startX, int startY, int offsetX, int offsetY, String content){
            // Defaults to one decoration, 32, which getStrPara maps to automatic line wrapping.
            return text(rotate,gravity,size,startX,startY,offsetX,offsetY,content,32);
        }

        /**
         * 文本打印
         *
         * @param rotate        方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity       网格 1~9代表从左到右，从上到下的九个位置
         * @param size          文本大小
         * @param startX        x坐标
         * @param startY        y坐标
         * @param offsetX       x补偿值
         * @param offsetY       y补偿值
         * @param content       文本内容
         * @param decorations   字体装饰 32：自动换行，64：删除线，128：对比配置
         * @return 打印实体对象
         */
        public Printer text(int rotate, int gravity, int size, int startX, int startY, int offsetX, int offsetY, String content,int ... decorations) {
            // Every argument is converted or checked before the parameter object is created. The
            // first invalid one throws IllegalArgumentException to the caller, and the list stays
            // unchanged.
            Dir dir = getDir(rotate);
            Grid grid = getGrid(gravity);
            Font font = getFont(size);
            checkStartX(startX);
            checkStartY(startY);
            checkOffsetX(offsetX);
            checkOffsetY(offsetY);
            checkContent(content);
            StringPara para = new StringPara()
                    .set_Font(font);
            // An exception from one of these setters is printed and swallowed. The chain stops at
            // that setter, so later coordinates are not set, but the content is still set and the
            // entry is still added.
            try {
                para.set_Dir(dir).set_Grid(grid)
                        .setStartX(startX)
                        .setStartY(startY)
                        .setOffsetX(offsetX)
                        .setOffsetY(offsetY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            para.set_Content(content);
            // A call with no decorations passes an empty array, not null, so set_Paras gets an
            // empty array. Null reaches this check only when an int[] null is passed explicitly.
            if (decorations != null){
                para.set_Paras(Arrays.stream(decorations).mapToObj(PrinterFactory::getStrPara).toArray(StrPara[]::new));
            }
            list.add(para);
            return this;
        }

        /**
         * 自动换行文本打印
         *
         * @param wrapGravity  自动换行网格 1~3代表上方从左到右的三个位置
         * @param size         文本大小
         * @param content      文本内容
         * @return 打印实体对象
         */
        public Printer textWrap(int wrapGravity, int size, String content){
            // Defaults to the same automatic-wrap decoration, 32, as text.
            return textWrap(wrapGravity,size,content,32);
        }

        /**
         * 自动换行文本打印
         *
         * @param wrapGravity   自动换行网格 1~3代表上方从左到右的三个位置
         * @param size          文本大小
         * @param content       文本内容
         * @param decorations   字体装饰 看StrPara
         * @return 打印实体对象
         */
        public Printer textWrap(int wrapGravity, int size, String content,int ... decorations) {
            // Only the grid, font and content are set. This entry has no direction and no
            // coordinates.
            Grid grid = getWrapGrid(wrapGravity);
            Font font = getFont(size);
            checkContent(content);
            StringAutoLinePara para = new StringAutoLinePara()
                    .set_Font(font);
            // A failure while setting the grid is printed, and the entry is still added with its
            // font and content.
            try {
                para.set_Grid(grid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            para.set_Content(content);
            if (decorations != null){
                para.set_Paras(Arrays.stream(decorations).mapToObj(PrinterFactory::getStrPara).toArray(StrPara[]::new));
            }
            list.add(para);
            return this;
        }

        /**
         * 一维码打印
         *
         * @param rotate   方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity  网格 1~9代表从左到右，从上到下的九个位置
         * @param type     条码类型 0：EAN13，1：EAN8，2：UPC_A，3：UPC_E，4：EAN128_C，5：Code128_C
         *                            6：ITF25，7：PDF417，8:EAN128_Auto，9：Code128_Auto，10：QR，11：Code39_Std，12：Code39_Ext，13：Code93
         * @param startX   x坐标
         * @param startY   y坐标
         * @param offsetX  x补偿值
         * @param offsetY  y补偿值
         * @param content  条码内容
         * @return 打印实体对象
         */
        public Printer barCode(int rotate, int gravity, int type, int startX, int startY, int offsetX, int offsetY, String content){
            // Barcodes get the same default decoration, 32, that text uses, through the same
            // getStrPara mapping.
            return barCode(rotate,gravity,type,startX,startY,offsetX,offsetY,content,new int[]{32});
        }

        /**
         * 一维码打印
         *
         * @param rotate     方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity    网格 1~9代表从左到右，从上到下的九个位置
         * @param type       条码类型 0：EAN13，1：EAN8，2：UPC_A，3：UPC_E，4：EAN128_C，5：Code128_C
         *                            6：ITF25，7：PDF417，8:EAN128_Auto，9：Code128_Auto，10：QR，11：Code39_Std，12：Code39_Ext，13：Code93
         * @param startX     x坐标
         * @param startY     y坐标
         * @param offsetX    x补偿值
         * @param offsetY    y补偿值
         * @param content    条码内容
         * @param decorations   条码装饰
         * @return 打印实体对象
         */
        public Printer barCode(int rotate, int gravity, int type, int startX, int startY, int offsetX, int offsetY, String content, int... decorations){
            // The type number goes through getBarcode, so 0 to 13 are accepted. The String
            // overload checks a 16-character type code instead.
            Dir dir = getDir(rotate);
            Grid grid = getGrid(gravity);
            Barcode barcode = getBarcode(type);
            checkStartX(startX);
            checkStartY(startY);
            checkOffsetX(offsetX);
            checkOffsetY(offsetY);
            checkContent(content);
            // Unlike text, none of these setters is wrapped in a try, so any exception they raise
            // reaches the caller directly.
            BarCodePara para = new BarCodePara()
                .set_Dir(dir)
                .set_Grid(grid)
                .set_Barcode(barcode).setStartX(startX).setStartY(startY).setOffsetX(offsetX).setOffsetY(offsetY).set_Content(content);
            if (decorations != null){
                para.set_Paras(Arrays.stream(decorations).mapToObj(PrinterFactory::getStrPara).toArray(StrPara[]::new));
            }
            list.add(para);
            return this;
        }

        /**
         * 一维码打印
         *
         * @param rotate    方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity   网格 1~9代表从左到右，从上到下的九个位置
         * @param code      条码类型
         * @param startX    x坐标
         * @param startY    y坐标
         * @param offsetX   x补偿值
         * @param offsetY   y补偿值
         * @param content   条码内容
         * @return 打印实体对象
         */
        public Printer barCode(int rotate, int gravity, String code, int startX, int startY, int offsetX, int offsetY, String content){
            // Same as the numeric form with decoration 32, but the barcode kind is given as a
            // 16-character type code.
            return barCode(rotate,gravity,code,startX,startY,offsetX,offsetY,content,new int[]{32});
        }

        /**
         * 一维码打印
         *
         * @param rotate    方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity   网格 1~9代表从左到右，从上到下的九个位置
         * @param code      条码类型码位
         * @param startX    x坐标
         * @param startY    y坐标
         * @param offsetX   x补偿值
         * @param offsetY   y补偿值
         * @param content   条码内容
         * @param decorations   条码装饰
         * @return 打印实体对象
         */
        public Printer barCode(int rotate, int gravity, String code, int startX, int startY, int offsetX, int offsetY, String content, int... decorations){
            // checkBarcode only checks that the code is non-empty and 16 characters long. The
            // parameter's own setter judges the contents further down.
            Dir dir = getDir(rotate);
            Grid grid = getGrid(gravity);
            checkBarcode(code);
            checkStartX(startX);
            checkStartY(startY);
            checkOffsetX(offsetX);
            checkOffsetY(offsetY);
            checkContent(content);
            BarCodePara para = new BarCodePara()
                    .set_Dir(dir)
                    .set_Grid(grid);
            // A type code the parameter rejects is thrown to the caller and nothing is added.
            try {
                para.set_BarCode(code);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e);
            }

            para.setStartX(startX).setStartY(startY).setOffsetX(offsetX).setOffsetY(offsetY).set_Content(content);
            if (decorations != null){
                para.set_Paras(Arrays.stream(decorations).mapToObj(PrinterFactory::getStrPara).toArray(StrPara[]::new));
            }
            list.add(para);
            return this;
        }

        /**
         * 图片打印
         *
         * @param rotate        方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param gravity       网格 1~9代表从左到右，从上到下的九个位置
         * @param startX        x坐标
         * @param startY        y坐标
         * @param offsetX       x补偿值
         * @param offsetY       y补偿值
         * @param bitmapNumber  标识
         * @return 打印实体对象
         */
        public Printer bitmap(int rotate, int gravity, int startX, int startY, int offsetX, int offsetY, int bitmapNumber){
            // The entry refers to an image already held by the printer through its number, while
            // realBitmap sends pixel data instead.
            Dir dir = getDir(rotate);
            Grid grid = getGrid(gravity);
            checkStartX(startX);
            checkStartY(startY);
            checkOffsetX(offsetX);
            checkOffsetY(offsetY);
            // The argument given here is bitmapNumber.
            checkBitmapId(bitmapNumber);
            TempBitmapPara para = new TempBitmapPara()
                .set_Dir(dir)
                .set_Grid(grid)
                .setStartX(startX)
                .setStartY(startY)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .set_InnerBitmapNumber(bitmapNumber);
            list.add(para);
            return this;
        }

        /**
         * 边框打印
         *
         * @param rotate    方向 0：正方向，1：顺时针旋转90°，2：顺时针旋转180°，3：顺时针旋转270°
         * @param startX    x坐标
         * @param startY    y坐标
         * @param offsetX   x补偿值
         * @param offsetY   y补偿值
         * @param thickness 厚度
         * @return 打印实体对象
         */
        public Printer border(int rotate, int startX, int startY, int offsetX, int offsetY, int thickness){
            // A frame has no grid. Only the direction, position, offsets and thickness are used.
            Dir dir = getDir(rotate);
            checkStartX(startX);
            checkStartY(startY);
            checkOffsetX(offsetX);
            checkOffsetY(offsetY);
            checkThickness(thickness);
            FramePara para = new FramePara();
            // Thickness has already been range-checked, and a failure inside the setter is only
            // printed. The entry is still added.
            try {
                para.set_Border(thickness);
            } catch (Exception e) {
                e.printStackTrace();
            }
            para.set_Dir(dir)
                    .setStartX(startX).setStartY(startY)
                    .setOffsetX(offsetX).setOffsetY(offsetY);
            list.add(para);
            return this;
        }

        /**
         * 标识图片位置
         *
         * @param line   标识图片几行
         * @return 打印实体对象
         */
        public Printer changeBitmapPosition(int line){
            // Range 0 to 65535 through checkPosition. The number is queued as its own entry
            // between the other entries.
            checkPosition(line);
            ChangeBitLines lines = new ChangeBitLines().setLine(line);
            list.add(lines);
            return this;
        }

        /**
         * 走纸
         *
         * @param line   行数
         * @return 打印实体对象
         */
        public Printer pageFeed(int line){
            // Feeds the given number of lines. Zero is accepted and still queues an entry.
            checkRows(line);
            PaperPara para = new PaperPara().set_Line(line);
            list.add(para);
            return this;
        }

        /**
         * 打印走纸一段
         *
         * @return 打印实体对象
         */
        public Printer pageFeedLine(){
            // Takes no arguments and queues a single cutting-position entry.
            CuttingPosition position = new CuttingPosition();
            list.add(position);
            return this;
        }

        /**
         * 通知打印机打印所有缓存
         *
         * @return 打印实体对象
         */
        public Printer print() {
            // Queues the command that makes the printer print what it holds in its buffer. It only
            // takes effect when the whole list is sent by PrinterFactory.print.
            PrintPara para = new PrintPara();
            list.add(para);
            return this;
        }

    }

    /**
     * Used by the six upgrade methods. It differs from CommonCallBack in reacting only to
     * PrintFileUpgradeResponse, and it keeps posting progress until that response has arrived.
     */
    private static class UpgradeCallBack implements IPrintBack {

        private final ResponseObserver<Boolean> mObserver;
        /**
         * Bound to the main looper, so onResponse and onProgress run on the UI thread whichever
         * thread the producer uses. Setting it to null ends progress delivery.
         */
        private Handler mMainHandler;

        public UpgradeCallBack(ResponseObserver<Boolean> observer) {
            mObserver = observer;
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void responseBack(PrintResponse printResponse) {

        }

        @Override
        public void responseBack(PrintBackResponse response) {
            // With no observer, every reply is dropped, errors included.
            if (mObserver == null) return;
            // onError is called directly on the thread that delivered the reply, not posted,
            // unlike the success and progress paths.
            if (isResponseError(response)) {
                mObserver.onError(new Exception(response.getCode() + "|" + response.getMsg()));
                return;
            }
            // Any other successful response type is ignored and leaves the handler in place, so
            // progress updates keep arriving until the upgrade result comes.
            if (response instanceof PrintFileUpgradeResponse) {
                mMainHandler.post(() -> {
                    mObserver.onResponse(((PrintFileUpgradeResponse) response).isResult());
                });
                // The posted lambda already holds the handler's work, so clearing the field
                // afterwards only stops later schedule calls from posting progress.
                mMainHandler = null;
            }
        }

        @Override
        public void schedule(ScheduleState state) {
            // Progress is posted only while the handler is set. A null observer is checked inside
            // the posted task, when it runs.
            if (mMainHandler != null) {
                mMainHandler.post(() -> {
                    if (mObserver != null){
                        mObserver.onProgress(state.getIndex(), state.getSize());
                    }
                });
            }
        }
    }

    /**
     * Shared callback for the non-upgrade requests. Subclasses turn the generic reply into the
     * caller's type in onResponse, which runs on the main looper only after the reply has passed
     * isResponseError.
     */
    private abstract static class CommonCallBack<T> implements IPrintBack {

        private final ResponseObserver<T> mObserver;
        private Handler mMainHandler;

        public CommonCallBack(ResponseObserver<T> observer) {
            mObserver = observer;
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void responseBack(PrintResponse printResponse) {

        }

        @Override
        public void responseBack(PrintBackResponse response) {
            // Because of this early return, the anonymous onResponse overrides can call their
            // observer without a null check.
            if (mObserver == null) return;
            if (isResponseError(response)) {
                // Errors skip the main looper and run on the delivering thread. A caller updating
                // the UI from onError must switch threads itself.
                mObserver.onError(new Exception(response.getCode() + "|" + response.getMsg()));
                return;
            }
            // Any successful reply is posted, whatever its type. Type filtering happens in the
            // subclass's onResponse.
            mMainHandler.post(() -> {
                onResponse(response);
            });
            // After the first successful reply, later schedule calls no longer post progress.
            mMainHandler = null;
        }

        @Override
        public void schedule(ScheduleState state) {
            if (mMainHandler != null) {
                mMainHandler.post(() -> {
                    if (mObserver != null){
                        mObserver.onProgress(state.getIndex(), state.getSize());
                    }
                });
            }
        }

        /**
         * Runs on the main looper with a reply that has already passed the error check.
         */
        public abstract void onResponse(PrintBackResponse response);
    }

    /**
     * A non-static inner class, so sendCmd writes through the enclosing factory's port. One
     * instance lives for the factory's whole lifetime.
     */
    class PrintMessenger implements Messenger {

        /**
         * These two fields are replaced together by sendCmd, and callBack reads them to route text
         * from the port.
         */
        private PrintRequest mRequest;
        private PrintResponse mResponse;

        public PrintMessenger() {
        }

        /**
         * Hands received serial text to the response registered by the most recent sendCmd. Text
         * received before the first sendCmd is ignored. Each sendCmd replaces the pair, so
         * replies always go to the latest request.
         */
        public void callBack(String str) {
            if (mResponse == null) return;
            mResponse.callBack(str, mRequest);
        }

        @Override
        public void sendCmd(String cmd, PrintRequest request, PrintResponse response) {
            // The pair is stored before the command is written, so a reply that arrives
            // immediately already finds its response.
            mRequest = request;
            mResponse = response;
            mSerialPortManager.send(cmd);
        }

        /**
         * Does nothing. The port stays open until PrinterFactory.close.
         */
        @Override
        public void close() {

        }
    }
}
