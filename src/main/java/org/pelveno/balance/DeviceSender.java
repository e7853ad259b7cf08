/*
 * Talks to a device over UDP port 5002 with product, hot key, shop code, barcode style and clear
 * requests. Each request opens a new DatagramSocket in the static field socket and sends a byte
 * array led by a 17-byte header: byte 0 is 3, bytes 1 to 4 hold the package index big-endian, and
 * byte 15 is the sum of bytes 1 to 14. It then checks the reply. sendGoods runs its list on a
 * single-thread executor, while the other requests block the caller. The socket, packageNum and
 * mCount are shared, so the synchronized entry points and SendRunnable lock DeviceSender.class.
 * Progress reaches OnSendListener on the main thread.
 */
package org.pelveno.balance;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelveno.balance.bean.OpenKeyInfo;
import org.pelveno.balance.bean.OpenPluInfo;
import org.pelveno.balance.util.BcdUtil;
import org.pelveno.balance.util.CRC16Util;
import org.pelveno.balance.util.HexUtil;

/**
 * 向设备传递数据的发送类
 */
public class DeviceSender {
    /**
     * Receive timeout in milliseconds for the shop code, barcode style, hot key and clear
     * exchanges; SendRunnable sets 500 ms instead. A timed-out receive counts as a failed try, so
     * one exchange can wait up to three of these, about 15 seconds, before giving up.
     */
    private static final int SOCKET_TIMEOUT = 5000;//socket超时连接

    /**
     * Values passed to onSendProgress besides plain percentages: -1 after a cancel, -2 after a
     * failed exchange, and 100 once the last item or package is acknowledged.
     */
    private static final int STATUS_CANCEL_SEND = -1;
    private static final int STATUS_COMPLETE_SEND = 100;
    private static final int STATUS_CONNECTION_ERROR = -2;
    
    /**
     * Largest hot key list sendHotKey accepts; it equals three packages of 64 plus the fourth
     * package of 48 that sendHotKeyMain builds, 64 × 3 + 48 = 240.
     */
    public static final int KEY_MAX_NUM = 240;//热键的最大数
    /**
     * Limits on each key's column and row, checked by sendHotKey; a single key with row 2 or
     * column 241 rejects the whole list.
     */
    private static final int KEY_COLUMN_MAX_NUM = 240;//每一行最大存储数
    private static final int KEY_ROW_MAX_NUM = 1;//存储区的最大行
    /**
     * Keys per package for packages 0 to 2; package 3 holds 3 × (64 / 4) = 48.
     */
    private static final int HOT_KEY_PACKAGE_SIZE = 64;//每个热键包的热键数

    /**
     * Set by cancelSend and read by the goods and hot key loops before each item or package; when
     * true the loop posts -1 and stops.
     */
    public static boolean isCancel = false;
    
    /**
     * One worker thread, so product lists queued by sendGoods are sent one after another in the
     * order they were queued.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Every onSendProgress call is posted through this handler, so listeners always run on the
     * main thread.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Index of the package in flight; it is set before each send and compared by parseRespData,
     * parseKeyRespData and parseClearRespData with bytes 1 to 4 of the reply.
     */
    private static int packageNum;
    /**
     * Try counter for the current exchange, reset to 1 before each package; a failed try retries
     * while it is at most 2, so each package gets up to three sends.
     */
    private static int mCount = 1;
    /**
     * Outcome of the latest sendAndReceive, sendKeyAndReceive, sendShopCodeAndReceive or
     * sendBarcodeAndReceive; a retry made through sendAndReceive reports back to its caller only
     * through this field.
     */
    private static boolean isContinue;
    //热键总数
    private static int keyInfoNum;
    //尚未发送的热键个数
    private static int restKeyInfoNum;
    //已经发送的热键个数
    private static int hasSendHotKeyNum = 0;
    //已经发送成功的热键包个数
    private static int hasSuccessPackageNum = 0;
    //热键包是否符合大小要求
    private static boolean isDataValid;
    //热键发送进度
    private static int hotKeyProgress = 0;

    /**
     * Socket of the current operation; each request replaces it with a new socket and closes it in
     * its finally block.
     */
    private static DatagramSocket socket = null;
    /**
     * Last goods percentage; the posted callbacks read this field when they run on the main
     * thread, not the value it had at posting time.
     */
    private static int progress;

    /**
     * Lets another thread cut off the current exchange: a receive blocked on a closed
     * DatagramSocket ends with a SocketException, which the send helpers turn into a false result
     * without retrying.
     */
    public static void close(){
        if (socket!=null){
            socket.disconnect();
            socket.close();
        }
    }

