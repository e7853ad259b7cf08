/*
 * Implements Bluetooth printer I/O over an RFCOMM socket as a JNA callback: OpenTest routes
 * operation codes 0 to 4 to open, send, read, set-timeout and close, and any other code returns
 * -1. connect fills the shared socket and stream fields, so it must succeed before sends or reads.
 * Reads block on the input stream with no timeout set, and writes are split into blocks of
 * WRITEBYTEMAX with a pause before each full block.
 */
package RenbeVex;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;

@SuppressLint("NewApi")
public class CallbackBluetoothAPI implements BLTInterface {

	public BluetoothAdapter mAdapter = null;
	public BluetoothDevice  mDevice = null;
	public BluetoothSocket  mSocket = null;
	public InputStream    mInputStream = null;
	public OutputStream   mOutputStream = null;

	/**
	 * The standard Bluetooth Serial Port Profile UUID, used by connect to open the RFCOMM channel.
	 */
	public static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Read limit in milliseconds; readDataToString uses it only as its polling deadline, and it is
	 * not applied to the socket.
	 */
	protected int mTimeRead = 5000;
	protected int mTimeWrite = 3000;
	private byte[] mTempData = null;
	private int mReadbyte = 0;
	public Boolean mBExceptionBoolean = false;
	public final static int WRITEBYTEMAX = 1024;
	/**
	 * Charset name for write(String); set it through DecodeType first, since a null name makes
	 * getBytes throw, which is reported as an IOException.
	 */
	public String mDecode_type = null;
	public final static int READTIMEOUT =90000;

	public void DecodeType(String decodetype) {
		mDecode_type = decodetype;
	}

