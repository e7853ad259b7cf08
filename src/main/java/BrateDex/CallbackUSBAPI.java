/*
 * Connects a native library's USB callbacks, passed through JNA pointers, to the Android USB host
 * API for devices from two vendor IDs. callBackUSB maps command codes 0 to 4 onto open, send,
 * read, set timeouts and close. Each of those wraps connect, write, read or disconnect, turns
 * exceptions and lengths into a 0 or -1 status and fills the by-reference count. connect sets
 * des_dev and connection, read and write use them, and disconnect clears the connection. Open
 * therefore has to succeed before send or read do anything, and timeouts set by command 3 apply to
 * every later transfer.
 */
package BrateDex;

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
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class CallbackUSBAPI implements USBInterface
{
    public UsbManager mUsbManager;
    public UsbAccessory mAccessory;
    /**
     * The same action string names the PendingIntent and the IntentFilter, so the broadcast
     * answering requestPermission reaches mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    private boolean mPermissionRequestPending;
    private Context mActivity = null;
    private String mDecode_type = null;
    /**
     * Loop cursor of connect, which mUsbReceiver also writes. After a scan it holds the last
     * device examined, so it is null only when the device list was empty.
     */
    private UsbDevice device = null;
    /**
     * The device chosen by connect. read and write take interface 0 from it and return early while
     * it is null.
     */
    private UsbDevice des_dev = null;
    /**
     * Open connection to des_dev. connect sets it at its end and disconnect clears it.
     */
    private UsbDeviceConnection connection = null;
    private final static int WRITEBYTEMAX = 4096;
    /**
     * Timeouts in milliseconds for every bulkTransfer. callBackSetTimeout replaces them.
     */
    private int nWriteTime = 3000;
    private int nReadTime = 5000;

    public CallbackUSBAPI(Context Activity) {
        this.mActivity = Activity;
    }

    /**
     * nCommand 0 opens, with nType as the descriptor value; 1 sends; 2 reads; 3 sets timeouts; 4
     * closes. Any other code returns -1 and changes nothing. nbitesWrited is the byte count for
     * both sending and reading, and nbitesWrite receives the count actually moved.
     */
    @Override
    public int callBackUSB(int nCommand,
                           int nType,
                           Pointer data,
                           int nbitesWrited,
                           int nElement,
                           int writetime,
                           int readtime,
                           IntByReference nbitesWrite) {

        switch (nCommand) {
            case 0: {
                return callBackOpenPrinter(nType);
            }
            case 1: {
                return callBackSendData(data, nbitesWrited, nbitesWrite);
            }
            case 2: {
                return callBackReadData(data, nbitesWrited, nElement, nbitesWrite);
            }
            case 3: {
                return callBackSetTimeout(writetime, readtime);
            }
            case 4: {
                return callBackClosePort();
            }
            default: {
                break;
            }
        }
        return -1;
    }

    /**
     * nType goes to connect as desCofFlag, so -1 accepts the first permitted candidate. Any
     * IOException from the scan or the open becomes -1.
     */
    public int  callBackOpenPrinter(int nType) {
        try {
            connect(nType);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
    /**
     * The nbitesWrited bytes are copied out of native memory before sending. The out-parameter is
     * set only on success, so after -1 it keeps its previous value.
     */
    public int  callBackSendData(Pointer data, int nbitesWrited, IntByReference nbitesWrite) {
        int nLength = 0;
        try {
            byte[] sendbuff = data.getByteArray(0, nbitesWrited);
            nLength = write(sendbuff);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
        // write returns -1 when there is no device or connection, or when a piece fails, so these
        // count as failure and not as a length.
        if (nLength < 0) {
            return -1;
        }
        nbitesWrite.setValue(nLength);
        return 0;
    }
    /**
     * nElement is the endpoint index on interface 0. Index 1 reads once, and other indexes read
     * twice, keeping only the second result.
     */
    public int  callBackReadData(Pointer data, int length,int nElement, IntByReference nbitesRead) {
        byte readbuff[] = new byte[length];
        Arrays.fill(readbuff, (byte)0);
        int nLength = 0;
        try {
            nLength = read(readbuff, nElement);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
        // The bytes are copied back as they are, and the rest of the buffer is filled with zeros.
        data.write(0, readbuff, 0, readbuff.length);
        // nbitesRead is set even when nothing arrived, so the caller sees 0 together with the -1
        // status.
        nbitesRead.setValue(nLength);
        if (nLength == 0) {
            return -1;
        }
        return 0;
    }
    /**
     * The values are stored without checks and take effect on the next transfer, including on a
     * connection that is already open.
     */
    public int  callBackSetTimeout(int nWriteTimeOut, int nReadTimeOut) {
        nWriteTime = nWriteTimeOut;
        nReadTime = nReadTimeOut;
        return 0;
    }
    /**
     * Closes the connection and unregisters the permission receiver. A failure in either becomes
     * -1.
     */
    public int  callBackClosePort() {
        try {
            disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Scans attached devices for the two accepted vendor IDs. A candidate not yet allowed is
     * skipped once permission is asked for. Each other candidate is opened briefly to read its
     * raw descriptors and then closed. The first one whose 16-bit value equals desCofFlag
     * becomes des_dev; with desCofFlag -1, any candidate does. That device is reopened after the
     * loop.
     */
    public void connect(int desCofFlag) throws IOException {
        // The manager is fetched again on each connect, and this method is what assigns the public
        // mUsbManager field.
        mUsbManager = (UsbManager) mActivity.getSystemService(mActivity.USB_SERVICE);

        HashMap<String, UsbDevice> devicelist = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = devicelist.values().iterator();

        while(deviceIterator.hasNext()){
            device = deviceIterator.next();

            // Devices from other vendors are ignored but still left in device, so the null check
            // after the loop fails only for an empty list.
            if (device.getVendorId() == 5455 || device.getVendorId() == 1008 ) {

                if (!mUsbManager.hasPermission(device)) {
                    // The user is asked; this device is taken on a later connect, once allowed.
                    mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                    IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                    mActivity.registerReceiver(mUsbReceiver, filter);
                    mUsbManager.requestPermission(device, mPermissionIntent);
                    continue;
                }

                // The candidate is opened only to read its raw descriptors. A null open aborts the
                // whole scan, even when a later device would match.
                connection = mUsbManager.openDevice(device);
                if (connection == null) {
					//提示未连接
                    Log.i("Error", new String("no usb device found"));
                    throw new IOException();
                } else {
                    // Match the requested value against bytes 12-13 of the raw descriptors
                    byte[] buffer;
                    buffer = connection.getRawDescriptors();
                    // These bytes form the 16-bit value, low byte first. In the standard device
                    // descriptor that the raw descriptors begin with, offset 12 is bcdDevice. For
                    // bytes 0x34 and 0x12 the value is 0x34 + 0x12 * 256 = 4660. Byte 13 is not
                    // masked, so it is added as a signed byte.
                    int nVendorId = buffer[12] & 0xff;
                    nVendorId += (buffer[13]) * 256;
                    if( (desCofFlag == nVendorId) || (desCofFlag == -1) ){
                        // The probe connection is closed before the break, and the chosen device
                        // is reopened after the loop.
                        connection.close();
                        connection = null;
                        des_dev = device;
                        break;
                    } else {
                        connection.close();
                        connection = null;
                    }
                }
            }
        }
        // des_dev stays null when no candidate matched or every candidate was waiting for
        // permission.
        if (device == null || des_dev == null) {
			//提示未连接
            Log.i("Error", new String("no usb device found"));
            throw new IOException();
        } else {
            // This connection stays open until disconnect, and read and write work only after this
            // point.
            connection = mUsbManager.openDevice(des_dev);
            if (connection == null) {
				//提示未连接
                Log.i("Error", new String("usb connection is null"));
                throw new IOException();
            }
        }
    }

    public int read(byte[] buffer,int nElement) throws IOException, SocketTimeoutException, InterruptedException {
        // Returns 0 when the buffer or device is missing, or when there is no connection and
        // nElement is 1 or 2.
        if( (buffer == null) || (des_dev == null) || ( (connection == null) && (nElement>0) && (nElement<3) ) ) {
            return 0;
        }
        UsbInterface intf = des_dev.getInterface(0);
        UsbEndpoint ep = intf.getEndpoint(nElement);
        // Claims interface 0 with force on every call. Per the Android API, force detaches a
        // kernel driver bound to the interface.
        connection.claimInterface(intf, true);
        byte[] read = new byte[buffer.length];
        int nReturnLength = 0;
        if(nElement == 1){
            nReturnLength = connection.bulkTransfer(ep, read, buffer.length, nReadTime);
            Log.i("read", new String(read));
        } else {
            // The first transfer's result is discarded and its data is overwritten by the second
            // transfer.
            connection.bulkTransfer(ep, read, buffer.length, nReadTime);
            nReturnLength = connection.bulkTransfer(ep, read, buffer.length, nReadTime);
            Log.i("read", new String(read));
        }

        // Only the received prefix reaches the caller's buffer. A zero or negative transfer result
        // returns 0, which callBackReadData turns into -1.
        if(nReturnLength > 0){
            System.arraycopy(read, 0, buffer, 0, nReturnLength);
            return nReturnLength;
        } else {
            Log.i("read", new String("read fail"));
        }
        return 0;
    }

    /**
     * Sends through endpoint 0 of interface 0 in pieces of at most 4096 bytes. It returns -1 with
     * no device or connection or when a transfer fails; otherwise it returns the bytes sent in
     * all. For example, 5000 bytes go out as 4096 then 904, and 5000 is returned.
     */
    public int write(byte[] bytes) throws IOException, SocketTimeoutException, InterruptedException {
        if( (des_dev == null) || (connection == null) || (bytes == null) ) {
            return -1;
        }
        UsbInterface intf = des_dev.getInterface(0);
        UsbEndpoint ep = intf.getEndpoint(0);  //output
        connection.claimInterface(intf, true);

        int nLeng = 0;
        int nReturnLength = 0;
        //如果输入数据超过4096个字节，需要分包写入
        if(bytes.length > WRITEBYTEMAX){
            // One 4096-byte buffer is reused for every full piece and for the remainder.
            byte[] tmpbuff = new byte[WRITEBYTEMAX];
            Arrays.fill(tmpbuff,(byte)0x00);
            nLeng = bytes.length / WRITEBYTEMAX;
            int nMod = bytes.length % WRITEBYTEMAX;
            for(int i = 0; i < nLeng; i++){
                System.arraycopy(bytes, 0+i*WRITEBYTEMAX, tmpbuff, 0, WRITEBYTEMAX);
                // A short piece is not resent. Its actual count is added, so the total can fall
                // below bytes.length.
                int nSent = connection.bulkTransfer(ep, tmpbuff, WRITEBYTEMAX, nWriteTime);
                if (nSent < 0) {
                    return -1;
                }
                nReturnLength += nSent;
                Log.d("write", new String(tmpbuff));
            }
            // The remainder is copied to the front of tmpbuff. Bytes after nMod still hold the
            // previous piece, but only nMod bytes are sent.
            if(nMod != 0){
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
            // Arrays of 4096 bytes or fewer go out in one transfer, and its result is returned as
            // is, including a negative one.
            byte[] tmpbuff = new byte[bytes.length];
            Arrays.fill(tmpbuff,(byte)0x00);
            System.arraycopy(bytes, 0, tmpbuff, 0, bytes.length);
            nReturnLength = connection.bulkTransfer(ep, tmpbuff, bytes.length,  nWriteTime);
            Log.d("write", new String(tmpbuff));
        }
        return nReturnLength;
    }

    /**
     * A connection that is still open is closed and cleared before the receiver is unregistered,
     * so a second call does nothing. Any exception from either step becomes IOException.
     */
    public void disconnect() throws IOException {
        try {
            if (connection != null) {
                connection.close();
                connection = null;
                mActivity.unregisterReceiver(mUsbReceiver);
            }
        } catch (Exception e) {
			//提示关闭端口失败
            Log.i("Error", new String("usb disconnect Io Error!"));
            throw new IOException();
        }
    }

    /**
     * Reads from endpoint 1 of interface 0 with a single transfer.
     */
    public int read(byte[] bytes) throws IOException, SocketTimeoutException, InterruptedException {
        return read(bytes, 1);
    }

    /**
     * Charset name used by write(String). A null or empty value becomes GBK at the next text
     * write.
     */
    public void DecodeType(String type) {
        mDecode_type = type;
    }

    /**
     * Encodes with the set charset, or GBK when none is set. It then sleeps one millisecond per
     * five characters, with a minimum of one: 12 characters wait 2 ms and 3 characters wait 1 ms.
     * Any failure, including an unknown charset or a failed send, surfaces as IOException.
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
     * Handles the permission broadcast registered in connect. It only updates fields; connect
     * skips a device until its permission is granted.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // This overwrites the shared device field that connect's loop and its null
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