    /**
     * Sends the shop code request and waits for any reply of at least two bytes; a false result
     * becomes DeviceOpException(10000). Retries go through sendAndReceive, which also expects
     * index 0 back in bytes 1 to 4.
     */
    public static synchronized void setShopCode(String ipAddress,int shopCode) throws DeviceOpException {
        try {
            if(socket!=null){
                socket.close();
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT);
            // This 1024-byte buffer is replaced by setData below, which also sets the packet
            // length to the 26 bytes of the request.
            byte[] sendDate = new byte[1024];
            //返回的数据长度
            byte[] buf = new byte[50];
            //接受返回包的容器
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length,
                                                                     InetAddress.getByName(ipAddress), 5002);
            // This runs on the calling thread. An IOException, for example an unresolvable host,
            // or a failed send reaches the caller as a DeviceOpException(10000).
            sendPacket.setData(getShopCodeArray(shopCode));
            // Reset before the exchange: mCount starts the three-try budget, and packageNum
            // matches the index 0 this request carries in its header.
            mCount = 1;
            packageNum = 0;
            boolean isSet = sendShopCodeAndReceive(sendPacket, packet, socket);
            Log.e("0220 isContinue", "" + isSet);
            if (!isSet) {
                throw new DeviceOpException(10000);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new DeviceOpException(10000);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
/**
 * @param ipAddress 设备的ip地址
 * @param boradNum 向设备设置的条码种类
 * */
    public static synchronized void setBarcodeStyle(String ipAddress,int boradNum) throws DeviceOpException {
        // Same exchange as setShopCode but with the barcode style request; the boolean result is
        // only logged and an IOException is only printed, so neither reaches the caller.
        try {
            if(socket!=null){
                socket.close();
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT);
            byte[] sendDate = new byte[1024];
            //返回的数据长度
            byte[] buf = new byte[50];
            //接受返回包的容器
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length,
                                                                     InetAddress.getByName(ipAddress), 5002);
            // setData swaps in the 26-byte request and sets the packet length to 26.
            sendPacket.setData(getBarcodeArray(boradNum));
            mCount = 1;
            packageNum = 0;
            Log.e("0219 isContinue", "" + sendBarcodeAndReceive(sendPacket, packet, socket));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * 推送商品
     * 在后台线程中逐条推送数据
     *
     * @param ipAddress 设备的IP地址
     * @param list 待推送的数据集合
     * @param listener 推送进度的回调
     * */
    public static void sendGoods(String ipAddress, List<OpenPluInfo> list, OnSendListener listener) throws DeviceOpException {
        // Returns at once; the send runs later on executorService, so failures are reported as -2
        // through the listener rather than thrown here.
        executorService.execute(new SendRunnable(ipAddress, list, listener));
    }

    /**
     * 推送热键
     * 热键数不能超过 KEY_MAX_NUM，行列不能超过 KEY_ROW_MAX_NUM 和 KEY_COLUMN_MAX_NUM，否则抛出异常
     * @param ipAddress
     * @param mKeyList
     * @throws DeviceOpException
     */
    public static synchronized void sendHotKey(String ipAddress,List<OpenKeyInfo> mKeyList, OnSendListener listener)
            throws DeviceOpException {

        // A list over KEY_MAX_NUM is rejected before any key is checked; otherwise each key's row
        // and column are checked, and the first one out of range stops the scan. Example: 100 keys
        // with one at row 2 give isDataValid false and DeviceOpException(10002) before any socket
        // opens.
        if (mKeyList.size() > KEY_MAX_NUM) {
            isDataValid = false;

        } else {
            isDataValid = true;

            for (OpenKeyInfo k:mKeyList) {
                if (k.getRow() > KEY_ROW_MAX_NUM || k.getColumn() > KEY_COLUMN_MAX_NUM) {
                    isDataValid = false;
                    break;
                }
            }

        }

        if (!isDataValid) {
            throw new DeviceOpException(10002);
        }

        //执行热键传送
        sendHotKeyMain(ipAddress, mKeyList, listener);
    }
    
    /**
     * Sends the keys as four packages on the calling thread rather than on executorService, so the
     * caller blocks until all four are acknowledged or one fails. Progress, completion, cancel and
     * error reach the listener on the main thread. The counters are static fields, so sendHotKey
     * holds the class lock, as the other sends do, while they are in use.
     */
    private static void sendHotKeyMain(String ipAddress,List<OpenKeyInfo> mKeyList, OnSendListener mOnSendListener)
            throws DeviceOpException {
        try {
            // Counters are reset on each call: hasSendHotKeyNum counts keys acknowledged,
            // restKeyInfoNum counts those still to go, and hasSuccessPackageNum counts packages
            // acknowledged.
            keyInfoNum = mKeyList.size();
            restKeyInfoNum = keyInfoNum;
            hasSendHotKeyNum = 0;
            hasSuccessPackageNum = 0;
    
            if(socket != null){
                socket = null;
            }
            // Every package below reuses this socket, its 5 s timeout and the same reply buffer.
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT);
    
            byte[] sendDate = new byte[1024];
            //返回的数据长度
            byte[] buf = new byte[50];
            //接受返回包的容器
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length,
                                                           InetAddress.getByName(ipAddress), 5002);
            // keyInfoNum / 64 + 1 marks the first package index that is padding only. Packages
            // below it take keys from the list while any are left. Example: 100 keys give 2, so
            // packages 0 and 1 carry keys and 2 and 3 are padding. 64 keys also give 2, and
            // package 1 then finds no keys left and is padded.
            int exceedNum = keyInfoNum / HOT_KEY_PACKAGE_SIZE + 1;
            // temp is reused across packages and cleared after each acknowledged package except
            // the last.
            List<OpenKeyInfo> temp = new ArrayList<>();

            // Always four packages, indexes 0 to 3, whatever the list size; the loop ends early on
            // cancel or on a failed exchange.
            for (int i = 0; i < 4; ++i) {
                if (isCancel) {
                    if (mOnSendListener != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnSendListener.onSendProgress(STATUS_CANCEL_SEND);
                            }
                        });
                    }
                    break;
                }
                // packageNum is both the index written into the header and the index the reply
                // must echo.
                packageNum = i;
    
                /*接着发送剩下的热键，不足一包时用空的key填充*/
                Log.e("restKeyInfoNum", "" + restKeyInfoNum);
                Log.e("hasSendHotKeyNum", "" + hasSendHotKeyNum);
                if (packageNum < exceedNum) {
                    // With 64 or more keys left, the next 64 are taken from hasSendHotKeyNum on;
                    // that offset equals i × 64 here because each earlier package moved it by
                    // exactly 64.
                    if (restKeyInfoNum >= HOT_KEY_PACKAGE_SIZE) {
                        for (int j = hasSendHotKeyNum; j < hasSendHotKeyNum + HOT_KEY_PACKAGE_SIZE; ++j) {
                            temp.add(mKeyList.get(j));
                        }
                    } else {
                        // With fewer than 64 left, the remaining keys start at i × 64. Example:
                        // 100 keys at i = 1 give len = 64 + 36 = 100, so keys 64 to 99 are taken
                        // and then padded.
                        int len = i * HOT_KEY_PACKAGE_SIZE + restKeyInfoNum;
                        for (int j = i * HOT_KEY_PACKAGE_SIZE; j < len; ++j) {
                            temp.add(mKeyList.get(j));
                        }
                    }
                    // Short packages are padded with OpenKeyInfo(1,1,1,0), packages 0 to 2 up to
                    // 64 entries and package 3 up to 48. Example: 200 keys leave 8 for package 3,
                    // which gets 40 empty keys.
                    if (temp.size() < HOT_KEY_PACKAGE_SIZE) {
                        if (packageNum < 3) {
                            for (int j = temp.size(); j < HOT_KEY_PACKAGE_SIZE; ++j) {
                                temp.add(new OpenKeyInfo(1,1,1,0));
                            }
    
                        } else {
                            for (int j = temp.size(); j < 3 * (HOT_KEY_PACKAGE_SIZE / 4); ++j) {
                                temp.add(new OpenKeyInfo(1,1,1,0));
                            }
                        }
                    }
                }
    
                //没有热键可发送时，用空的key填满这一包
                if (temp.size() == 0) {
                    // Reached only by packages at or past exceedNum, which took no keys above; for
                    // each of them nextPackageNum > exceedNum holds, so package 3 gets 48 empty
                    // keys and the others get 64.
                    int nextPackageNum = packageNum + 1;
                    if (packageNum < 3) {
                        if (nextPackageNum > exceedNum ) {
                            for (int j = 0; j < HOT_KEY_PACKAGE_SIZE; ++j) {
                                temp.add(new OpenKeyInfo(1,1,1,0));
                            }
                        }
    
                    } else {
                        if (nextPackageNum > exceedNum && packageNum == 3) {
                            for (int j = 0; j < 3 * (HOT_KEY_PACKAGE_SIZE / 4); ++j) {
                                temp.add(new OpenKeyInfo(1,1,1,0));
                            }
                        }
                    }
                }
    
                // getKeyByteArray turns the entries into package bytes; mCount is reset so each
                // package gets its own three tries.
                sendPacket.setData(getKeyByteArray(temp, packageNum));
                mCount = 1;

                if(sendKeyAndReceive(sendPacket, packet, socket)){
    
                    //判断热键是否已经全部发送
                    if (hasSendHotKeyNum < keyInfoNum) {
                        // Only keys from the list count toward hasSendHotKeyNum; padding does not.
                        // Example: 100 keys add 64 after package 0 and 36 after package 1, which
                        // leaves restKeyInfoNum at 0.
                        if ((keyInfoNum - hasSendHotKeyNum) >= HOT_KEY_PACKAGE_SIZE){
                            hasSendHotKeyNum += temp.size();

                        } else {
                            hasSendHotKeyNum += (keyInfoNum - hasSendHotKeyNum);
                        }
                        restKeyInfoNum = keyInfoNum - hasSendHotKeyNum;
                    }

    
                    // The fourth acknowledged package completes the send: hasSendHotKeyNum goes
                    // back to 0 and the listener gets 100.
                    if (++hasSuccessPackageNum == 4) {
                        hasSendHotKeyNum = 0;
                        if (mOnSendListener != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mOnSendListener.onSendProgress(STATUS_COMPLETE_SEND);
                                }
                            });
                        }
                        
                    } else {
                        // Percent of listed keys acknowledged so far, truncated. Example: 100 keys
                        // give 64 after package 0 and 100 after packages 1 and 2. An empty list
                        // divides 0 by 0, which is NaN in float and 0 after the int cast.
                        hotKeyProgress = (int) ((((float) hasSendHotKeyNum / mKeyList.size()) * 100));
                        // temp must be emptied here so the next package starts with no entries.
                        temp.clear();
                        if (mOnSendListener != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mOnSendListener.onSendProgress(hotKeyProgress);
                                }
                            });
                        }
                    }
    
                } else {
                    // A false result from sendKeyAndReceive posts -2 and stops the loop, so
                    // packages not yet sent are skipped.
                    if (mOnSendListener != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnSendListener.onSendProgress(STATUS_CONNECTION_ERROR);
                            }
                        });
                    }
                    break;
                }
            }
            // close is called again in finally; a second close on a DatagramSocket has no effect.
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Sends one hot key package and waits for a reply whose bytes 1 to 4 match packageNum. A short
     * or mismatched reply is handled like a timeout. The retry goes through sendAndReceive, which
     * repeats until mCount passes 2, so a package is sent at most three times. The retry's outcome
     * comes back through isContinue. Any other exception, such as a SocketException after close(),
     * gives false.
     */
    private static boolean sendKeyAndReceive(DatagramPacket sendPacket, DatagramPacket packet, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPacket);
            try {
                socket.receive(packet);
                boolean check = parseKeyRespData(packet);
                if (!check) {
                    throw new SocketTimeoutException("connection time out");
                }else {
                    isContinue = true;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount <= 2) {
                    ++mCount;
                    sendAndReceive(sendPacket, packet, socket);
                } else {
                    isContinue = false;
                    throw new DeviceOpException(10000);
                }
            }
        } catch (DeviceOpException e) {
            e.printStackTrace();
            isContinue = false;
            throw new DeviceOpException(10000);

        } catch (Exception e) {
            e.printStackTrace();
            isContinue = false;
            return false;
        }
        return isContinue;
    }

    /**
     * Accepts a reply of at least two bytes whose bytes 1 to 4, read through
     * CRC16Util.byteArrayToIntFour, equal packageNum; the whole 50-byte buffer is first logged in
     * hex.
     */
    private static boolean parseKeyRespData(DatagramPacket packet) {
        if (packet.getLength() < 2) {
            return false;
        }

        StringBuilder sb = new StringBuilder();
        byte[] bytes = packet.getData();

        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }

        Log.e("收到的条码秤数据", sb.toString());

        int respIndex = 0;

        byte[] indexByte = new byte[4];
        System.arraycopy(bytes, 1, indexByte, 0, indexByte.length);

        respIndex = CRC16Util.byteArrayToIntFour(indexByte);
        return respIndex == packageNum ? true : false;
    }

    /**
     * Builds one hot key package: the 17-byte header, four bytes per entry, then two CRC bytes.
     * Example: 64 entries give 17 + 256 + 2 = 275 bytes and 48 entries give 211. The count goes
     * into bytes 1 to 4 big-endian, so package 3 has 00 00 00 03 there.
     */
    private static byte[] getKeyByteArray(List<OpenKeyInfo> list, int count) {
        int totalLen = 17 + (list.size() * 4) + 2;//整包长度
        byte[] data = new byte[totalLen];

        byte[] head = new byte[17];
        head[0] = 3;
        head[1] = (byte) ((count >> 24) & 0xFF);
        head[2] = (byte) ((count >> 16) & 0xFF);
        head[3] = (byte) ((count >> 8) & 0xFF);
        head[4] = (byte) ((count) & 0xFF);
        head[5] = 0x00;
        head[6] = 10;
        head[7] = (byte) 0x90;
        head[8] = (byte) 0xA1;
        // Bytes 13 and 14 differ only for package 3, the one sendHotKeyMain fills to 48 entries
        // instead of 64.
        if (count != 3) {
            head[13] = 0x01;
            head[14] = 0x02;
        } else {
            head[13] = 0x00;
            head[14] = (byte) 0xC2;
        }

        // Byte 15 is the sum of bytes 1 to 14, kept to its low 8 bits. Example: package 0 gives 10
        // + 0x90 + 0xA1 + 0x01 + 0x02 = 318, stored as 62 (0x3E). Package 3 gives 3 + 10 + 0x90 +
        // 0xA1 + 0xC2 = 512, stored as 0.
        for (int i = 1; i < 15; i++) {
            head[15] =(byte) (head[15] + head[i]);
        }
        head[16] = 4;

        byte[] bcd_scData = new byte[list.size() * 4];
        int l = 0;
        for (OpenKeyInfo t:list) {
            // Each entry is the first 3 bytes of the PLU's BCD form followed by a zero byte;
            // str2Bcd must return at least 3 bytes or arraycopy throws.
            byte[] bcd = BcdUtil.str2Bcd(String.valueOf(t.getPlu()));
            System.arraycopy(bcd, 0, bcd_scData, l, 3);
            l += 3;

            bcd_scData[l++] = 0x00;
        }

        // The CRC covers only the entries, not the header, and its first two bytes end the
        // package.
        byte[] temp = CRC16Util.CRC_XModem(bcd_scData);

        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(bcd_scData, 0, data, head.length, list.size() * 4);
        System.arraycopy(temp, 0, data, (list.size() * 4) + head.length, 2);

        // The log groups the bytes in fours.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; ) {
            sb.append(String.format("%02x", data[i]));
            if (++i % 4 == 0) {
                sb.append("  ");
            }
        }
        Log.e("0628 hot key package", sb.toString());
        return data;
    }

    /**
     * Sends the header-only clear request and hands the result to the listener on the calling
     * thread, not through uiHandler. An IOException, such as an unknown host, is printed, and the
     * listener is not called at all.
     */
    public static synchronized void clearPlu(String ipAddress,OnClearListener listener) throws DeviceOpException {
        try {
            if(socket != null){
                socket.close();
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT);
            byte[] sendDate = new byte[50];
            //返回的数据长度
            byte[] buf = new byte[50];
            //接受返回包的容器
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length,
                                                                     InetAddress.getByName(ipAddress), 5002);
            // packageNum 0 matches the index in the request header, which parseClearRespData
            // expects back.
            mCount = 1;
            packageNum = 0;
            sendPacket.setData(getClearByteArray(0));
            boolean ret = sendClearAndReceive(sendPacket, packet, socket);
            if(listener != null){
                listener.onClearRest(ret);
            }
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * The clear request is the 17-byte header alone, with 10 in byte 8 and nothing in bytes 9 to
     * 14. Example: count 0 gives 10 + 0x90 + 10 = 164, so byte 15 is 0xA4.
     */
    private static byte[] getClearByteArray(int count) {
        byte[] data = new byte[17];

        byte[] head = new byte[17];
        head[0] = 3;
        head[1] = (byte) ((count >> 24) & 0xFF);
        head[2] = (byte) ((count >> 16) & 0xFF);
        head[3] = (byte) ((count >> 8) & 0xFF);
        head[4] = (byte) ((count) & 0xFF);
        head[5] = 0x00;
        head[6] = Byte.valueOf(10+"");
        head[7] = (byte) 0x90;
        head[8] = 10;


        for (int i = 1; i < 15; i++) {
            head[15] += head[i];
        }
        head[16] = 4;
        System.arraycopy(head, 0, data, 0, head.length);

        return data;
    }

    /**
     * Unlike the other helpers it retries by calling itself and keeps its result in a local, not
     * in isContinue. mCount goes 1, 2, 3, so there are at most three sends, and after the third
     * failure isClear stays false. Any other exception gives false.
     */
    private static boolean sendClearAndReceive(DatagramPacket sendPacket, DatagramPacket packet, DatagramSocket socket)
            throws DeviceOpException {
        boolean isClear = false;
        try {
            socket.send(sendPacket);
            try {
                socket.receive(packet);
                boolean check = parseClearRespData(packet);
                if (!check) {
                    throw new SocketTimeoutException("connection time out");
                }else {
                    isClear = true;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount <= 2) {
                    ++mCount;
                    isClear = sendClearAndReceive(sendPacket, packet, socket);
                }
            }
        } catch (DeviceOpException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isClear;
    }

    /**
     * Same check as parseRespData: at least two bytes, and bytes 1 to 4 equal to packageNum.
     */
    private static boolean parseClearRespData(DatagramPacket packet) {
        if (packet.getLength() < 2) {
            return false;
        }

        byte[] bytes = packet.getData();

        for (int i = 0; i < bytes.length; i++) {
            String.format("%02x", bytes[i]);
        }

        int respIndex = 0;
        byte[] indexByte = new byte[4];
        System.arraycopy(bytes, 1, indexByte, 0, indexByte.length);
        respIndex = CRC16Util.byteArrayToIntFour(indexByte);
        return respIndex == packageNum ? true : false;
    }

    /**
     * Takes effect before the next item or package, not during an exchange already waiting for its
     * reply; it is not synchronized, so it can be called while a send holds the class lock.
     */
    public static void cancelSend() {
        isCancel = true;
    }

    /**
     * Always called on the main thread through uiHandler; -1, -2 and 100 each end a send, so no
     * further call follows them for that send.
     */
    public interface OnSendListener {
        /**
         * 实现该方法可以获取到推送的进度
         * @param progress 推送的进度，范围是0-100，-1 表示取消发送，-2 表示连接错误
         */
        void onSendProgress(int progress);
    }

    /**
     * onClearRest gets true only when a clear reply with index 0 arrived within three tries; it
     * runs on the thread that called clearPlu.
     */
    public interface OnClearListener{
        void onClearRest(boolean b);
    }

    /**
     * Carries the arguments of one sendGoods call onto the executor thread.
     */
    private static class SendRunnable implements Runnable{
        String ip;
        List<OpenPluInfo> list;
        OnSendListener mOnSendListener;

        public SendRunnable(String ipAddress, List<OpenPluInfo> list, OnSendListener listener) {
            ip = ipAddress;
            this.list = list;
            mOnSendListener = listener;
        }

        /**
         * Sends one product per package, using the list position as packageNum. After each
         * acknowledged item, i / size × 100 is posted only when it exceeds tempProgress, which
         * then rises by just 1. Example: with 1000 items, i = 10 posts 1, i = 11 posts nothing and
         * i = 20 posts 2. The last item posts 100 instead. An empty list sends nothing and posts
         * nothing.
         */
        @Override
        public void run() {
            // One device operation at a time: the socket and the counters are shared with the
            // hot key, shop code, barcode style and clear calls, which lock the same class.
            synchronized (DeviceSender.class) {
                try {
                    if(socket != null){
                        socket.close();
                    }
                    socket = new DatagramSocket();
                    // 500 ms here rather than SOCKET_TIMEOUT, so a missing reply costs at most
                    // three half-second waits per item.
                    socket.setSoTimeout(500);
                    byte[] sendDate = new byte[1024];
                    //返回的数据长度
                    byte[] buf = new byte[50];
                    //接受返回包的容器
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length,
                                                                   InetAddress.getByName(ip), 5002);

                    int tempProgress = 0;
                    progress = 0;
                    for (int i = 0; i < list.size(); ++i){
                        if (isCancel) {
                            if (mOnSendListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mOnSendListener.onSendProgress(STATUS_CANCEL_SEND);
                                    }
                                });
                            }
                            break;
                        }

                        packageNum = i;
                        // getByteArray can throw, for example a NumberFormatException from a
                        // non-numeric item number or barcode; that leaves the loop through the
                        // outer catch, which posts -2.
                        sendPacket.setData(getByteArray(list.get(i), i));
                        mCount = 1;

                        // A false result posts -2 and stops the loop, so items after it are not
                        // sent.
                        if (sendAndReceive(sendPacket, packet, socket)) {
                            if (i == (list.size() - 1)) {
                                if (mOnSendListener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mOnSendListener.onSendProgress(STATUS_COMPLETE_SEND);
                                        }
                                    });
                                }

                            } else {
                                progress = (int) (((float) i / list.size()) * 100);
                                if (progress > tempProgress) {
                                    tempProgress++;
                                    if (mOnSendListener != null) {
                                        uiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mOnSendListener.onSendProgress(progress);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            if (mOnSendListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mOnSendListener.onSendProgress(STATUS_CONNECTION_ERROR);
                                            throw new DeviceOpException(10000);
                                        } catch (DeviceOpException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                    socket.close();
                } catch (Exception e) {
                    // Any exception, including an unknown host from getByName, ends the send with
                    // -2.
                    e.printStackTrace();
                    if (mOnSendListener != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnSendListener.onSendProgress(STATUS_CONNECTION_ERROR);
                            }
                        });
                    }
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }


    }

    /**
     * The goods exchange, also used for retries by the hot key, shop code and barcode helpers. It
     * accepts a reply only if bytes 1 to 4 equal packageNum; otherwise it calls itself again while
     * mCount is at most 2. The result is kept in isContinue, so a nested retry's outcome is what
     * the outermost call returns. Exceptions other than a timeout give false without a retry.
     */
    private static boolean sendAndReceive(DatagramPacket sendPacket, DatagramPacket packet, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPacket);
            try {
                socket.receive(packet);
                boolean check = parseRespData(packet);
                if (!check) {
                    throw new SocketTimeoutException("connection time out");
                }else {
                    isContinue = true;
                }
            } catch (SocketTimeoutException e) {
                if (mCount <= 2) {
                    ++mCount;
                    sendAndReceive(sendPacket, packet, socket);
                } else {
                    isContinue = false;
                }
            }
        } catch (DeviceOpException e) {
            isContinue = false;

        } catch (Exception e) {
            isContinue = false;
            return false;
        }
        return isContinue;
    }

    /**
     * The first try accepts any reply of two bytes or more, but its retries go through
     * sendAndReceive, which also requires bytes 1 to 4 to equal packageNum; setShopCode sets that
     * to 0 to match the request header.
     */
    private static boolean sendShopCodeAndReceive(DatagramPacket sendPacket, DatagramPacket packet, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPacket);
            try {
                socket.receive(packet);
                boolean check = parseShopCodeRespData(packet);
                if (!check) {
                    throw new SocketTimeoutException("connection time out");
                }else {
                    isContinue = true;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount <= 2) {
                    ++mCount;
                    sendAndReceive(sendPacket, packet, socket);
                } else {
                    isContinue = false;
                    throw new DeviceOpException(10000);
                }
            }
        } catch (DeviceOpException e) {
            e.printStackTrace();
            isContinue = false;
            throw new DeviceOpException(10000);

        } catch (Exception e) {
            e.printStackTrace();
            isContinue = false;
            return false;
        }
        return isContinue;
    }
    /**
     * Same flow as sendShopCodeAndReceive, with parseBarcodeRespData judging the first reply.
     */
    private static boolean sendBarcodeAndReceive(DatagramPacket sendPacket, DatagramPacket packet, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPacket);
            try {
                socket.receive(packet);
                boolean check = parseBarcodeRespData(packet);
                if (!check) {
                    throw new SocketTimeoutException("connection time out");
                }else {
                    isContinue = true;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount <= 2) {
                    ++mCount;
                    sendAndReceive(sendPacket, packet, socket);
                } else {
                    isContinue = false;
                    throw new DeviceOpException(10000);
                } }
        } catch (DeviceOpException e) {
            e.printStackTrace();
            isContinue = false;
            throw new DeviceOpException(10000);

        } catch (Exception e) {
            e.printStackTrace();
            isContinue = false;
            return false;
        }
        return isContinue;
    }

    /**
     * Checks only the length, so any reply of at least two bytes counts as success; the whole
     * 50-byte buffer is logged in hex.
     */
    private static boolean parseShopCodeRespData(DatagramPacket packet) {
        if (packet.getLength() < 2) {
            Log.e("check fail","1");
            return false;
        }

        byte[] bytes = packet.getData();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        Log.e("0220 shopCode msg", sb.toString());
        return true;
    }
    
    /**
     * Same length-only check as parseShopCodeRespData, with its own log tag.
     */
    private static boolean parseBarcodeRespData(DatagramPacket packet) {
        if (packet.getLength() < 2) {
            Log.e("check fail","1");
            return false;
        }

        byte[] bytes = packet.getData();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        Log.e("0219 ip device msg", sb.toString());
        return true;
    }

    /**
     * Used by sendAndReceive for goods and for every retry; unlike parseKeyRespData it logs
     * nothing.
     */
    private static boolean parseRespData(DatagramPacket packet) {
        if (packet.getLength() < 2) {
            return false;
        }

        byte[] bytes = packet.getData();

        int respIndex = 0;
        byte[] indexByte = new byte[4];
        System.arraycopy(bytes, 1, indexByte, 0, indexByte.length);
        respIndex = CRC16Util.byteArrayToIntFour(indexByte);
        return respIndex == packageNum ? true : false;
    }

    /**
     * 设置条码纸样式包
     * */
    private static byte[] getBarcodeArray(int boradNum) {
        // The request is 26 bytes: a header with index 0 and 195 in byte 8, then 9 data bytes.
        // Byte sum example: 10 + 0x90 + 195 = 349, stored as 93 (0x5D). No CRC follows, unlike
        // goods and hot key packages.
        byte[] total = new byte[26];
        byte[] head = new byte[17];
        int count = 0;

        head[0] = 3;
        head[1] = (byte) ((count >> 24) & 0xFF);
        head[2] = (byte) ((count >> 16) & 0xFF);
        head[3] = (byte) ((count >> 8) & 0xFF);
        head[4] = (byte) ((count) & 0xFF);
        head[5] = 0x00;
        head[6] = Byte.valueOf(10+"");
        head[7] = (byte) 0x90;
        head[8] = (byte) 195;

        for (int i = 1; i < 15; i++) {
            head[15] += head[i];
        }
        head[16] = 4;

        System.arraycopy(head, 0, total, 0, head.length);

        byte[] data = new byte[9];
        byte[] byte1 = new byte[]{(byte) 255, (byte)255, (byte)255};
        // Only byte 3 of the array from HexUtil.intToByteArray goes into data byte 3; the other
        // data bytes are 0xFF, giving FF FF FF b FF FF FF FF FF.
        byte[] byte2 = HexUtil.intToByteArray(boradNum);

        for (int i = 0; i < byte2.length; i++) {
            Log.e("byte2[" + i + "]", String.format("%02x", byte2[i]));
        }
        data[3] = byte2[3];

        byte[] byte3 = new byte[]{(byte)255, (byte)255, (byte)255, (byte)255, (byte)255};
        System.arraycopy(byte1, 0, data, 0, byte1.length);
        System.arraycopy(byte3, 0, data, byte1.length + 1, byte3.length);

        System.arraycopy(data, 0, total, head.length, data.length);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x", data[i]));
            sb.append("  ");
        }
        Log.e("0219 barcode package", sb.toString());

        return total;
    }

    /**
     * 设置设备商店代码及商店号
     * */
    private static byte[] getShopCodeArray(int shopCode) {
        // Same 26-byte layout and header as getBarcodeArray, byte 8 included, so only the data
        // bytes tell the two requests apart.
        byte[] total = new byte[26];
        byte[] head = new byte[17];
        int count = 0;

        head[0] = 3;
        head[1] = (byte) ((count >> 24) & 0xFF);
        head[2] = (byte) ((count >> 16) & 0xFF);
        head[3] = (byte) ((count >> 8) & 0xFF);
        head[4] = (byte) ((count) & 0xFF);
        head[5] = 0x00;
        head[6] = Byte.valueOf(10+"");
        head[7] = (byte) 0x90;
        head[8] = (byte) 195;

        for (int i = 1; i < 15; i++) {
            head[15] += head[i];
        }
        head[16] = 4;

        System.arraycopy(head, 0, total, 0, head.length);

        byte[] data = new byte[9];

        // Data byte 0 takes byte 3 of the shop code array, and data byte 3 takes byte 3 of the
        // array for the constant 2; the rest are 0xFF, giving s FF FF t FF FF FF FF FF.
        byte[] byte1 = HexUtil.intToByteArray(shopCode);
        byte[] byte2 = HexUtil.intToByteArray(2);
        data[0] = byte1[3];

        byte[] data2 = new byte[]{-1, -1, byte2[3], -1, -1, -1, -1, -1};
        System.arraycopy(data2,0,data,1,data2.length);
        System.arraycopy(data, 0, total, head.length, data.length);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x", data[i]));
            sb.append("  ");
        }
        Log.e("0220 shopCode package", sb.toString());

        return total;
    }

    /**
     * Builds one 531-byte product package: the 17-byte header, a 512-byte record, then 2 CRC bytes
     * over the record only. Header bytes 13 and 14 are both 2 and byte 8 is 0, so for count 0 byte
     * 15 is 10 + 0x90 + 2 + 2 = 158 (0x9E). Each count adds its own bytes to that sum.
     */
    private static byte[] getByteArray(OpenPluInfo info, int count) {
        byte[] data = new byte[531];

        byte[] head = new byte[17];
        head[0] = 3;
        head[1] = (byte) ((count >> 24) & 0xFF);
        head[2] = (byte) ((count >> 16) & 0xFF);
        head[3] = (byte) ((count >> 8) & 0xFF);
        head[4] = (byte) ((count) & 0xFF);
        head[5] = 0x00;
        head[6] = Byte.valueOf(10+"");
        head[7] = (byte) 0x90;
        head[8] = 0x00;

        //根据信息来修改dataParameter
        head[13] = 0x02;
        head[14] = 0x02;

        for (int i = 1; i < 15; i++) {
            head[15] += head[i];
        }
        head[16] = 4;

        byte[] bcdData = new byte[512];
        // Record offsets 0 to 2 hold the first 3 bytes of the PLU in BCD.
        byte[] bcd = BcdUtil.str2Bcd(String.valueOf(info.getPlu()));
        System.arraycopy(bcd, 0, bcdData, 0, 3);
        //商品码写入
        try {
            // The item number is parsed as a long and written back as decimal digits from offset
            // 3, which drops leading zeros: "00123" becomes "123". A non-numeric or null value
            // throws NumberFormatException, which this catch does not handle.
            byte[] tempBytes = String.valueOf(Long.parseLong(info.getItemNo())).getBytes("GBK");
            System.arraycopy(tempBytes, 0, bcdData, 3, tempBytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //条码ID
        byte[] barcodeIdBytes = HexUtil.intToByteArray(info.getBarcodeId());
        //条码写入
        try {
            // The barcode is parsed the same way, and its digits start at offset 19, 16 bytes
            // after the item number's start.
            byte[] tempBytes = String.valueOf(Long.parseLong(info.getBarcode())).getBytes("GBK");
            System.arraycopy(tempBytes, 0, bcdData, 19, tempBytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Offset 39 holds the constant 0x16, ahead of the name, which starts at 41.
        bcdData[39] = 0x16;
        try {
            // The name gets offsets 41 to 160; a longer name is cut at 120 bytes so it stays clear
            // of the price written next at 161. A null name throws inside this try and leaves the
            // field empty.
            byte[] nameBytes = info.getName().getBytes("GBK");
            System.arraycopy(nameBytes, 0, bcdData, 41, Math.min(nameBytes.length, 120));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Price bytes from CRC16Util.toHH6 start at offset 161, right after the name area.
        byte[] hh6 = CRC16Util.toHH6(info.getPrice());
        System.arraycopy(hh6, 0, bcdData, 161, hh6.length);
        //条码ID写入
        byte[] byte3 = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, barcodeIdBytes[3], 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00};
        // This 17-byte block covers offsets 167 to 183: the barcode id byte lands at 174 and the
        // 0x01 at 182, and all else is zero.
        System.arraycopy(byte3, 0, bcdData, 167, byte3.length);

        // Written after the block at 167, since offset 178 lies inside it; in the other order the
        // block's zeros would overwrite the bytes from toHH2.
        byte[] hh2 = CRC16Util.toHH2(info.getValidTime());
        System.arraycopy(hh2, 0, bcdData, 178, hh2.length);

        //商品类型
        if(info.getSaleType() == 1){
            // Offset 184 is 1 only when getSaleType() returns 1; any other type gives 0.
            bcdData[184] = 1;
        }else {
            bcdData[184] = 0;
        }

        bcdData[185] = (byte) 0x81;

        byte[] hh_tare = CRC16Util.toHH6((long) info.getTare());

        System.arraycopy(hh_tare, 0, bcdData, 189, hh_tare.length);

        // The CRC is computed over all 512 record bytes, unused zeros included, and is written at
        // offsets 529 and 530 of the package.
        byte[] temp = CRC16Util.CRC_XModem(bcdData);

        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(bcdData, 0, data, head.length, 512);
        System.arraycopy(temp, 0, data, 512 + head.length, 2);
        return data;
    }
}
