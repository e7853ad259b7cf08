/*
 * Wraps network printing for Java callers. The constructor registers a CallbackNETAPI with the
 * possdkshared library, and each call copies data into JNA native memory, calls the matching
 * library function and copies counts back into caller arrays.
 */
package FenlaTix;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.util.Arrays;

public class NETSDK {
	CallbackNETAPI callbackNETAPI = null;
	Context myContext = null;
	int nReturn = -1;

	
	public NETSDK(Context context)
	{
		myContext = context;
		callbackNETAPI = new CallbackNETAPI();
		CallbackLibraryNET.INSTANCE.callBackOpenNET(callbackNETAPI);
	}

	public int OpenPrinter(String ipaddress,int printerindex,int feature,int delaytime)
	{

		// One extra byte for the zero that setString appends; the size counts characters, which
		// fits ASCII addresses.
		Pointer address = new Memory(ipaddress.length()+1);
		address.setString(0, ipaddress);
		nReturn = CallbackLibraryNET.INSTANCE.callBackOpenNETPrinter(address,printerindex);
		return nReturn;
	}
	public int SendData(byte[] buffer,int num, int[] sendnum)
	{
		// A zero byte follows the copy; num sets how many bytes the library is asked to send, and
		// sendnum[0] receives the count it reports.
		Pointer buff = new Memory(buffer.length+ 1);
		buff.write(0, buffer, 0, buffer.length);
		buff.setByte(buffer.length, (byte) 0);
        IntByReference sentRef = new IntByReference();
        int result = CallbackLibraryNET.INSTANCE.callBackNETSendData(buff,num,sentRef);
        sendnum[0] = sentRef.getValue();
        return result;	
		}
	public int ReadData(byte[] buffer,int num, int time, int[] resultnum)
	{
		byte[] readTemp = new byte[buffer.length];
		Arrays.fill(readTemp, (byte)0);
		Pointer buff2 = new Memory(buffer.length);
        IntByReference readRef = new IntByReference();
        int result = CallbackLibraryNET.INSTANCE.callBackNETReadData(buff2,num,readRef);
		// num bytes are copied back whatever the read count, so num must not exceed buffer.length;
		// resultnum[0] holds the actual count.
		System.arraycopy(buff2.getByteArray(0, num), 0, buffer, 0, num);
        resultnum[0] = readRef.getValue();
        return result;
	}
	public int SetTimeout(int sendTime, int readTime)
	{
        return CallbackLibraryNET.INSTANCE.callBackNETSetTimeout(sendTime,readTime);
	}
	public int ClosePort()
	{
        return CallbackLibraryNET.INSTANCE.callBackNETClosePort();
	}
	
	
	public static String bytesToHexString(byte[] src)
	{
		String stmp = "";
		StringBuilder sb = new StringBuilder("");

		if (src == null || src.length <= 0)
		{
			return null;
		}
		for (int n = 0; n < src.length; n++)
		{
			// Masking with 0xFF gives 0 to 255, and single digits get a leading zero, so {0x0A,
			// (byte)0xFF} becomes "0aff"; null or empty input returns null.
			stmp = Integer.toHexString(src[n] & 0xFF);
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hexString)
	{
		if (hexString == null || hexString.equals(""))
		{
			return null;
		}
		hexString = hexString.toUpperCase();
		// Two characters per byte, a trailing odd character is ignored, and "0aff" becomes {0x0A,
		// (byte)0xFF}.
		final int len = hexString.length() / 2;
		char[] hex2char = hexString.toCharArray();
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++)
		{
			final int pos = i * 2;
			bytes[i] = (byte) (charToByte(hex2char[pos]) << 4 | charToByte(hex2char[pos + 1]));
		}
		return bytes;
	}

	private static byte charToByte(char c)
	{
		// Gives -1 for any character outside 0-9 and A-F, so the input must consist of hex digits.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
