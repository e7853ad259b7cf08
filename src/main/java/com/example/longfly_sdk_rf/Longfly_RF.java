/*
 * Drives a card reader over a serial link with a framed request and reply protocol. OpenDev picks
 * a device node, opens it at 115200 baud and starts run on a background thread, which pushes every
 * received byte into a queue guarded by a ReentrantLock. Most card commands build a frame with a
 * 16-bit additive checksum, drain stale bytes from the queue, write the frame, then collect the
 * reply through GetQueueData until the line goes quiet. A reply succeeds when its trailing
 * checksum matches and its first two bytes are 'O','K'; otherwise byte 4 is returned as the
 * device's error code. Card commands return -3 until OpenDev has succeeded, and CloseDev clears
 * the open flag and drops the reader thread reference.
 */
package com.example.longfly_sdk_rf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.Toast;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Longfly_RF implements Runnable {
    private Context mContext;
    /**
     * Command codes sent in byte 2 of each frame; values above 127 become negative Java bytes when
     * cast, but the checksum adds them back as unsigned, so 128 still counts as 128.
     */
    int CMD_SEARCHCARD = 128;
    int CMD_READCARD = 129;
    int CMD_READCARD_BLOCK = 145;
    int CMD_WRITECARD_BLOCK = 146;
    int CMD_WRITECARD = 130;
    int CMD_MODIFYPWD = 131;
    int CMD_MODIFYPWD_SECTOR = 147;
    int CMD_LOADPWD = 132;
    int CMD_INITEARE = 133;
    int CMD_HALTCARD = 134;
    int CMD_SOUND = 135;
    int CMD_GETVERSION = 160;
    /**
     * Also serves as the stop signal for run: the reader loop exits when it sees this reference
     * null, and OpenDev only starts a new reader while it is null.
     */
    private Thread myThread = null;
    int g_iModelFlg = 0;                //是否是 S116或者M130机器  0:不是  1:是

    /**
     * Bytes filled by the reader thread and consumed by GetQueueData and WaitQueueEmty; every
     * access in those three methods goes through myLock.
     */
    Queue<Byte> queue = new LinkedList<Byte>();

    protected OutputStream mOutputStream;
    private InputStream mInputStream;

    /**
     * Candidate device nodes indexed by fileIsExists; entries 0 to 9 are accepted only when the
     * USB reader is also attached, while the last entry (index 10) is accepted on existence alone.
     */
    String[] TTY_DEV = { "/dev/ttyACM0", "/dev/ttyACM1", "/dev/ttyACM2", "/dev/ttyACM3", "/dev/ttyACM4", "/dev/ttyACM5", "/dev/ttyACM6", "/dev/ttyACM7", "/dev/ttyACM8" , "/dev/ttyACM9" , "/dev/ttymxc4" };
    int bps=115200;
    SerialPort mSerialPort=null;

    /**
     * Shows a long Toast; nothing happens when no context was given.
     */
    private void postmessage(String message)
    {
        if (mContext!=null)
        {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only between a successful port open and CloseDev; card commands check it first, and the
     * reader loop stops once it is false.
     */
    boolean g_bComOpenFlg=false;
    boolean g_bDebugFlg=true;
    ReentrantLock myLock=null;
    /**
     * Seconds each tryLock waits for myLock; when the wait runs out, that queue step is skipped,
     * not retried.
     */
    final long lTimeOut=1;

    /**
     * Sets g_iModelFlg from the build model so fileIsExists scans only the last node on the two
     * listed models, starts the log, and creates the lock shared by the reader thread and the
     * command methods; debug logging stays on.
     */
    public Longfly_RF(Context context) {
        mContext = context;
        String model = android.os.Build.MODEL;
         if (model.equals("S116") || model.equals("M130")){
             g_iModelFlg = 1;
         }else {
             g_iModelFlg = 0;
         }
        g_bComOpenFlg=false;
        Lf_rf_log.LogInit(true, true);

        myLock = new ReentrantLock();       //互斥锁
    }

    /**
     * Same setup as the one-argument constructor, except that bdebug decides whether LOG writes
     * anything.
     */
    public Longfly_RF(Context context,boolean bdebug)
    {
        mContext=context;
        String model = android.os.Build.MODEL;
        if (model.equals("S116") || model.equals("M130")){
            g_iModelFlg = 1;
        }else {
            g_iModelFlg = 0;
        }
        g_bComOpenFlg=false;
        g_bDebugFlg=bdebug;
        Lf_rf_log.LogInit(true, true);

        myLock = new ReentrantLock();       //互斥锁
    }

    /**
     * Sleeps the calling thread; an interrupt is printed and swallowed, so the pause may end early
     * without the caller knowing.
     */
    public void Thread_loop(int Time_ms)
    {
        try{
            Thread.sleep(Time_ms);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when any attached USB device has the vendor and product IDs checked below,
     * otherwise -1; fileIsExists uses this to accept the ACM nodes.
     */
    public int DevExist()
    {
        UsbManager mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if (!deviceList.isEmpty()) { // deviceList不为空
            for (final UsbDevice usbDevice : deviceList.values()) {
                if (usbDevice.getVendorId()==0x0416 && usbDevice.getProductId()==0x7011)
                {
                    return 0;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the index into TTY_DEV of the first usable node, or -1 when none qualifies or the
     * check throws.
     */
    public int fileIsExists()
    {
        try
        {
            int iBase=0;
            if (g_iModelFlg == 0)
            {
                iBase = 0;
            }
            else
            {
                iBase = 10;
            }
            // With g_iModelFlg 0 the scan covers indices 0 to 10, and an existing ACM node at
            // index 3 is returned only if DevExist also reports 0; with the flag at 1 the scan
            // starts and ends at index 10.
            for(int i=iBase;i<11;i++)
            {
                File f=new File(TTY_DEV[i]);
                if(f.exists())
                {
                    if (i>=10)
                    {
                        return i;
                    }

                    if (DevExist()==0)
                    {
                        return i;
                    }

                }
            }
        }
        catch (Exception e)
        {
            return -1;
        }
        return -1;
    }

    /**
     * Sums the first len bytes as unsigned values: 0x1B, 0x10, 0x80 give 27 + 16 + 128 = 171,
     * because the signed -128 has 256 added back.
     */
    private int get_check_num(byte[] pBuff,int len)
    {
        int iRetData=0;
        for (int i=0;i<len;i++)
        {
            if (pBuff[i]<0)
            {
                iRetData=iRetData+pBuff[i]+256;
            }
            else
            {
                iRetData+=pBuff[i];
            }
        }
        return iRetData;
    }

    /**
     * Recomputes the sum over all but the last two received bytes and compares its low 16 bits
     * with those bytes, high byte first; anything of length 2 or less fails. The checksum must end
     * the whole gathered reply, so two replies run together fail the check.
     */
    public int ResultChecksum(byte[] buf,int len)
    {
        if(len<=2)
        {
            return -1;
        }
        int Checksum_receive=get_check_num(buf,len-2);
        byte DH=(byte)((Checksum_receive & 0xFF00) >> 8);
        byte DL=(byte)(Checksum_receive & 0x00FF);
        if(DH==buf[len-2] && DL==buf[len-1])
        {
            return 0;
        }else
        {
            return -1;
        }
    }

    /**
     * Builds header 0x1B 0x10, the command, addr, and a length byte equal to 5 plus datalen, then
     * the data and a big-endian checksum over the first len bytes. For a search with no data, len
     * is 5, the sum is 27+16+128+0+5 = 176, and the 7-byte result is 1B 10 80 00 05 00 B0. Because
     * the work buffer holds 64 bytes, datalen can be at most 57.
     */
    private byte[] make_package(int Cmd,byte[] pdata,int addr,int datalen)
    {
        byte[] buffer=new byte[64];
        int i,len;
        len=5+datalen;
        buffer[0]=0x1B;
        buffer[1]=0x10;
        buffer[2]=(byte)(Cmd);
        buffer[3]=(byte)addr;
        buffer[4]=(byte)len;
        if(datalen!=0)
        {
            for(i=0;i<datalen;i++){
                buffer[5+i]=pdata[i];
            }
        }else
        {
            // With no data len is 5, so this byte is overwritten by the checksum high byte two
            // lines later.
            buffer[5] = 0;
        }
        int Checksum=get_check_num(buffer,len);
        buffer[len]=(byte)((Checksum & 0xFF00) >> 8);
        buffer[len+1]=(byte)(Checksum & 0x00FF);
        byte[] Retbuffer=new byte[len+1+1];
        System.arraycopy(buffer, 0, Retbuffer, 0, len+1+1 );
        return Retbuffer;
    }

    /**
     * Opens the port found by fileIsExists if it is not yet open; returns 0 on success or when
     * already open, -1 when no node qualifies, -2 on a SecurityException and -3 on an IOException.
     */
    public int OpenDev()
    {
        int iRetVal=0;

        if (g_bComOpenFlg == false)
        {
            LOG("OpenDev","Open bComOpenFlg==false");
            int tmpIndex= fileIsExists();
            if(tmpIndex>=0)
            {
                try
                {
                    mSerialPort=new SerialPort(new File(TTY_DEV[tmpIndex]), bps, 0);
                    mOutputStream = mSerialPort.getOutputStream();
                    mInputStream = mSerialPort.getInputStream();
                    g_bComOpenFlg=true;
                    iRetVal=0;
                }
                catch (SecurityException e) {
                    e.printStackTrace();
                    iRetVal=-2;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    iRetVal=-3;
                }
            }
            else
            {
                iRetVal=-1;
            }
        }
        else
        {
            LOG("OpenDev","Open bComOpenFlg!=false");
        }

        // The reader thread is what fills the queue; without it every command's GetQueueData times
        // out with zero bytes.
        if (g_bComOpenFlg==true)
        {
            //初始化线程
            if (myThread == null) {
                LOG("OpenDev","myThread = null");
                myThread = new Thread(this);
                myThread.start();
            } else {
                LOG("OpenDev","myThread != null");
            }
        }
        return iRetVal;
    }

    /**
     * Same as OpenDev(), but first resets g_iModelFlg: a positive iflg re-reads the build model,
     * while zero or less forces the full scan of all eleven nodes.
     */
    public int OpenDev(int iflg)
    {
        int iRetVal=0;

        if (iflg > 0){
            String model = android.os.Build.MODEL;

            if (model.equals("S116") || model.equals("M130")){
                g_iModelFlg = 1;
            }else {
                g_iModelFlg = 0;
            }
        }else{
            g_iModelFlg = 0;
        }

        if (g_bComOpenFlg == false)
        {
            LOG("OpenDev","Open "+iflg+" bComOpenFlg==false");
            int tmpIndex= fileIsExists();
            if(tmpIndex>=0)
            {
                try
                {
                    mSerialPort=new SerialPort(new File(TTY_DEV[tmpIndex]), bps, 0);
                    mOutputStream = mSerialPort.getOutputStream();
                    mInputStream = mSerialPort.getInputStream();
                    g_bComOpenFlg=true;
                    iRetVal=0;
                }
                catch (SecurityException e) {
                    e.printStackTrace();
                    iRetVal=-2;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    iRetVal=-3;
                }
            }
            else
            {
                iRetVal=-1;
            }
        }
        else
        {
            LOG("OpenDev","Open "+iflg+" bComOpenFlg!=false");
        }

        if (g_bComOpenFlg==true)
        {
            //初始化线程
            if (myThread == null) {
                LOG("OpenDev","myThread = null");
                myThread = new Thread(this);
                myThread.start();
            } else {
                LOG("OpenDev","myThread != null");
            }
        }
        return iRetVal;
    }

    /**
     * Always returns 1. Stream errors during close are ignored, and the thread reference is
     * dropped even if the port was already closed, so the next OpenDev starts a fresh reader.
     */
    public int CloseDev()
    {
        LOG("CloseDev","Close");

        if (g_bComOpenFlg==true)
        {
            // The flag is cleared before the streams close, so the reader loop and any later
            // command see the port as closed.
            g_bComOpenFlg=false;
            try {
                mOutputStream.close();
                mInputStream.close();
                mSerialPort.close();
            } catch (IOException e) {
            }
        }

        if(myThread!=null){
            myThread=null;
            LOG("CloseDev","myThread = null");
        }

        return 1;
    }

    /**
     * Tries up to six times to get an 'O','K' reply to the search command. Returns 0 on success,
     * -3 if the port is closed, -2 when the last reply was shorter than three bytes or failed its
     * checksum, and otherwise the last device error code from byte 4, sign-extended.
     */
    public int SerchCard() {
        byte FailReason = -1;
        byte[] command=null;
        byte[] SearchCmdOK={'O','K',0x0A};
        int res = -1;
        String Out_String="";
        if (g_bComOpenFlg == false)
        {
            LOG("SerchCard","return -3");
            return -3;
        }
        command = make_package(CMD_SEARCHCARD, null, 0, 0);
        for(int k=0;k<6;k++)
        {
            LOG("SerchCard","WaitQueueEmty");
            // Draining first keeps leftover bytes from an earlier exchange from being read as this
            // reply.
            WaitQueueEmty();
            LOG("SerchCard","SendData " + bytesToHexString(command,command.length));
            print_String(command);
            byte[] pbuf = new byte[64];
            int ilen = GetQueueData(pbuf, 80);
            LOG("SerchCard","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
            if (ilen > 2) {
                int iRetSum=ResultChecksum(pbuf,ilen);
                if (iRetSum!=0) {
                    FailReason=-2;
                }else {
                    byte[] CPBuffer = {0, 0, 0x0A};
                    // Only the first two reply bytes are compared; the 0x0A in both arrays is a
                    // fixed third byte, so the test is simply whether the reply starts with
                    // 'O','K'.
                    System.arraycopy(pbuf, 0, CPBuffer, 0, 2);
                    try {
                        Out_String = new String(CPBuffer, "utf-8");
                        if (!Out_String.equals(new String(SearchCmdOK, "utf-8"))) {
                            // A refused search waits 500 ms before the next attempt, so six
                            // refusals take about three seconds plus the reply waits.
                            FailReason=pbuf[4];
                            Thread_loop(500);
                        }
                        else
                        {
                            res = 0;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else FailReason=-2;
            res=FailReason;
        }
        LOG("SerchCard","return "+res);
        return res;
    }

    /**
     * Same as SerchCard but makes two attempts per count, with the count clamped to 1..3 and
     * out-of-range values treated as 3: iCount 2 gives four attempts, while 0 or 5 give six.
     */
    public int SerchCard(int iCount) {
        byte FailReason = -1;
        byte[] command=null;
        byte[] SearchCmdOK={'O','K',0x0A};
        int res = -1;
        String Out_String="";
        int iTemp=iCount;

        if ((iTemp > 3) || (iTemp <= 0))
        {
            iTemp = 3;
        }

        if (g_bComOpenFlg == false)
        {
            LOG("SerchCard_1","return -3");
            return -3;
        }
        command = make_package(CMD_SEARCHCARD, null, 0, 0);
        for(int k=0;k<(iTemp*2);k++)
        {
            LOG("SerchCard_1","WaitQueueEmty");
            WaitQueueEmty();
            LOG("SerchCard_1","SendData " + bytesToHexString(command,command.length));
            print_String(command);
            byte[] pbuf = new byte[64];
            int ilen = GetQueueData(pbuf, 80);
            LOG("SerchCard_1","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
            if (ilen > 2) {
                int iRetSum=ResultChecksum(pbuf,ilen);
                if (iRetSum!=0) {
                    FailReason=-2;
                }else {
                    byte[] CPBuffer = {0, 0, 0x0A};
                    System.arraycopy(pbuf, 0, CPBuffer, 0, 2);
                    try {
                        Out_String = new String(CPBuffer, "utf-8");
                        if (!Out_String.equals(new String(SearchCmdOK, "utf-8"))) {
                            FailReason=pbuf[4];
                            Thread_loop(500);
                        }
                        else
                        {
                            res = 0;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else FailReason=-2;
            res=FailReason;
        }
        LOG("SerchCard_1","return "+res);
        return res;
    }

    /**
     * Same attempts and return codes as SerchCard; on success it also fills the first six bytes of
     * ReadData, which must have room for them.
     */
    public int SerchCard_Ex(byte[] ReadData) {
        byte FailReason = -1;
        byte[] command=null;
        byte[] SearchCmdOK={'O','K',0x0A};
        int res = -1;
        String Out_String="";
        if (g_bComOpenFlg == false)
        {
            LOG("SerchCard_Ex","return -3");
            return -3;
        }
        command = make_package(CMD_SEARCHCARD, null, 0, 0);
        for(int k=0;k<6;k++)
        {
            LOG("SerchCard_Ex","WaitQueueEmty");
            WaitQueueEmty();
            LOG("SerchCard_Ex","SendData " + bytesToHexString(command,command.length));
            print_String(command);
            byte[] pbuf = new byte[64];
            int ilen = GetQueueData(pbuf, 80);
            LOG("SerchCard_Ex","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
            if (ilen > 2) {
                int iRetSum=ResultChecksum(pbuf,ilen);
                if (iRetSum!=0) {
                    FailReason=-2;
                }else {
                    byte[] CPBuffer = {0, 0, 0x0A};
                    System.arraycopy(pbuf, 0, CPBuffer, 0, 2);
                    try {
                        Out_String = new String(CPBuffer, "utf-8");
                        if (!Out_String.equals(new String(SearchCmdOK, "utf-8"))) {
                            FailReason=pbuf[4];
                            Thread_loop(500);
                        }
                        else
                        {
                            // ReadData gets a fixed leading byte, reply bytes 5 to 8 in order,
                            // then a fixed trailing byte.
                            ReadData[0] = 0x15;
                            ReadData[1] = pbuf[5];
                            ReadData[2] = pbuf[6];
                            ReadData[3] = pbuf[7];
                            ReadData[4] = pbuf[8];
                            ReadData[5] = 0x39;
                            res = 0;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else FailReason=-2;
            res=FailReason;
        }
        LOG("SerchCard_Ex","return "+res);
        return res;
    }

    /**
     * Sends the six bytes of Passw as one load-key frame and waits up to 50 ms for the reply, with
     * no retry. Returns 0 on an 'O','K' reply, -3 if closed, -2 for a short or bad-checksum reply,
     * otherwise the device code from byte 4. Passw must hold at least six bytes.
     */
    public int LoadPSW(int Mode,int iAddr,byte[] Passw)
    {
        byte[] pbuf = new byte[64];
        byte[] command = new byte[6+7];
        byte FailReason = -1;

        byte[] CMD_LoadPSW_OK={'O','K',0x0A};
        String Out_String="";
        int res = -1;

        if (g_bComOpenFlg == false)
        {
            LOG("LoadPSW","return -3");
            return -3;
        }

        command[0]=0x1B;
        command[1]=0x10;
        command[2]=(byte)CMD_LOADPWD;
        command[3]=0;
        // The length byte is 11, covering the five header bytes and six key bytes; the checksum is
        // taken over those 11 bytes and stored at 11 and 12.
        command[4]=(byte)(6+4+1);
        command[5]=Passw[0];
        command[6]=Passw[1];
        command[7]=Passw[2];
        command[8]=Passw[3];
        command[9]=Passw[4];
        command[10]=Passw[5];

        int Checksum=get_check_num(command,command.length-2);
        command[11]=(byte)((Checksum & 0xFF00) >> 8);
        command[12]=(byte)(Checksum & 0x00FF);

        WaitQueueEmty();
        LOG("LoadPSW","SendData " + bytesToHexString(command,command.length));
        print_String(command);
        int ilen=GetQueueData(pbuf,50);
        LOG("LoadPSW","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
        if(ilen>2) {
            int iRetSum=ResultChecksum(pbuf,ilen);
            if (iRetSum!=0) {
                FailReason = -2;
            } else {
                byte[] CPBuffer = {0, 0, 0x0A};
                System.arraycopy(pbuf, 0, CPBuffer, 0, 2);

                try {
                    Out_String=new String(CPBuffer,"utf-8");
                    if (Out_String.equals(new String(CMD_LoadPSW_OK,"utf-8")))
                    {
                        FailReason=0;
                    }else FailReason=pbuf[4];
                } catch (IOException e) {
                    e.printStackTrace();
                    FailReason = -1;
                }
            }
        }else FailReason=-2;

        res=FailReason;

        LOG("LoadPSW","return "+res);
        return res;
    }

    /**
     * Sends a sector key change: the low byte of iAddr at byte 5, then six key bytes, length byte
     * 12, and the checksum at 12 and 13. Results follow LoadPSW: 0, -3, -2 or the device code.
     */
    public int ModifyPSW(int iAddr,byte[] Passw) {
        byte[] pbuf = new byte[64];
        byte[] command = new byte[7+7];
        byte FailReason = -1;

        byte[] CMD_ModifyPSW_OK={'O','K',0x0A};
        String Out_String="";
        int res = -1;

        if (g_bComOpenFlg == false)
        {
            LOG("ModifyPSW","return -3");
            return -3;
        }

        command[0]=0x1B;
        command[1]=0x10;
        command[2]=(byte)CMD_MODIFYPWD_SECTOR;
        command[3]=0;
        command[4]=(byte)(6+5+1);
        command[5]=(byte)(iAddr & 0xFF);
        command[6]=Passw[0];
        command[7]=Passw[1];
        command[8]=Passw[2];
        command[9]=Passw[3];
        command[10]=Passw[4];
        command[11]=Passw[5];

        int Checksum=get_check_num(command,command.length-2);
        command[12]=(byte)((Checksum & 0xFF00) >> 8);
        command[13]=(byte)(Checksum & 0x00FF);

        WaitQueueEmty();
        LOG("ModifyPSW","SendData " + bytesToHexString(command,command.length));
        print_String(command);
        int ilen=GetQueueData(pbuf,50);
        LOG("ModifyPSW","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
        if(ilen>2) {
            int iRetSum=ResultChecksum(pbuf,ilen);
            if (iRetSum!=0) {
                FailReason = -2;
            } else {
                byte[] CPBuffer = {0, 0, 0x0A};
                System.arraycopy(pbuf, 0, CPBuffer, 0, 2);

                try {
                    Out_String=new String(CPBuffer,"utf-8");
                    if (Out_String.equals(new String(CMD_ModifyPSW_OK,"utf-8")))
                    {
                        FailReason=0;
                    } else FailReason=pbuf[4];
                } catch (IOException e) {
                    e.printStackTrace();
                    FailReason = -1;
                }
            }
        }else FailReason=-2;

        res=FailReason;

        LOG("ModifyPSW","return "+res);
        return res;
    }

    /**
     * Reads one block, making up to four attempts. Returns 0 after copying the reply data into
     * Readdata, -3 if closed, the device code at once when it is 0x0C, and otherwise the last code
     * or -2. The queue is drained only between attempts, not before the first send.
     */
    public int ReadBlock(int Sector,int sblock,byte[] Readdata)
    {
        byte FailReason = -1;
        byte[] BlockData=new byte[2];
        byte[] currentCode=null;

        byte[] CMD_ReadBlock_OK={'O','K',0x0A};
        String Out_String="";
        int res = -1;
        boolean iopenflg=true;
        int iRetry=0;

        if (g_bComOpenFlg == false)
        {
            LOG("ReadBlock","return -3");
            return -3;
        }

        BlockData[0]=(byte)(Sector & 0xFF);
        BlockData[1]=(byte)(sblock & 0xFF);

        currentCode= make_package(CMD_READCARD_BLOCK,BlockData,0,2);

        while(iopenflg)
        {
            LOG("ReadBlock","SendData " + bytesToHexString(currentCode,currentCode.length));
            print_String(currentCode);
            byte[] pbuf = new byte[64];
            int ilen=GetQueueData(pbuf,40);
            LOG("ReadBlock","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
            if(ilen>2)
            {
                int irescs=ResultChecksum(pbuf,ilen);
                if (irescs != 0) {
                    FailReason=-2;
                } else {
                    byte[] CPBuffer = {0, 0, 0x0A};
                    System.arraycopy(pbuf, 0, CPBuffer, 0, 2);

                    try {
                        Out_String = new String(CPBuffer, "utf-8");
                        if (Out_String.equals(new String(CMD_ReadBlock_OK,"utf-8"))) {
                            // Reply byte 3 minus 4 gives the data length, capped by pbuf and
                            // Readdata: with byte 3 at 20 and a 16-byte Readdata, bytes 4 to 19
                            // are copied. A negative result copies nothing but still returns 0.
                            int idatalen = pbuf[3] - 4;
                            idatalen = Math.min(idatalen, pbuf.length - 4);
                            idatalen = Math.min(idatalen, Readdata.length);
                            for (int i = 0; i < idatalen; i++) {
                                Readdata[i] = pbuf[4 + i];
                            }
                            res=0;
                            break;
                        }
                        else
                        {
                            FailReason=pbuf[4];
                            // Code 0x0C ends the attempts at once; any other device code leads to
                            // another attempt.
                            if (FailReason==0x0C)
                            {
                                res=FailReason;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }else FailReason=-2;
            res=FailReason;
            iRetry++;
            // iRetry reaches 4 after the fourth failure, so at most four sends are made, each
            // failed one followed by a 50 ms pause and a queue drain.
            if (iRetry>3) iopenflg=false;
            else
            {
                Thread_loop(50);
                WaitQueueEmty();
            }
        }

        LOG("ReadBlock","return "+res);
        return res;
    }

    /**
     * Writes 16 bytes to a block, with the same four-attempt loop and return codes as ReadBlock,
     * plus -4 when Readdata is null.
     */
    public int WriteBlock(int Sector,int sblock,byte[] Readdata)
    {
        byte FailReason = -1;
        byte[] BlockData=new byte[18];
        byte[] currentCode=null;

        byte[] CMD_WriteBlock_OK={'O','K',0x0A};
        String Out_String="";
        int res = -1;
        boolean iopenflg=true;
        int iRetry=0;

        if (Readdata==null)
        {
            LOG("WriteBlock","return -4");
            return -4;
        }

        if (g_bComOpenFlg == false)
        {
            LOG("WriteBlock","return -3");
            return -3;
        }

        BlockData[0]=(byte)(Sector & 0xFF);
        BlockData[1]=(byte)(sblock & 0xFF);

        // A shorter Readdata leaves the remaining block bytes zero; bytes past 16 are ignored.
        for(int i=0;i<16;i++)
        {
            if(i<Readdata.length)
            {
                BlockData[2+i]=Readdata[i];
            }
        }

        // With 18 data bytes the length byte is 23 and the frame is 25 bytes, well within
        // make_package's 64-byte limit.
        currentCode= make_package(CMD_WRITECARD_BLOCK,BlockData,0,18);

        while(iopenflg)
        {
            LOG("WriteBlock","SendData " + bytesToHexString(currentCode,currentCode.length));
            print_String(currentCode);
            byte[] pbuf = new byte[64];
            int ilen=GetQueueData(pbuf,40);
            LOG("WriteBlock","GetData " + bytesToHexString(pbuf,ilen)+" size:"+ilen);
            if(ilen>2)
            {
                int irescs=ResultChecksum(pbuf,ilen);
                if (irescs != 0) {
                    FailReason=-2;
                } else {
                    byte[] CPBuffer = {0, 0, 0x0A};
                    System.arraycopy(pbuf, 0, CPBuffer, 0, 2);

                    try {
                        Out_String = new String(CPBuffer, "utf-8");
                        if (Out_String.equals(new String(CMD_WriteBlock_OK,"utf-8"))) {
                            res=0;
                            break;
                        }
                        else {
                            FailReason = pbuf[4];
                            if (FailReason == 0x0C) {
                                res = FailReason;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }else FailReason=-2;
            res=FailReason;
            iRetry++;
            if (iRetry>3) iopenflg=false;
            else
            {
                Thread_loop(50);
                WaitQueueEmty();
            }
        }

        LOG("WriteBlock","return "+res);
        return res;
    }

    /**
     * Sends the sound command with data bytes 0 and 100, waits 120 ms and returns 0 without
     * reading a reply or checking the open flag; any reply stays in the queue until a later drain
     * or read takes it.
     */
    public int Buzzer()
    {
        byte buf[]=new byte[2];
        buf[1]=100;
        byte[] currentCode= null;
        currentCode=make_package(CMD_SOUND,buf,0,2);
        LOG("Buzzer","SendData " + bytesToHexString(currentCode,currentCode.length));
        print_String(currentCode);
        Thread_loop(120);
        return 0;
    }

    /**
     * Writes nothing when the port has never been opened; write errors are swallowed, so callers
     * find out only when no reply arrives.
     */
    protected void print_String(byte[] cmdstr) {
        try
        {
            if (mOutputStream == null) {
                return;
            }
            mOutputStream.write(cmdstr);
        } catch (IOException e) {
        }
    }

    /**
     * Reader loop started by OpenDev: reads up to 64 bytes at a time and appends them to queue. It
     * ends on a null thread reference, a cleared open flag, end of stream or an IOException; both
     * stop checks run only between reads.
     */
    @Override
    public void run() {
        byte[] buffer = new byte[64];

        LOG("run() ", "New myThread");
        while (true) {
            if (myThread == null) {
                break;
            }
            if (g_bComOpenFlg == false)
            {
                LOG("run() ", "g_bComOpenFlg = false");
                break;
            }
            try {
                // read returns -1 at end of stream, and the thread then ends.
                int size = mInputStream.read(buffer);
                if (size < 0) {
                    LOG("run() ", "end of stream, myThread break");
                    break;
                }
                // If myLock is not obtained within lTimeOut seconds, the chunk just read is not
                // queued.
                if (myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
                    try {
                        for (int i = 0; i < size; i++) {
                            queue.offer(buffer[i]);
                        }
                        LOG("run() ", "Read_buffer:" + bytesToHexString(buffer, size) + " size:" + size);
                        LOG("run() ", "queue size:" + queue.size());
                    } finally {
                        myLock.unlock();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                LOG("run() ", "myThread break");
                break;
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Discards every queued byte while holding myLock and logs how many went; when the lock is not
     * obtained in time nothing is discarded.
     */
    private void WaitQueueEmty()
    {
        int iNum=0;
        try {
            if (myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
                try {
                    LOG("WaitQueueEmty","queue size:"+queue.size());
                    while(queue.poll()!=null)
                    {
                        iNum++;
                    }
                } finally {
                    myLock.unlock();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LOG("WaitQueueEmty","return queue size:"+queue.size()+" iNum:"+iNum);
    }

    /**
     * Polls the queue every 5 ms. If no byte arrives within iTimeOut ms it returns 0. Once bytes
     * flow there is no overall limit: each byte restarts a quiet timer, and the reply ends after
     * 20 ms without new bytes. Returns the number of bytes stored, at most pData.length.
     */
    private int GetQueueData(byte[] pData,int iTimeOut)
    {
        Byte io_b=null;
        int iNum=0,ilen=0,ibuflen=pData.length;
        boolean bBuffFullFlg=false;
        long lgtimeb=System.currentTimeMillis();
        long lgtimee=0;

        waitData:
        while (true)
        {
            Thread_loop(5);
            try {
                if (myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
                    iNum = queue.size();
                    myLock.unlock();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // iNum keeps its last value when the lock attempt fails, so the branch follows the
            // most recent size actually read.
            if (iNum>0)
            {
                LOG("GetQueueData","queue size "+iNum);
                lgtimeb=0;
                while (true)
                {
                    try {
                        if (myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
                            io_b=queue.poll();
                            myLock.unlock();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (io_b!=null)
                    {
                        if (ilen<ibuflen)
                        {
                            pData[ilen]=io_b;
                            ilen++;
                            lgtimeb=0;
                            continue;
                        }
                        // buffer full: the byte is dropped and the queue is checked again
                        bBuffFullFlg=true;
                        continue waitData;
                    }
                    if (lgtimeb==0)
                    {
                        lgtimeb=System.currentTimeMillis();
                    }
                    else
                    {
                        lgtimee=System.currentTimeMillis()-lgtimeb;
                        // A 20 ms gap marks the end of a reply, so a device pausing longer
                        // mid-reply splits it, and the rest is left for the next drain or read.
                        if(lgtimee>=20)
                        {
                            LOG("GetQueueData","return size "+ilen);
                            return ilen;
                        }
                    }

                    Thread_loop(5);
                }
            }

            // After the buffer fills, lgtimeb is 0, so the elapsed value is the current clock time
            // and the call returns as soon as the queue is found empty.
            lgtimee=System.currentTimeMillis()-lgtimeb;
            if (lgtimee>=iTimeOut)
            {
                if (!bBuffFullFlg)
                {
                    LOG("GetQueueData","no data");
                }
                return ilen;
            }
        }
    }

    /**
     * Writes through Lf_rf_log only when debug logging was enabled in the constructor.
     */
    private void LOG(String flg, String msg)
    {
        if(g_bDebugFlg==true)
        {
            Lf_rf_log.e(flg,msg);
        }
    }

    /**
     * Renders bytes as two lowercase hex digits each: {0x1B, 0x05} gives "1b05". An iLen of 0
     * means the whole array, so a read of zero bytes logs all 64 buffer bytes; null or empty input
     * returns null.
     */
    private String bytesToHexString(byte[] src, int iLen) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        if (iLen == 0)
        {
            iLen=src.length;
        }
        if (iLen>=src.length)
        {
            iLen=src.length;
        }
        for (int i = 0; i <iLen; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * True when the calling thread's Looper is the main Looper, that is, when running on the main
     * thread.
     */
    private boolean isMainThread() {

        return Looper.getMainLooper() == Looper.myLooper();

    }

}
