/*
 * Implements network printer I/O over a TCP socket as a JNA callback, with OpenTest routing each
 * operation code to open, send, read, set-timeout or close. The socket and its two streams are
 * shared fields that connect fills, so openPrinter must succeed before any send or read. Byte
 * writes go out in blocks of at most WRITEBYTEMAX, and reads copy at most one byte less than the
 * target buffer.
 */
package FenlaTix;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class CallbackNETAPI implements NETInterface {

	public Socket mSocket = null;	
	public static final int SEARCHTIOMEOUT = 8000;
	public static final int READTIMEOUT =90000;
	public static final int WRITEBYTEMAX =4096;
	public static final int printer_num_max = 20;

	/**
	 * The port every connect dials; the second argument passed to connect only appears in the log
	 * line.
	 */
	protected int mPort = 9100;
	protected String mIP = null;
	protected OutputStream mOutputStream = null;
	protected InputStream mInputStream = null;
	/**
	 * Read timeout in milliseconds; connect applies it to the socket, so a change made by
	 * setPortTimeout takes effect at the next open.
	 */
	protected int mTimeRead = 5000;
	protected int mTimeWrite = 3000;
	private boolean ThreadFlg = false;
	/**
	 * Charset name for write(String); set it through DecodeType first, because getBytes with a
	 * null name throws and surfaces as an IOException.
	 */
	private String mDecode_type = null;



	public void DecodeType(String decodetype) {
		mDecode_type = decodetype;
	}

	public CallbackNETAPI()
	{
	}

	



	@SuppressLint("InlinedApi")
	@Override
	public int OpenTest(int type, Pointer address,int addresssize, Pointer strsend,
			int writetimeout, int readtimeout, int sendlen,
			IntByReference recvlen) {
		// Operation codes: 0 opens, 1 sends, 2 reads, 3 sets timeouts and 4 closes; any other
		// value returns -1. For a read, strsend is the destination and sendlen its capacity.
		switch (type) {
		case 0:
			return openPrinter(address,addresssize);
		case 1:
			return sendPortData(strsend, sendlen, recvlen);
		case 2:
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

	public int openPrinter(Pointer address,int printerindex) {
		int ret = -1;
		try {
			connect(address.getString(0),printerindex);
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

		// On success the reported count is the full requested length, since write either sends
		// every byte or throws.
		recvlen.setValue(sendlen);

		return 0;
	}

	public int readPortData(Pointer strrecv, int recvlen,
			IntByReference lprecvlen) {
		int ret = -1;

		// One extra byte because read fetches at most length minus one; for recvlen 10 the array
		// is 11 and up to 10 bytes arrive.
		byte[] readBuff =new byte[recvlen + 1];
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

		// Only the bytes read go to native memory; a zero count still returns -1, and a timeout,
		// being an IOException, also yields -1.
		strrecv.write(0, readBuff, 0, ReadBytes);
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

	public void connect(String ipaddress,int port) throws IOException {
		try {
			Log.i("Error", ipaddress+Integer.toString(port));
			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mSocket = new Socket(ipaddress, mPort);
			mSocket.setSoTimeout(mTimeRead);
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();
		} catch (Exception e) {
			Log.i("Error", String.valueOf(e));
			Log.i("Error", new String("net connect Io Error!"));
			throw new IOException();
		}
	}

	// 切断
	public void disconnect() throws IOException {
		try {
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e) {
			Log.i("Error", new String("wifi disconnect Io Error!"));
			throw new IOException();
		}
	}

	// 送信[バイト]
	public void write(byte[] writeDate) throws IOException,
	SocketTimeoutException, InterruptedException {
		if (writeDate == null)
			return;
		try {
			int lWirteDataSize = writeDate.length;

			byte[] writeDate2 = new byte[lWirteDataSize];
			// 発送データの宣言
			Arrays.fill(writeDate2, (byte)0);

			System.arraycopy(writeDate, 0, writeDate2, 0, writeDate.length);


			// Example: 10000 bytes go out as two 4096-byte blocks (lTryCount 2), then a 1808-byte
			// remainder (lRemainder).
			if (lWirteDataSize > WRITEBYTEMAX) {
				byte[] writeDate3 = new byte[WRITEBYTEMAX];
				Arrays.fill(writeDate3, (byte)0);

				final int lTryCount = lWirteDataSize / WRITEBYTEMAX;
				final int lRemainder = (lWirteDataSize % WRITEBYTEMAX);
				for (int i = 0; i < lTryCount; i++) {
					System.arraycopy(writeDate2, i * WRITEBYTEMAX + 0, writeDate3, 0,
							WRITEBYTEMAX);
					mOutputStream.write(writeDate3);
					mOutputStream.flush();
					Log.i("write", new String(writeDate3));
				}
				if (lRemainder != 0x00) {
					byte[] writeDate4 = new byte[lRemainder];
					for (int i = 0; i < lRemainder; i++) {
						writeDate4[i] = writeDate2[(lTryCount * WRITEBYTEMAX)	+ i];
					}

					// write data
					mOutputStream.write(writeDate4);
					mOutputStream.flush();
					Log.i("write", new String(writeDate4));
				}

			} else {
				// write data
				mOutputStream.write(writeDate2);
				mOutputStream.flush();
				Log.i("write", new String(writeDate2));
			}
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	// 送信　String
	public void write(String writeStr) throws IOException,
	SocketTimeoutException, InterruptedException {
		if (writeStr == null)
			return;
		try {
			// write string
			mOutputStream.write(writeStr.getBytes(mDecode_type));
			mOutputStream.flush();
			Thread.sleep(200);
			Log.i("write", writeStr);
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (InterruptedException e) {
			throw new IOException();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	// 受信[バイト]
	public int read(byte[] readbyte) throws IOException, SocketTimeoutException,
	InterruptedException {
		if (readbyte == null)
			return 0;

		byte[] readTmp = new byte[2048];

		int lDataSize = readbyte.length;

		try {
			// At most 2048 bytes per call; a one-byte target requests zero bytes, so the result is
			// 0.
			int rc = mInputStream.read(readTmp, 0, Math.min(readTmp.length, Math.max(lDataSize - 1, 0)));
			// The 200 ms pause follows each read, and a socket timeout from mTimeRead is rethrown
			// as SocketTimeoutException.
			Thread.sleep(200);
			Log.i("read", new String(readTmp));
			Log.i("read", String.format("ReadBytes = %d",rc));		

			// At most one byte less than readbyte's length is read, so the count stays below it
			// and is copied. At end of stream rc is -1, the copy throws, and the
			// caller gets an IOException.
			if (rc < lDataSize) {
				System.arraycopy(readTmp, 0, readbyte, 0, rc);
				return rc;
			} else {
				Log.i("read", new String("read fail"));
				return 0;
			}
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (InterruptedException e) {
			throw new IOException();
		} catch (Exception e) {
			throw new IOException();
		}			
	}


	// 受信[String]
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
		// Polls for up to READTIMEOUT (90 s), appending decoded text until endflag appears; a
		// socket timeout inside read ends the loop with an exception instead.
		while(tmpTime2 < (tmpTime1 +READTIMEOUT)){
			
			Arrays.fill(readTemp, (byte)0);
			int ReadSize = 0;
			ReadSize = read(readTemp);
	        if (ReadSize <= 0)
	        {
	            tmpTime2 = System.currentTimeMillis();
	            continue;
	        }
	        // Bytes are decoded with the platform default charset and encoded again with it below,
	        // so the returned count is in those bytes.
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
        
	
		// クリアをバッファーする。
		Arrays.fill(readTemp, (byte)0);

		byte[] data = strTo.getBytes();

		// An endflag at index 0 gives 0 here, as does a missing one (-1). Example: text "OK\r\n"
		// with endflag "\r\n" finds index 2 and yields 4 bytes.
		if (lRet > 0)
		{
			lRet = strTo.substring(0, lRet + lReadCheckSize).getBytes().length;
		}
		// The count must be strictly less than buffer's length; otherwise nothing is copied and 0
		// is returned.
		if (lRet > 0 && lRet < lDataSize)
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


	/**
	 *受信データの処理をする時に使う
	 *
	 */
	private class ReadInput extends Thread {
		private boolean isread = false;
		private byte[] temp = new byte[1024];
		private int len;
		/**
		 * run performs one blocking read of up to 1024 bytes into temp, holding the outer
		 * ThreadFlg true during it and setting isread afterwards; len is -1 at end of stream and
		 * stays 0 if the read throws.
		 */
		@Override
		public void run() {
			super.run();
			ThreadFlg = true;
			try {
				len = mInputStream.read(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			isread = true;
			ThreadFlg = false;
		}
		public boolean isread() {
			return isread;
		}
		public int getlen() {
			return len;
		}

		public byte[] gettemp() {
			return temp;
		}
	}

}
