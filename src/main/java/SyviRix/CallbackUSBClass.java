/*
 * Connects a native library's USB callbacks, passed through JNA pointers, to the Android USB host
 * API. It selects devices from two vendor IDs by position on Android 4 and earlier and by product
 * name on later releases. callBackUSBClass maps codes 0 to 4 onto open, send, read, set timeouts
 * and close. These wrap connect, write, read and disconnect and return 0 or -1 with the
 * transferred count in an out-parameter. connect sets des_dev, connection and the split flag,
 * which read and write then use until disconnect. Timeouts from code 3 apply to all later
 * transfers.
 */
package SyviRix;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class CallbackUSBClass implements USBClassInterface {
    public UsbManager mUsbManager;
    public UsbAccessory mAccessory;
    /**
     * The same action string names the PendingIntent and the IntentFilter, so the
     * requestPermission result is delivered to mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    private boolean mPermissionRequestPending;
    private Context mActivity = null;
    private String mDecode_type = null;
    /**
     * Loop cursor of connect, which mUsbReceiver also writes. connect's final check treats null as
     * "nothing chosen".
     */
    private UsbDevice device = null;
    /**
     * The device chosen by connect. read and write take interface 0 from it.
     */
    private UsbDevice des_dev = null;
    private UsbDeviceConnection connection = null;
    private final static int WRITEBYTEMAX = 4096;
    /**
     * When nonzero, read strips a 5-byte header from replies that start with 0x05. Only a
     * successful connect sets it.
     */
    private int nIsSplit = 0;
    /**
     * Timeouts in milliseconds for each bulkTransfer. Code 3 replaces them.
     */
    private int nWriteTime = 3000;
    private int nReadTime = 5000;

    public CallbackUSBClass(Context Activity) {
        this.mActivity = Activity;
    }

    /**
     * nElement is the command code here: 0 opens by devicename, 1 sends, 2 reads, 3 sets timeouts
     * and 4 closes. Any other value returns -1. nbitesWrited is the byte count for sending and the
     * buffer size for reading. nElementPoint is passed to the read callback, which does not use
     * it.
     */
    @Override
    public int callBackUSBClass(
                           int nElement,
                           Pointer devicename,
                           int nissplit,
                           Pointer data,
                           int nbitesWrited,
                           int nElementPoint,
                           int writetime,
                           int readtime,
                           IntByReference nbitesWrite) {

        switch (nElement) {
            case 0: {
                return callBackUsbClassOpenPrinter(devicename, nissplit);
            }
            case 1: {
                return callBackUsbClassSendData(data, nbitesWrited, nbitesWrite);
            }
            case 2: {
                return callBackUsbClassReadData(data, nbitesWrited,nElementPoint, nbitesWrite);
            }
            case 3: {
                return callBackUsbClassSetTimeout(writetime, readtime);
            }
            case 4: {
                return callBackUsbClassClosePort();
            }
            default: {
                break;
            }
        }
        return -1;
    }

    public int  callBackUsbClassOpenPrinter(Pointer devicename, int nissplit) {
        // The device name is read as a NUL-terminated string from native memory and must match a
        // product name exactly on Android 5 and later.
        String strDeviceName = devicename.getString(0);
        Log.d("callBackOpenPrinter", strDeviceName);
        try {
            connect(strDeviceName,nissplit);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
    /**
     * senbytemax bytes are copied out of native memory before sending. nbitesWrite is set only
     * when the send succeeds.
     */
    public int  callBackUsbClassSendData(Pointer data, int senbytemax, IntByReference nbitesWrite) {
        int nLength = 0;
        try {
            byte[] sendbuff = data.getByteArray(0, senbytemax);
            nLength = write(sendbuff);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
        if (nLength < 0) {
            return -1;
        }
        nbitesWrite.setValue(nLength);
        return 0;
    }
    /**
     * Always reads from endpoint 1.
     */
    public int  callBackUsbClassReadData(Pointer data, int revsmax,int pointlength, IntByReference nbitesRead) {
        byte readbuff[] = new byte[revsmax];
        Arrays.fill(readbuff, (byte)0);
        int nLength = 0;
        try {
            nLength = read(readbuff, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
        // The bytes are copied back as they are, and the rest of the buffer is filled with zeros.
        data.write(0, readbuff, 0, readbuff.length);
        // The count is stored even when it is 0, so the caller receives 0 alongside the -1 status.
        nbitesRead.setValue(nLength);
        if (nLength == 0) {
            return -1;
        }
        return 0;
    }
    /**
     * Stored without validation and used by the next transfer, including on an already open
     * connection.
     */
    public int  callBackUsbClassSetTimeout(int nWriteTimeOut, int nReadTimeOut) {
        nWriteTime = nWriteTimeOut;
        nReadTime = nReadTimeOut;
        return 0;
    }
    /**
     * A failure while closing or unregistering becomes -1.
     */
    public int  callBackUsbClassClosePort() {
        try {
            disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Opens the first device from the two accepted vendors that passes the version-dependent check
     * below, and records the split flag for read. It throws IOException when the device is not yet
     * allowed (permission is then asked for), the open returns null or no device is left in device.
     */
    public void connect(String devicename, int nissplit) throws IOException {
        mUsbManager = (UsbManager) mActivity.getSystemService(mActivity.USB_SERVICE);
        // Only the major version of the release string is compared; "4.4.2" gives "4" and "10"
        // gives "10".
        String substr1 = Build.VERSION.RELEASE.split("\\.")[0];


        HashMap<String, UsbDevice> devicelist = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = devicelist.values().iterator();

        while(deviceIterator.hasNext()){
            device = deviceIterator.next();
            if (device.getVendorId() == 5455 || device.getVendorId() == 1008 ) {

                // On Android 1.x-4.x the first matching device is taken without checking the product name
                if (substr1.equals("4") || substr1.equals("3") || substr1.equals("2") || substr1.equals("1")) {
                    // A device without permission throws at once instead of being skipped, so no
                    // later device is examined in this call.
                    if (!mUsbManager.hasPermission(device)) {
                        // The user is asked; the device is opened on a later connect, once allowed.
                        mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                        mActivity.registerReceiver(mUsbReceiver, filter);
                        mUsbManager.requestPermission(device, mPermissionIntent);
                        throw new IOException();
                    }
                    // On these releases the first permitted device from either vendor is used, and
                    // devicename is ignored.
                    des_dev = device;
                    connection = mUsbManager.openDevice(des_dev);
                    if (connection == null) {
                        Log.i("Error", new String("usb connection is null"));
                        throw new IOException();
                    }
                    // The split flag is recorded only after the open succeeds, so a failed connect
                    // keeps the previous mode.
                    nIsSplit = nissplit;
                    break;
                } else {
                    // getProductName is an API level 21 method, so names are compared only on
                    // releases 5 and later.
                    if ((device.getProductName()).equals(devicename)) {
                        if (!mUsbManager.hasPermission(device)) {
                            mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                            mActivity.registerReceiver(mUsbReceiver, filter);
                            mUsbManager.requestPermission(device, mPermissionIntent);
                            throw new IOException();
                        }
                        des_dev = device;
                        connection = mUsbManager.openDevice(des_dev);
                        if (connection == null) {
                            Log.i("Error", new String("usb connection is null"));
                            throw new IOException();
                        }
                        nIsSplit = nissplit;
                        break;
                    }
                    // A device of another product name is not the one asked for.
                    device = null;
                }
            } else {
                // A device from another vendor clears device, so a scan that ends without a break
                // leaves it null.
                device = null;
            }
        }
        // device is non-null only after a break, because every path that neither breaks nor throws
        // sets it to null.
        if (device == null) {
            Log.i("Error", new String("no usb device found"));
            throw new IOException();
        }
    }

    public int read(byte[] bytes,int nElement) throws IOException, SocketTimeoutException, InterruptedException {
        // Returns 0 when the buffer or device is missing, or when there is no connection and
        // nElement is 1 or 2.
        if( (bytes == null) || (des_dev == null) || ( (connection == null) && (nElement>0) && (nElement<3) ) ) {
            return 0;
        }
        int nReturnLength = 0;
        UsbInterface intf = des_dev.getInterface(0);
        UsbEndpoint ep = intf.getEndpoint(nElement);
        // Interface 0 is claimed with force on every read. Per the Android API, force detaches a
        // bound kernel driver.
        connection.claimInterface(intf, true);
        byte[] read = new byte[bytes.length];
        if(nElement == 1){
            nReturnLength = connection.bulkTransfer(ep, read, bytes.length, nReadTime);
        } else{
            // For endpoints other than 1, the first transfer's data and count are discarded and
            // only the second counts.
            connection.bulkTransfer(ep, read, bytes.length, nReadTime);
            nReturnLength = connection.bulkTransfer(ep, read, bytes.length, nReadTime);
        }
        // The whole buffer is logged, including bytes past the received count.
        Log.i("read", bytesToHexString(read,bytes.length));
        if(nReturnLength > 0){
            // With splitting off, the received bytes are passed through unchanged.
            if (nIsSplit == 0){
                System.arraycopy(read, 0, bytes, 0, nReturnLength);
                return nReturnLength;
            } else {
                // With splitting on, a reply starting with 0x05 loses its first 5 bytes when
                // longer than 5. For 12 received bytes, bytes 5 to 11 are copied and 7 is
                // returned. A reply of 1 to 5 bytes is passed through whole.
                if (read[0] == 0x05) {
                    if(nReturnLength > 5){
                        int nLeng = nReturnLength -5;
                        //截除前5位
                        System.arraycopy(read, 5, bytes, 0, nLeng);
                        return nLeng;
                    } else if( (nReturnLength > 0 ) && (nReturnLength < 6) ) {
                        System.arraycopy(read, 0, bytes, 0, nReturnLength);
                        return nReturnLength;
                    }
                } else {
                    // A reply whose first byte is not 0x05 is copied unchanged even with splitting
                    // on.
                    if( nReturnLength > 0 ){
                        System.arraycopy(read, 0, bytes, 0, nReturnLength);
                        return nReturnLength;
                    }
                }
            }

        } else {
            // A zero or negative transfer count returns 0, which the read callback reports as -1.
            Log.i("read", new String("read fail"));
        }
        return 0;
    }

    /**
     * Sends through endpoint 0 in pieces of at most 4096 bytes and returns the bytes sent in all.
     * For example, 5000 bytes go out as 4096 then 904, and 5000 is returned. It returns -1 with
     * no device or connection, or when a transfer fails.
     */
    public int write(byte[] bytes) throws IOException, SocketTimeoutException, InterruptedException {
        if( (des_dev == null) || (connection == null) || (bytes == null) ) {
            return -1;
        }
        UsbInterface intf = des_dev.getInterface(0);
        UsbEndpoint ep = intf.getEndpoint(0); // 获取端点，第一个是写出(写入)
        connection.claimInterface(intf, true); // 在此之前调用 usbDeviceConnection.claimInterface(usbInterface, force); 声明获取该接口的使用权

        int nLeng = 0;
        int nReturnLength = 0;
        //如果输入数据超过4096个字节，需要分包写入
        if(bytes.length > WRITEBYTEMAX){
            // One 4096-byte buffer is reused for each full piece and for the remainder.
            byte[] tmpbuff = new byte[WRITEBYTEMAX];
            Arrays.fill(tmpbuff,(byte)0x00);
            nLeng = bytes.length / WRITEBYTEMAX;
            int nMod = bytes.length % WRITEBYTEMAX;
            for(int i = 0; i < nLeng; i++){
                System.arraycopy(bytes, 0+i*WRITEBYTEMAX, tmpbuff, 0, WRITEBYTEMAX);
                // A short piece is not retried. Its real count is added, so the total may be below
                // bytes.length.
                int nSent = connection.bulkTransfer(ep, tmpbuff, WRITEBYTEMAX, nWriteTime);
                if (nSent < 0) {
                    return -1;
                }
                nReturnLength += nSent;
                Log.d("write", new String(tmpbuff));
            }
            if(nMod != 0){
                // The remainder is copied to the front of tmpbuff. Bytes beyond nMod keep stale
                // data, but only nMod bytes are sent.
                for(int i= 0; i < nMod; i++){
                    tmpbuff[i] = bytes[nLeng*WRITEBYTEMAX+i];
                }
                int nSent = connection.bulkTransfer(ep, tmpbuff, nMod, nWriteTime);
                if (nSent < 0) {
                    return -1;
                }
                nReturnLength += nSent;
                Log.d("write", new String(tmpbuff));
            }
        } else{
            // Up to 4096 bytes go out in one transfer, and its result is returned directly,
            // including a negative value.
            byte[] tmpbuff = new byte[bytes.length];
            Arrays.fill(tmpbuff,(byte)0x00);
            System.arraycopy(bytes, 0, tmpbuff, 0, bytes.length);
            nReturnLength = connection.bulkTransfer(ep, tmpbuff, bytes.length,  nWriteTime);
            Log.d("write", new String(tmpbuff));
        }
        return nReturnLength;
    }

    /**
     * connection is cleared before the receiver is unregistered, so a repeated call does nothing.
     * Any exception from closing or unregistering becomes IOException.
     */
    public void disconnect() throws IOException {
        try {
            if (connection != null) {
                connection.close();
                connection = null;
                mActivity.unregisterReceiver(mUsbReceiver);
            }
        } catch (Exception e) {
            Log.i("Error", new String("usb disconnect Io Error!"));
            throw new IOException();
        }
    }

    /**
     * Reads endpoint 1 of interface 0 with a single transfer, subject to the split rule.
     */
    public int read(byte[] bytes) throws IOException, SocketTimeoutException, InterruptedException {
        return read(bytes, 1);
    }

    /**
     * Sets the charset for write(String). Null or empty falls back to GBK, which is then stored.
     */
    public void DecodeType(String type) {
        mDecode_type = type;
    }

    /**
     * Encodes with the stored charset, sends, then sleeps one millisecond per five characters, at
     * least one: 12 characters wait 2 ms and 3 wait 1 ms. An interrupt during the sleep is
     * ignored. An unknown charset or a failed send becomes IOException.
     */
    public void write(String text) throws IOException, SocketTimeoutException, InterruptedException {
        if ((mDecode_type == null) || (mDecode_type.length() == 0)) {
            mDecode_type = "GBK";
        }
        try {
            byte[] buff = text.getBytes(mDecode_type);
            int waittime;
            if (write(buff) < 0) {
                throw new IOException();
            }
            waittime = text.length()/5;
            if(waittime == 0){
                waittime = 1;
            }
            try{
                Thread.sleep(waittime);
            }catch (InterruptedException e) {
            }
            Log.i("write", text);

        } catch (Exception e) {
            Log.i("Error", new String("USB write Io Error!"));
            throw new IOException();
        }
    }

    //将buffer转化成字符
    public String byte2hex(byte[] bs) {
        // Each byte becomes a space and two lowercase hex digits, so {0x0A, 0xFF} gives " 0a ff"
        // and an empty array gives "".
        String hex = "";
        String temp;
        for (int i = 0; i < bs.length; i++) {
            temp = Integer.toHexString(bs[i] & 0x000000ff);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            hex += " " + temp;
        }
        return hex;
    }

    /**
     * Writes the first len bytes as uppercase hex pairs with no separator, with len capped at the
     * array length. {0x0A, 0xFF} with len 5 gives "0AFF".
     */
    public static String bytesToHexString(byte[] src, int len){
        if (src.length < len){
            len = src.length;
        }
        StringBuffer stringBuilder = new StringBuffer(len);

        for (int i = 0; i < len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * Handles the permission broadcast registered in connect. It only updates fields; connect
     * refuses a device until its permission is granted.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // This overwrites the shared device field that connect's loop and final null
                    // check use.
                    device = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                    intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    mPermissionRequestPending = false;
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                if (accessory != null) {
                    accessory.equals(mAccessory);
                }
            }
        }
    };
}