	public CallbackBluetoothAPI()
	{
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@SuppressLint("InlinedApi")
	@Override
	public int OpenTest(int type, Pointer address, Pointer strsend,
			int writetimeout, int readtimeout, int sendlen,
			IntByReference recvlen) {
		switch (type) {
		case 0:
			return openPrinter(address);
		case 1:
			return sendPortData(strsend, sendlen, recvlen);
		case 2:
			// For a read, strsend is the destination buffer and sendlen is its capacity.
			return readPortData(strsend, sendlen, recvlen);
		case 3:
			return setPortTimeout(writetimeout, readtimeout);
		case 4:
			return closePort();
		default:
			break;
		}

		return -1;
	}

	public int openPrinter(Pointer address) {
		int ret = -1;
		String address2 = address.getString(0);
		try {
			connect(address.getString(0));
		} catch (IOException e) {
			e.printStackTrace();
			return ret;
		}

		return 0;
	}

	public int closePort() {
		try {
			disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public int sendPortData(Pointer strsend, int sendlen,
			IntByReference recvlen) {
		int ret = -1;

		try {
			write(strsend.getByteArray(0, sendlen));
		} catch (IOException e) {
			recvlen.setValue(0);
			e.printStackTrace();
			return ret;
		} catch (InterruptedException e) {
			recvlen.setValue(0);
			e.printStackTrace();
			return ret;
		}

		// Success reports the full requested length, since write sends every byte or throws.
		recvlen.setValue(sendlen);

		return 0;
	}

	public int readPortData(Pointer strrecv, int recvlen,
			IntByReference lprecvlen) {
		int ret = -1;

		// Exactly recvlen bytes, and read can fill all of them, unlike CallbackNETAPI.
		byte[] readBuff =new byte[recvlen];
		Arrays.fill(readBuff, (byte)0);
		int ReadBytes = 0;
		try {
			ReadBytes = read(readBuff);
		} catch (IOException e) {
			e.printStackTrace();
			return ret;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return ret;
		}

		// The bytes are copied back as they are, and the rest of the buffer is filled with zeros.
		strrecv.write(0, readBuff, 0, readBuff.length);
		// An end-of-stream result of -1 is passed on here with a return of 0, since only a count
		// of zero maps to -1.
		lprecvlen.setValue(ReadBytes);

		if (ReadBytes == 0) {
			return -1;
		}

		return 0;
	}

	public int setPortTimeout(int writetimeout,int readtimeout) {
		mTimeWrite = writetimeout;
		mTimeRead = readtimeout;

		return 0;
	}

	public void connect(String address) throws IOException {
		// create mDevice
		if (mAdapter.isEnabled() == false)
			mAdapter.enable();
		mDevice = mAdapter.getRemoteDevice(address);
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mSocket = mDevice.createRfcommSocketToServiceRecord(uuid);

		// The streams are taken before connect runs; if connect fails, the socket is closed and
		// the original IOException is rethrown.
		mInputStream = mSocket.getInputStream();
		mOutputStream = mSocket.getOutputStream();

		// establish connection
		try {
			mSocket.connect();
		} catch (IOException e) {
			try {
				mSocket.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			throw e;
		}
	}

	// 切断
	public void disconnect() throws IOException {
		// Before any connect the fields are null; that case and any close failure become a bare
		// IOException.
		try {
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e) {
			Log.i("Error", new String("bluetooth disconnect Io Error!"));
			throw new IOException();
		}
	}

	public void write(byte[] writeDate) throws IOException,
	SocketTimeoutException, InterruptedException {


			if (writeDate == null)
				return;


			int     lTryCount   = 0x00;

			int lWirteDataSize = writeDate.length;
			long tmpTime1 = System.currentTimeMillis();

			byte[] writeDate2 = new byte[lWirteDataSize];
			// 発送データの宣言
			Arrays.fill(writeDate2, (byte)0);

			System.arraycopy(writeDate, 0, writeDate2, 0, lWirteDataSize);

			while(true){
				if(lWirteDataSize > WRITEBYTEMAX){
					byte[] writeDate3 = new byte[WRITEBYTEMAX];

					Arrays.fill(writeDate3, (byte)0);

					// Example: 2500 bytes give lTryCount 2 blocks of 1024, with a lRemainder of
					// 452 sent last.
					lTryCount   = lWirteDataSize/WRITEBYTEMAX;
					int lRemainder = (lWirteDataSize % WRITEBYTEMAX);					
					for(int i=0; i<lTryCount; i++){
						System.arraycopy(writeDate2, i*WRITEBYTEMAX+0, writeDate3, 0, WRITEBYTEMAX);
						try {
							// A 100 ms pause comes before each full block, and an interrupt during
							// it is ignored.
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
						try {
							mOutputStream.write(writeDate3);

							Log.i("write", new String(writeDate));
						} catch (IOException e) {
							// 出力流の出力中に、例外が発生
							e.printStackTrace();
							Log.i("write",new String("bluetooth write Io Error!"));
							writeDate2 = null;
							writeDate3 = null;
							throw e;
						}

					}
					if(lRemainder != 0x00){
						byte[] writeDate4 = new byte[lRemainder];
						for(int i=0; i<lRemainder; i++){
							writeDate4[i] = writeDate2[lTryCount*WRITEBYTEMAX+i];
						}

						try {
							// write data
							mOutputStream.write(writeDate4);
						} catch (IOException e) {
							// 出力流の出力中に、例外が発生
							e.printStackTrace();
							throw e;
						}
					}
					break;
				}else{
					try {
						// write data
						mOutputStream.write(writeDate2);
					} catch (IOException e) {
						// 出力流の出力中に、例外が発生
						e.printStackTrace();
						throw e;
					}
					break;
				}
			}		

	}
	

	public void write(String writeStr) throws IOException,
	SocketTimeoutException, InterruptedException {
		if (writeStr == null)
			return;
		try {
			// write string
			mOutputStream.write(writeStr.getBytes(mDecode_type));
			// The pause scales with length, at length/5 ms and at least 1 ms; a 50-character
			// string waits 10 ms.
			int t = writeStr.length()/5;
			if (t==0) 
			{
				t=1;
			}
			try {
				Thread.sleep(t);
			} catch (InterruptedException e) {
				
			}
			Log.i("write", writeStr);
		} catch (Exception e) {
			Log.i("Error",new String("bluetooth write Io Error!"));
			throw new IOException();
		}
	}

	private class ReadThread extends Thread {

		/**
		 * run does one blocking read of up to 2048 bytes into the outer mTempData, storing the
		 * count in mReadbyte (-1 at end of stream) and setting mBExceptionBoolean if the read
		 * throws.
		 */
		@Override
		public void run() {
			super.run();

			mTempData = new byte[2048];
			mReadbyte = 0;
			mBExceptionBoolean = false;
			try {
				mReadbyte = mInputStream.read(mTempData);
			    Log.i("Blue", new String(mTempData));
			} catch (IOException e) {
				mBExceptionBoolean = true;
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 受信[バイト]
	 * @param readbyte 受信バッファ
	 * @return 受信バイト数
	 * @throws IOException 
	 * @throws SocketTimeoutException
	 * @throws InterruptedException 
	 */


	public int read(byte[] readbyte) throws IOException, SocketTimeoutException,
	InterruptedException {
		if (readbyte == null)
			return 0;


		int lDataSize = readbyte.length;
		int rc = 0x00;
		

		// Fills up to the whole array and returns -1 at end of stream; with no socket timeout, it
		// blocks until data arrives or the stream fails.
		rc = mInputStream.read(readbyte);

		return rc;
	}
	
	


	/**
	 * 受信[String]
	 * @param buffer 受信バッファ
	 * @param endflag 終了文字列
	 * @return 終了文字列までのバイト数、見つからない場合は0
	 * @throws IOException 
	 * @throws SocketTimeoutException
	 * @throws InterruptedException 
	 */
	public int readDataToString(byte[] buffer,String endflag) throws IOException, SocketTimeoutException,
	InterruptedException {
		String  strTo           = new String();
		byte[]  readTemp        = new byte[10 * 1024];
		String  strReadTmp      = null;
		int     lReadCheckSize  = 0x00;
		int     lRet            = 0x00;


		int lDataSize = buffer.length;
		StringBuffer sb=new StringBuffer();

		long tmpTime1 = System.currentTimeMillis();
		long tmpTime2 = tmpTime1;
		// The deadline is mTimeRead (5000 ms unless setPortTimeout changed it) and is checked only
		// between reads, so a blocking read can overrun it.
		while(tmpTime2 < (tmpTime1 + mTimeRead)){
			
			Arrays.fill(readTemp, (byte)0);
			int ReadSize = 0;
			ReadSize = read(readTemp);
	        // A -1 at end of stream also lands here, so the loop keeps polling until the deadline.
	        if (ReadSize <= 0)
	        {
	            tmpTime2 = System.currentTimeMillis();
	            continue;
	        }
	        strReadTmp = new String(readTemp, 0, ReadSize);
			sb.append(strReadTmp);
			strTo = sb.toString();
			if(strTo.indexOf(endflag) >= 0)
			{
				break;
			}
	        SystemClock.sleep(200);
			tmpTime2 = System.currentTimeMillis();
		}


		lReadCheckSize = endflag.length();
        lRet = strTo.indexOf(endflag);


		// バッファーをクリアする。
		Arrays.fill(readTemp, (byte)0);

		byte[] data = strTo.getBytes();

		// Unlike CallbackNETAPI, an endflag at index 0 counts: text "ACK" with endflag "ACK"
		// yields 3 bytes. A missing endflag leaves -1 and returns 0.
		if (lRet >= 0)
		{
			lRet = strTo.substring(0, lRet + lReadCheckSize).getBytes().length;
		}
		// The count must be strictly below buffer's length; decoding and re-encoding both use the
		// platform default charset.
		if (lRet >= 0 && lRet < lDataSize)
		{

			for (int k = 0; k < lRet ; k++)
			{
				buffer[k] = data[k];
			}

			return lRet;
		}
		else
		{
			return 0;
		}

	}


}
