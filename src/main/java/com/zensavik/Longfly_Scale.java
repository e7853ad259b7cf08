/*
 * Drives a serial-port weighing scale by exchanging short binary frames over a fixed tty device. A
 * background reader thread assembles 19-byte frames that start with 0xAA and end in a checksum
 * byte. It turns weight frames into net, tare, stability and state fields and posts each update to
 * the caller's Handler. Command methods send 8-byte frames, set the shared pending-command flag,
 * then poll every 100 ms until the reader matches a reply and clears the flag or a timeout passes;
 * the outcome comes back in g_iCalibration_Order_Result. Weight getters and tare operations share
 * state with the reader under one ReentrantLock, and a one-second timer reports when no bytes
 * arrive.
 */
package com.zensavik;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Longfly_Scale extends Activity implements Runnable{
	

	final String TTY_DEV = "/dev/ttymxc3";
	private InputStream mInputStream;
	private Handler mHandler;
	private Handler handler;
	 final int bps=115200;

	 private Thread mThread = null;
	 private SerialPort mSerialPort = null;
	 private OutputStream mOutputStream;
	 private boolean bDeBug=false;
	 /**
	  * The three buffers are static, so every instance of this class shares them: g_buf_Tmp
	  * receives each raw read, g_buf_Date assembles the current frame (only indexes 0 to 18 are
	  * used), and g_buf_Date_Back keeps the last frame handed to Handle_Weight_Resp for the debug
	  * getters.
	  */
	 static final int  BUFF_MAX=50;
	 static byte[] g_buf_Tmp = new byte[1024];
	 static byte [] g_buf_Date=new byte[50];
	 static byte [] g_buf_Date_Back=new byte[50];

	 long g_lTimeStable=0; //上一次稳定时间 ms
	 private int g_iNetweight; //当前重量 g
	 private int g_iTareweight; //当前去皮重量
	 private int g_iMaxweight_ReadTimes; // 读取量程次数
	 /**
	  * 0 means the range is unknown, 1 means a read was sent or the device answered 0xFF, 2 means
	  * the range is known from a reply or from a weight frame whose range field is neither 2 nor
	  * 5.
	  */
	 private int g_iMaxweightFlg;//量程标志
	 private int g_iMaxweight; //量程 kg 1 代表1kg
	 private int g_iWeight_Stable_Flg; //当前0:动态 1:稳定
	 private int g_iIdCount=0;   // id
	 private int g_iStateFlg=0;    //0 0ok  -1称上重量低于零点  -2称上重量超载 -3 no zero (尚未置零)   -4 no any wai (尚未校正)  -5 need clear zero(须清皮)
	 private int g_iStateFlg_bak=0;    //0 0ok  -1称上重量低于零点  -2称上重量超载 -3 no zero (尚未置零)   -4 no any wai (尚未校正)  -5 need clear zero(须清皮)
	 private int g_iCalibration_Order_Result; //0 成功 -1 失败 -2 不允许
	 private static int g_iCalibration_Order_Flg; //指令执行中 1 clear zero  2 calibration zero 0kg 3 calibration kg   4 close  5 open  6 read state 7 version  8 set add weight 9 read add weight 10 set max kg 11 read max kg 12 open set //执行状态 0;不执行 >0已执行
	 /**
	  * Counts consecutive bytes seen while waiting for the 0xAA header; it is reset only when a
	  * header arrives.
	  */
	 static  int  g_iBuf_Tmp_Idx_NOBegin;
	 /**
	  * Position of the next byte within the frame being assembled; 0 means the parser is still
	  * hunting for a header.
	  */
	 static  int  g_iBuf_Tmp_Idx;
	 private static int g_RightDataTimes; //连续正确数据次数
	 /**
	  * Guards the weight, tare, stability and state fields shared between the reader thread, the
	  * timer thread and callers; it is created in Init_Var, so Init_Var must run before start()
	  * and the timer.
	  */
	 ReentrantLock myLock = null;
      /**
       * Used for two counts: frames that did not match a pending command, and equal readings seen
       * toward STABLE_NUM. Each command method resets it before sending.
       */
      long g_lTime=0;
      /**
       * Seconds each tryLock waits before the caller gives up with STATE_OTHER_ERR.
       */
      final long lTimeOut=2;        //GetLockTime
	  final int DD_WEIGHT=20;        //动态稳差
	  final boolean SPEED_FLG=false;   //加速标志

	  final int STABLE_NUM=2;  ////稳定次数
	  final int STABLE_TIMES=800;  ////稳定保持时间 ms
	 final int STATE_OVER=-2;
	 final int STATE_LESS=-1;
	 final int STATE_OK=0;
	 final int STATE_NOZERO=-3;
	 final int STATE_NOANY=-4;
	 final int STATE_NEEDZERO=-5;
	 final int STATE_COM_NODATA=-6;
	 final int STATE_CRC_WRONG=-7;
	 final int STATE_DATA_WRONG=-8;
	 final int STATE_OTHER_ERR=-10;

	 final int STABLE_ABLE = 1;     ////可稳定数据
	 final int UN_STABLE_ABLE = 0;    ////未稳定数据

	 final int ORDER_DELAY_TIME=50;
	 final int ORDER_OVER_TIME_S=3;

	byte[] g_buf_Ver = new byte[20];
	int g_ibd_add_weight = 0;
	int g_iuse_add_weight = 0;
	 private boolean isComOpen = false;

	 long g_lReadComDataTotal=0;
	 long g_lReadComDataTotal_bak=0;
	 long g_LockTimeOut_Num_Com=0;
	 long g_LockTimeOut_Num_GetWeight=0;
	  /**
	   * Records which code path last took the lock (1 to 8) so the lock-timeout logs can show who
	   * was holding it.
	   */
	  long   g_LockFlg=0;
	private Context mContext;

	 boolean g_bSpeedFlg_bak = true;

	/**
	 * Resets every runtime field and replaces the lock; the constructor calls it before the timer
	 * and reader thread exist, so no other thread can be holding the old lock.
	 */
	void Init_Var()
	{

		isComOpen = false;
		g_bSpeedFlg_bak = true;
		g_lTime = 0;
		g_lTimeStable = 0;
		g_iNetweight = 0;
		g_iTareweight = 0;
		g_iMaxweight_ReadTimes = 0;
		g_iMaxweightFlg = 0;
		g_iMaxweight = 0;
		g_iWeight_Stable_Flg = 0;
		g_iStateFlg_bak = 0;
		g_iStateFlg = 0;
		g_iCalibration_Order_Flg = 0;
		g_iCalibration_Order_Result = 0;
		g_iBuf_Tmp_Idx_NOBegin = 0;
		g_iBuf_Tmp_Idx = 0;
		g_RightDataTimes = 0;
		g_iIdCount = 0;
		g_lReadComDataTotal = 0;
		g_lReadComDataTotal_bak = 0;
		g_LockTimeOut_Num_GetWeight = 0;
		g_LockTimeOut_Num_Com = 0;


		myLock = new ReentrantLock();


	}
	/**
	 * Posts what=100 to the caller's Handler with arg1 set to a running update counter; without a
	 * Handler the update is dropped.
	 */
	void NotifyMainActivity(int i)
	{
		Message message = Message.obtain();
		message.arg1 = i;
		message.what= 100;

		if (mHandler != null)
			mHandler.sendMessage(message);
	}


	/**
	 * Copies net, tare and stability into slot 0 of each array while holding the lock, so the
	 * three values come from the same parsed frame. On a lock timeout the arrays are left
	 * untouched and STATE_OTHER_ERR is returned; otherwise the current state code is returned.
	 */
	public int get_weights_longfly(int[] iNet_weight_g, int[] iTara_weight_g, int[] iWeightStableFlg) {

		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {



				try {
					g_LockFlg=1;
					Lf_Logi("get_weights_longfly", "Lock");
					iNet_weight_g[0] = g_iNetweight;
					iTara_weight_g[0] = g_iTareweight;
					iWeightStableFlg[0] = g_iWeight_Stable_Flg;
				}finally {
					Lf_Logi("get_weights_longfly", "UnLock");
					myLock.unlock();
				}
			} else {

				g_LockTimeOut_Num_GetWeight++;
				// Logs only the 1st, 10th, 20th... timeout so a stuck lock does not flood the log.
				if(g_LockTimeOut_Num_GetWeight==1||g_LockTimeOut_Num_GetWeight%10==0)
				{
					Lf_log.BD("get_weights_longfly","GetLock Time Out:"+String.valueOf(g_LockTimeOut_Num_GetWeight)+" LockFlg: "+String.valueOf(g_LockFlg),'i');
				}
				Lf_Loge("get_weights_longfly","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		// Also reached after an InterruptedException, in which case the arrays keep their previous
		// contents.
		return g_iStateFlg;
	}

	/**
	 * Same as the three-array overload but also returns the scale range in kilograms through
	 * iMaxKg[0].
	 */
	public int get_weights_longfly(int[] iNet_weight_g, int[] iTara_weight_g, int[] iWeightStableFlg,int[] iMaxKg) {

		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
				try {
					g_LockFlg=1;
					Lf_Logi("get_weights_longfly", "Lock");
					iNet_weight_g[0] = g_iNetweight;
					iTara_weight_g[0] = g_iTareweight;
					iWeightStableFlg[0] = g_iWeight_Stable_Flg;
					iMaxKg[0] = g_iMaxweight;
				}finally {
					Lf_Logi("get_weights_longfly", "UnLock");
					myLock.unlock();
				}
			} else {

				g_LockTimeOut_Num_GetWeight++;
				if(g_LockTimeOut_Num_GetWeight==1||g_LockTimeOut_Num_GetWeight%10==0)
				{
					Lf_log.BD("get_weights_longfly","GetLock Time Out:"+String.valueOf(g_LockTimeOut_Num_GetWeight)+" LockFlg: "+String.valueOf(g_LockFlg),'i');
				}
				Lf_Loge("get_weights_longfly","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return g_iStateFlg;
	}


	/**
	 * Debug variant that also copies the first 19 bytes of the last handled frame into buf, which
	 * must hold at least 19 bytes.
	 */
	public int get_weights_longfly_debug(int[] iNet_weight_g, int[] iTara_weight_g, int[] iWeightStableFlg,byte[] buf) {

		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {


				try {
					g_LockFlg=2;
					Lf_Logi("get_weights_longfly_debug", "Lock");
					iNet_weight_g[0] = g_iNetweight;
					iTara_weight_g[0] = g_iTareweight;
					iWeightStableFlg[0] = g_iWeight_Stable_Flg;
					byte[] tmp=g_buf_Date_Back;
					for (int i=0; i < 0 + 19; i++) {
						buf[i]=tmp[i];
					}
				}finally {
					Lf_Logi("get_weights_longfly_debug", "UnLock");
					myLock.unlock();
				}
			} else {

				Lf_Loge("get_weights_longfly_debug","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return g_iStateFlg;
	}


	/**
	 * Debug variant combining the raw-frame copy with the range in iMaxKg[0].
	 */
	public int get_weights_longfly_debug(int[] iNet_weight_g, int[] iTara_weight_g, int[] iWeightStableFlg,byte[] buf,int[] iMaxKg) {
		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {

				try {
					g_LockFlg=2;
					Lf_Logi("get_weights_longfly_debug", "Lock");
					iNet_weight_g[0] = g_iNetweight;
					iTara_weight_g[0] = g_iTareweight;
					iWeightStableFlg[0] = g_iWeight_Stable_Flg;
					iMaxKg[0] = g_iMaxweight;
					byte[] tmp=g_buf_Date_Back;
					for (int i=0; i < 0 + 19; i++) {
						buf[i]=tmp[i];
					}
				}finally {
					Lf_Logi("get_weights_longfly_debug", "UnLock");
					myLock.unlock();
				}
			} else {

				Lf_Loge("get_weights_longfly_debug","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return g_iStateFlg;
	}

	//清零
	public	int Order_Clear_Zero() {
		int              iRet=-1;


		// Zeroing is refused while a tare is active and returns STATE_OVER (-2) without sending
		// anything.
		if(g_iTareweight>0)
		{
			iRet=STATE_OVER;
			return iRet;
		}

		Lf_log.BD("Order_Clear_Zero","Current Weight:"+String.valueOf(g_iNetweight)+":"+String.valueOf(g_iTareweight)+":"+String.valueOf(g_iWeight_Stable_Flg),'i');


		// Bytes 3 to 6 stay zero; the trailing byte is a fixed constant rather than computed at
		// runtime.
		byte []buf=new byte[8];
		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=4;
		buf[7]=(byte)0XB0;
		g_lTime=0;
		// Setting the pending flag to 1 makes the reader thread treat the next frames as candidate
		// replies; the flag must be set before the frame goes out, or a fast reply would be parsed
		// as ordinary data.
		g_iCalibration_Order_Flg=1;

		print_String(buf);


		int i = 0;
		// The reader thread clears the flag when it matches a reply; after 30 polls (about 3 s)
		// this loop clears it itself and marks failure. Only a 0x68 reply leaves the result at 0.
		while (g_iCalibration_Order_Flg > 0){
			Thread_Sleep(100);////延时100毫秒
			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;
			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
		}
		return iRet;

	}

	////去皮
	public	int Order_Tare(){
		int              iRet=-1;
		try {
			// Tare is applied locally and no frame is sent to the device.
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
				try {
					g_LockFlg=3;
					Lf_Logi("Order_Tare", "Lock");

					// Only a stable, positive reading with no tare in place can be tared. Example:
					// net 850 g, tare 0, stable gives tare 850 and net 0; later frames then
					// compute net as gross minus 850.
					if(g_iWeight_Stable_Flg==1 && g_iTareweight==0 && g_iNetweight>0)
					{
						iRet=0;
						g_iTareweight=g_iNetweight;
						g_iNetweight=0;
					}
				}finally {
					Lf_Logi("Order_Tare", "UnLock");
					myLock.unlock();
				}
			} else {
				Lf_Loge("Order_Tare","GetLock Time Out");
				return STATE_OTHER_ERR;
			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return iRet;

	}

	////数字去皮
	public	int Order_DigitalTare(int iTare_g){
		int              iRet=-1;
		int              iTmp;

		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {

				try {
					g_LockFlg=4;
					Lf_Logi("Order_DigitalTare", "Lock");

					// Net is rebuilt from the gross weight using the new tare. Example: net 500
					// and tare 0, then Order_DigitalTare(200) gives tare 200 and net 300. Values
					// of 0 or below are rejected with -1.
					if(iTare_g>0) {
						iTmp = g_iTareweight;
						g_iTareweight = iTare_g;
						g_iNetweight = g_iNetweight + iTmp - g_iTareweight;
						iRet = 0;
					}
				}finally {
					Lf_Logi("Order_DigitalTare", "UnLock");
					myLock.unlock();
				}
			} else {
				Lf_Loge("Order_DigitalTare","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return iRet;

	}




	////取消去皮
	public	int Order_Cancel_Tare(){
		int              iRet=-1;
		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
				try {
					g_LockFlg=5;
					Lf_Logi("Order_Cancel_Tare", "Lock");

					// Moves the tare back into net so the gross weight is unchanged; returns -1 if
					// no tare was set.
					if(g_iTareweight>0) {
						g_iNetweight =  g_iNetweight +g_iTareweight;
						g_iTareweight = 0;

						iRet = 0;
					}

				}finally {
					Lf_Logi("Order_Cancel_Tare", "UnLock");
					myLock.unlock();
				}
			} else {
				Lf_Loge("Order_Cancel_Tare","GetLock Time Out");
				return STATE_OTHER_ERR;

			}
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}

		return iRet;

	}

	public	int Order_Calibration_Zero(){
		return Order_Calibration(0);

	}

	public	int Order_Calibration_15kg(){
		return Order_Calibration(15);
	}

	////普通标定
	public	int Order_Calibration(int i_kg){ // 0 2 5 10 15

		int              iRet=-1;
		// Indexed by Debug_idx; an i_kg outside 0, 2, 5, 10 and 15 sends no frame and logs the
		// first entry.
		String DebugInfo[]={"Calibration 0kg","Calibration 2kg","Calibration 5kg","Calibration 10kg","Calibration 15kg"};
		int     Debug_idx=0;
		byte[] buf_zero=new byte[8];

		buf_zero[0]=(byte)0xAA;
		buf_zero[1]=1;
		buf_zero[2]=2;
		buf_zero[7]=(byte)0XAE;


		// The load frames differ from each other only in byte 3, which holds the kilogram value,
		// and in their fixed trailing byte.
		byte[] buf_2kg=new byte[8];

		buf_2kg[0]=(byte)0xAA;
		buf_2kg[1]=1;
		buf_2kg[2]=3;

		buf_2kg[3]=2;
		buf_2kg[5]=5;
		buf_2kg[7]=(byte)0XB6;

		byte[] buf_5kg=new byte[8];

		buf_5kg[0]=(byte)0xAA;
		buf_5kg[1]=1;
		buf_5kg[2]=3;

		buf_5kg[3]=5;
		buf_5kg[5]=5;
		buf_5kg[7]=(byte)0XB9;


		byte[] buf_10kg=new byte[8];

		buf_10kg[0]=(byte)0xAA;
		buf_10kg[1]=1;
		buf_10kg[2]=3;

		buf_10kg[3]=10;
		buf_10kg[5]=5;
		buf_10kg[7]=(byte)0XBE;


		byte[] buf_15kg=new byte[8];

		buf_15kg[0]=(byte)0xAA;
		buf_15kg[1]=1;
		buf_15kg[2]=3;

		buf_15kg[3]=15;
		buf_15kg[5]=5;
		buf_15kg[7]=(byte)0XC3;




		g_lTime=0;
		int i = 0;

		// Zero calibration waits on pending flag 2; every load calibration shares flag 3, so the
		// parser cannot tell the weights apart and accepts the same replies for all of them.
		if(i_kg==0)
		{
			g_iCalibration_Order_Flg=2;
			print_String(buf_zero);
			Debug_idx=0;
		}
		else if(i_kg==2)
		{
			g_iCalibration_Order_Flg=3;
			print_String(buf_2kg);
			Debug_idx=1;
		}
		else if(i_kg==5)
		{
			g_iCalibration_Order_Flg=3;
			print_String(buf_5kg);
			Debug_idx=2;
		}
		else if(i_kg==10)
		{
			g_iCalibration_Order_Flg=3;
			print_String(buf_10kg);
			Debug_idx=3;
		}
		else if(i_kg==15)
		{
			g_iCalibration_Order_Flg=3;
			print_String(buf_15kg);
			Debug_idx=4;

		}


		Lf_log.BD("Order_Calibration", DebugInfo[Debug_idx],'i');
		boolean timeOutFlg = false;
		// Polls every 100 ms for up to about 3 s; timeOutFlg separates a timeout from a failure
		// reported by the device.
		while (g_iCalibration_Order_Flg > 0){
			Thread_Sleep(100); // 延时100毫秒
			i++;
			if ( i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;
				timeOutFlg = true;
			}
		}

		// Returns -2 when the device answered 0x44 (shown as not allowed), -1 for any other
		// failure or a timeout, and 0 for success (0x66 for zero, 0x88 for a load).
		if(g_iCalibration_Order_Result<0)
		{

			if(!timeOutFlg)
			{
				if(g_iCalibration_Order_Result==-2)
				{
					Lf_log.BD("Order_Calibration", DebugInfo[Debug_idx]+" fail... not allow",'e');
					return -2;
				}
				else
				{
					Lf_log.BD("Order_Calibration", DebugInfo[Debug_idx]+" fail",'e');
				}
			}else{

				Lf_log.BD("Order_Calibration", DebugInfo[Debug_idx]+" TimeOut",'e');
			}
			iRet=-1;
		} else {

			Lf_log.BD("Order_Calibration", DebugInfo[Debug_idx]+" success",'i');

			iRet=0;
		}
		return iRet;

	}





	//指令设置最大kg
	public int Order_SetMaxKg(int iKg) {
		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0xF5;

		g_lTime=0;
		g_iCalibration_Order_Flg=10;

		// The kilogram value goes out little-endian in bytes 3 to 6.
		buf[3]=(byte)(iKg>>0&0xFF);
		buf[4]=(byte)(iKg>>8&0xFF);
		buf[5]=(byte)(iKg>>16&0xFF);
		buf[6]=(byte)(iKg>>24&0xFF);

		// The checksum is the byte sum of bytes 0 to 6 plus one, truncated to a byte. Example
		// iKg=30: 0xAA+1+0xF5+30 = 446, plus one is 447, and 447 mod 256 = 0xBF.
		byte sum = 0;
		for(int i=0;i <(8-1);i++)
		{
			sum+=buf[i];
		}

			sum++;//校验位

			buf[7]=sum;


		print_String(buf);



		int i = 0;
		while (g_iCalibration_Order_Flg > 0){
			Thread_Sleep(100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;


			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
			// On success the range is requested again so g_iMaxweight follows the new setting;
			// that request does not wait for its reply.
			Order_Read_Para_MaxKg();
		}


		return iRet;
	}


    // 读取最大kg
	private int Order_Read_Para_MaxKg() {
		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XF6;

		buf[7]=(byte)0XA2;
		// Sends the request without waiting, because it is also called by the parser on the reader
		// thread while the lock is held; waiting there would block the only thread that clears the
		// pending flag. A 0xF6 reply sets the range from frame bytes 4 and 5 and moves
		// g_iMaxweightFlg to 2.
		g_iMaxweightFlg=1;
		g_lTime=0;
		g_iCalibration_Order_Flg=11;

		print_String(buf);

		return iRet;
	}








	/**
	 * On success copies 12 bytes into ver, which must hold at least 12; the parser filled them
	 * from frame bytes 2 to 13.
	 */
	public	int Order_ReadVer(byte[] ver) { // 读版本

		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XF2;

		buf[7]=(byte)0X9E;

		g_lTime=0;
		g_iCalibration_Order_Flg=7;

		print_String(buf);

		int i = 0;
		while (g_iCalibration_Order_Flg > 0){
			Thread_Sleep( 100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;

			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
			for (int j=0; j < 0 + 12; j++) {
				ver[j] = g_buf_Ver[j];
			}
		}

		return iRet;
	}
	
	
	
	/**
	 * Returns 1 for a 0x9A reply, 2 for 0x9B, and -1 for any other reply or a timeout.
	 */
	public	int Order_ReadState() {
		int              iRet=-1;
		byte []buf=new byte[8];
		
		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XA3;

		buf[7]=(byte)0X4F;
		g_lTime=0;
		g_iCalibration_Order_Flg=6;
		print_String(buf);


		int i = 0;
		while (g_iCalibration_Order_Flg > 0){  

			Thread_Sleep(100);////延时100毫秒
			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				
				g_iCalibration_Order_Result = -1;

			}
		}
		
		if(g_iCalibration_Order_Result>=0) {

           iRet=g_iCalibration_Order_Result;
		}
	    return iRet;
	}

	/**
	 * Sends pending flag 4 and succeeds only on a 0x99 reply.
	 */
	public	int Order_Close_state() {
		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XA0;

		buf[7]=(byte)0X4C;
		g_lTime=0;
		g_iCalibration_Order_Flg=4;

		print_String(buf);

		int i = 0;
		while (g_iCalibration_Order_Flg > 0){

			Thread_Sleep( 100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;

			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
		}


		return iRet;
	}

	/**
	 * Same exchange as Order_Close_state under pending flag 5; success is also a 0x99 reply.
	 */
	public	int Order_Open_state() {


		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XA1;

		buf[7]=(byte)0X4D;
		g_lTime=0;
		g_iCalibration_Order_Flg=5;

		print_String(buf);

		int i = 0;
		while (g_iCalibration_Order_Flg > 0){


			Thread_Sleep(100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;

			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
		}


		return iRet;

	}
	
	
	
	public	int Order_Open_Set() {
		int              iRet=0;
		byte []buf=new byte[8];
		
		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XF9;

		buf[7]=(byte)0XA5;
		g_lTime=0;
		// While flag 12 is pending, Time_Check_Data treats the link as active and does not report
		// STATE_COM_NODATA.
		g_iCalibration_Order_Flg=12;

		
		print_String(buf);

		//启用最大等待时间
		int i = 0;
		while (g_iCalibration_Order_Flg > 0){


			Thread_Sleep(100);////延时100毫秒

			i++;
			// This command waits up to 50 polls (about 5 s) instead of 30; a 0x00 reply succeeds
			// and 0x11 fails.
			if (i * 100 >= 5000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;

			}
		}

		
		
		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
		}
	    
		
	    return iRet;
		
	}


	// 设置 加重重量 g
	public 	int Order_Set_Use_Add_Weight(int i_g){
		int              iRet=0;
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XF3;


		buf[7]=(byte)0X9F;

		g_lTime=0;
		g_iCalibration_Order_Flg=8;

		// The gram value goes out little-endian in bytes 3 to 6, and buf[7] is then overwritten by
		// the computed checksum, so the constant set above is never sent.
		buf[3]=(byte)(i_g>>0&0xFF);
		buf[4]=(byte)(i_g>>8&0xFF);
		buf[5]=(byte)(i_g>>16&0xFF);
		buf[6]=(byte)(i_g>>24&0xFF);

		byte sum = 0;
		for(int i=0;i <(8-1);i++)
		{
			sum+=buf[i];
		}

		sum++;//校验位

		buf[7]=sum;

		print_String(buf);

		Lf_log.BD("Order_Set_Use_Add_Weight",(bytesToHexString(buf,0)),'i');



		int i = 0;
		boolean timeOutFlg = false;
		while (g_iCalibration_Order_Flg > 0){

			Thread_Sleep( 100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;
				timeOutFlg = true;

			}
		}

		// A 0x00 reply succeeds, 0x11 gives -1 and 0x44 gives -2; a timeout also gives -1.
		if(g_iCalibration_Order_Result<0)
		{
			if(!timeOutFlg)
			{
				if(g_iCalibration_Order_Result==-2)
				{
					Lf_log.BD("Order_Set_Use_Add_Weight", "fail... not allow",'e');
					return -2;
				}
				else
				{
					Lf_log.BD("Order_Set_Use_Add_Weight", "fail",'e');
				}
			}else {
				
				Lf_log.BD("Order_Set_Use_Add_Weight", "TimeOut",'e');
			}
			iRet=-1;
		} else {
			
			Lf_log.BD("Order_Set_Use_Add_Weight", "success",'i');
		}
				
		return iRet;
	}

	/**
	 * iReadWeight must hold at least two slots; it is filled only when the read succeeds.
	 */
	public int Order_Read_Weight(int[] iReadWeight) {
		int iRet=-1;
		iRet=Order_Read_Para();
		if(iRet==0)
		{
			iReadWeight[0]=g_ibd_add_weight;
			iReadWeight[1]=g_iuse_add_weight;
		}
		return iRet;
	}

	// 读取两个附加重量
	public	int Order_Read_Para() {
		int              iRet=0;
		// Sends the same request bytes as Order_Read_Para_MaxKg; pending flag 9 makes the parser
		// take the two little-endian 32-bit values in frame bytes 6 to 9 and 10 to 13 instead of
		// the range.
		byte []buf=new byte[8];

		buf[0]=(byte)0xAA;
		buf[1]=1;
		buf[2]=(byte)0XF6;

		buf[7]=(byte)0XA2;
		g_lTime=0;
		  g_iCalibration_Order_Flg=9;

		print_String(buf);

		int i = 0;
		while (g_iCalibration_Order_Flg > 0){


			Thread_Sleep(100);////延时100毫秒

			i++;
			if (i * 100 >= 3000) { //超时
				g_iCalibration_Order_Flg = 0;
				g_iCalibration_Order_Result=-1;

			}
		}

		if(g_iCalibration_Order_Result<0)
		{
			iRet=-1;
		}
		else
		{
			iRet=0;
		}

		return iRet;
	}



	
	
	
	/**
	 * Applies one parsed result; the reader thread and the timer call it while holding the lock.
	 * weight is the gross value, printFlg the state code, and iMaxKg the range from the frame or
	 * 0.
	 */
	private void Handle_Weight_Resp(int weight,int stableFlg,int printFlg,int iMaxKg){


		if(printFlg ==STATE_OK)
		{
			// Logs only when the gross value changes, so repeated identical frames stay out of the
			// log.
			if(weight!=g_iNetweight+g_iTareweight)
			{
				Lf_Write("Handle_Weight_Resp","iWeight:"+String.valueOf(weight)+" iTareweight:"+String.valueOf(g_iTareweight)
						+" Stable_Flg:"+String.valueOf(stableFlg)+" Log: "+bytesToHexString(g_buf_Date,19));

			}

		}
		if(printFlg ==STATE_OVER)
		{
			if(weight!=g_iNetweight+g_iTareweight)
			{
				Lf_Loge("Handle_Weight_Resp","Over Weight:"+String.valueOf(weight)+" iTareweight:"+String.valueOf(g_iTareweight) +" Log: "+bytesToHexString(g_buf_Date,19));

			}

		}
		if(printFlg ==STATE_LESS)
		{
			if(weight!=g_iNetweight+g_iTareweight)
			{
				Lf_Loge("Handle_Weight_Resp","Less Weight:"+String.valueOf(weight)+" iTareweight:"+String.valueOf(g_iTareweight)+" Log: "+bytesToHexString(g_buf_Date,19));


			}

		}




		// A range of 0 from an error frame does not overwrite a known range; it is only stored
		// while no range is known.
		if(iMaxKg>0 || g_iMaxweight==0) {
			g_iMaxweight = iMaxKg;
		}
		g_iStateFlg=printFlg;
		g_iWeight_Stable_Flg=stableFlg;
		// Net is always gross minus the current tare, so a tare set by Order_Tare carries over
		// into every later frame.
		g_iNetweight=weight-g_iTareweight;
		for (int m=0; m < 0 + 19; m++) {
			g_buf_Date_Back[m]=g_buf_Date[m];
		}

		
		// Error states zero net, tare and stability below, and log once each time the state
		// changes.
		if(g_iStateFlg==STATE_NOZERO || g_iStateFlg==STATE_NOANY || g_iStateFlg==STATE_NEEDZERO || g_iStateFlg==STATE_COM_NODATA || g_iStateFlg==STATE_CRC_WRONG || g_iStateFlg==STATE_DATA_WRONG)
		{


			if(g_iStateFlg!=g_iStateFlg_bak)
			{
				g_iStateFlg_bak=g_iStateFlg;

				if(g_iStateFlg==STATE_CRC_WRONG )
				{

					Lf_Loge("Handle_Weight_Resp","CRC Bug: "+bytesToHexString(g_buf_Date,19));

				}

				if(g_iStateFlg==STATE_DATA_WRONG)
				{

					Lf_Loge("Handle_Weight_Resp","Date Wrong");

				}

				if(g_iStateFlg==STATE_COM_NODATA)
				{

					Lf_Loge("Handle_Weight_Resp","COM No Data! DataTotal:"+String.valueOf(g_lReadComDataTotal));

				}



				if(g_iStateFlg==STATE_NOZERO)
				{

					Lf_Loge("Handle_Weight_Resp","Need Calibrate Zero");

				}

				if(g_iStateFlg==STATE_NOANY)
				{


					Lf_Loge("Handle_Weight_Resp","Need Calibrate kg");

				}

				if(g_iStateFlg==STATE_NEEDZERO)
				{

					Lf_Loge("Handle_Weight_Resp","Need Clear Zero");

				}



			}
			// Clearing the tare here means an error frame drops any tare the user had set.
			g_iNetweight=0;
			g_iTareweight=0;
			g_iWeight_Stable_Flg=UN_STABLE_ABLE;

		}
		
		


		// Each stable report refreshes the timestamp that the stability hold in Parse_Resp_Packet
		// measures against.
		if(g_iWeight_Stable_Flg==STABLE_ABLE)
		{
			g_lTimeStable=System.currentTimeMillis();
		}

		NotifyMainActivity(g_iIdCount++);

}
	 /**
	  * Runs once a second on the timer thread and compares the byte count with the previous tick;
	  * if nothing new arrived and no flag-12 command is pending, it reports STATE_COM_NODATA.
	  */
	 private void Time_Check_Data()
	{

		try {
			if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {

				try {
					g_LockFlg=7;
					if ((g_lReadComDataTotal != 0 && g_lReadComDataTotal_bak != g_lReadComDataTotal) ||(g_iCalibration_Order_Flg==12)) {

						// g_iMaxweight_ReadTimes is only advanced while it is between 1 and 3, no
						// command is pending, and the range is not yet known.
						if(g_iMaxweightFlg==2 || g_iCalibration_Order_Flg!=0 || g_iMaxweight_ReadTimes<=0 || g_iMaxweight_ReadTimes>3)
						{

						}
						else
						{
							g_iMaxweight_ReadTimes++;
						}

					} else {
						Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_COM_NODATA,0);

						// Resetting the range flag to 0 makes the parser request the range again
						// once valid frames resume.
						g_iMaxweightFlg=0;
					}

					// The snapshot must be taken each tick so the next tick only sees bytes
					// received in the meantime.
					g_lReadComDataTotal_bak = g_lReadComDataTotal;
				}finally {
					myLock.unlock();
				}
			} else {
				
				
				
				Lf_Loge("Time_Check_Data","GetLock Time Out");
				
			}
			
		} catch ( InterruptedException e) {
			e.printStackTrace();
		}
		
	 }
	 
	 

	/**
	 * Opens the port and starts the reader thread and the timer itself, so the object works as
	 * soon as it is built; handler receives the weight-update messages.
	 */
	public Longfly_Scale(Context context, Handler handler)
	{
		Boolean logOff=false;
		this.mContext = context;
		mHandler = handler;

		Lf_log.LogInit(logOff,logOff);
		Init_Var();
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// the constructor must run on a thread that has one; messages sent here become Toasts on
		// that thread.
		this.handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				String str_log = (String) msg.obj;

				postmessage(str_log);

			}
		};
		
		// First run after 2 s, then every 1 s; the task cancels itself once mThread is null, which
		// stop() causes.
		Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mThread == null) {
                    cancel();
                } else {
                    Time_Check_Data();
                }
            }
        }, 2000, 1000);
        
        start();

	}


	/**
	 * Shows str_log as a long Toast; it does nothing without a Context.
	 */
	private void postmessage(String str_log) {
		Context scontext = mContext;
		if(scontext!=null)
		{
			Toast.makeText(scontext,str_log, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Lets background threads raise a Toast by sending what=200 to the handler created in the
	 * constructor.
	 */
	private void thread_postmessage(String str_log) {
		Message message = Message.obtain();
		message.obj =str_log;
		message.what= 200;
		handler.sendMessage(message);
	}

	
    /**
     * Opens the port and starts a reader thread only if none exists; returns whether the port is
     * open.
     */
    public boolean start() {
        isComOpen=false;
    	OpenCOMPort();
        if (isComOpen) {
            if (mThread == null) {
                mThread = new Thread(this);
                mThread.start();
            }
        } else {
        	postmessage("com open fail");
        }
        return isComOpen;
    }

    /**
     * Clearing mThread makes both reader loops and the timer task stop at their next check.
     */
    public void stop() {

    	if (mThread != null) {
            mThread = null;
        }
    	
        if (isComOpen) {       	
        	// OpenCOMPort closes the streams and the port when it is already open.
        	OpenCOMPort();
        	isComOpen=false;
        }
    }

	@Override
	public void run() {
		
   	 // The first loop drains bytes left in the port: it reads until a read returns fewer than 1024
   	 // bytes, so stale data is not parsed as a frame.
   	 int sizeRead = 0;
   	int sizeTota1=0;
   	
	// 先读空串口里的残留数据
	while(mThread != null){
		    		

			
	    	if(isComOpen== false)
	    	{
				Thread_Sleep(1000);////延时1000毫秒
	    		continue;
	    	}
	    
	    	try {
				sizeRead = mInputStream.read(g_buf_Tmp);	
				sizeTota1=sizeTota1+sizeRead;
				
				if(sizeRead<g_buf_Tmp.length)
				{
				Log.i("Thread","sizeTota1:"+String.valueOf(sizeTota1));
				break;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
	
		}
	
	   // Main loop: blocks in read, then parses the bytes under the lock so getters never see a
	   // half-updated frame.
	   while(mThread != null){
		    	
		    	  
		    	if(isComOpen== false)
		    	{
					Thread_Sleep(1000);////延时1000毫秒
		    		continue;
		    	}
		    
		    	try {
					sizeRead = mInputStream.read(g_buf_Tmp);	
					// A negative count means end of stream, and the thread ends.
					if (sizeRead < 0) return;
					
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
	
                    if (sizeRead > 0) {

					    try {
						    if(myLock.tryLock(lTimeOut, TimeUnit.SECONDS)) {
								try {
									g_LockFlg=8;
									Lf_Logi("run() ","Lock");
									// The running byte count is what Time_Check_Data compares
									// between ticks.
									g_lReadComDataTotal += sizeRead;//传递数据大小
									Parse_Resp_Packet(sizeRead);
								}finally {
									Lf_Logi("run() ","UnLock");
									myLock.unlock();
								}
						    } else {

								// When the lock cannot be had, the bytes just read are dropped and
								// not parsed.
								g_LockTimeOut_Num_Com++;

								if(g_LockTimeOut_Num_Com==1||g_LockTimeOut_Num_Com%10==0)
								{
									Lf_log.BD("run() ","GetLock Time Out:"+String.valueOf(g_LockTimeOut_Num_Com)+" LockFlg: "+String.valueOf(g_LockFlg),'i');
								}
								Lf_Loge("run() ","GetLock Time Out");
						    }
					} catch ( InterruptedException e) {
					    e.printStackTrace();
				    }
                    }

               
	    	}

	    	
	}
	
	 /**
	  * Sleeps for iTime ms; an interrupt is printed and the method returns early.
	  */
	 public void Thread_Sleep(int iTime){

	      try {
			Thread.sleep(iTime);
	      } catch (InterruptedException e) {
			e.printStackTrace();
		   }
	 }

	/**
	 * Toggles the port: opens it when closed and closes it when open, so start() and stop() both
	 * go through here.
	 */
	private void OpenCOMPort() {

		boolean bSetSucOK   = false;
		
		if (!isComOpen) {
				
						 try { 
							 mSerialPort = new SerialPort(new File(TTY_DEV), bps, 0);
							 mOutputStream = mSerialPort.getOutputStream();
							 mInputStream = mSerialPort.getInputStream();
							 bSetSucOK=true;
							 
						 } catch (SecurityException e) 
						 { 
							 e.printStackTrace();
					         postmessage("Open COM fail!");
						 } catch (IOException e) 
						 { 
							 e.printStackTrace();
							 postmessage("Open COM fail!");
						 }
					
					
					if (bSetSucOK) {
						isComOpen = true;
					}				
			
			
			
			
		} else {

			try {
                mOutputStream.close();
				mInputStream.close();
                mSerialPort.close();
			} catch (IOException e) {

			}

			isComOpen = false;

		}
	}
	 /**
	  * Writes the whole frame when the port is open; write errors are ignored, so a failed send
	  * only shows up as a command timeout.
	  */
	 private void print_String(byte[] s) {
		 try {
		     byte b[] = null;
		     b=s;
		     if (isComOpen) {
			     mOutputStream.write(b);

		     }
	     } catch (IOException e) {
	         
	     }
	 }
	 
	 /**
	  * Writes the first Len bytes of s; s must hold at least Len bytes.
	  */
	 private void print_String_Len(byte[] s,int Len) {
		 
		 byte buff[]=null;
		 try {
		     byte b[] = null;
		     if (isComOpen) {
				 buff=new byte[Len];
				 for (int i =0; i < Len; i++) {
					 buff[i]=s[i];
				 }
				 b=buff;

			     mOutputStream.write(b);

		     }
	     } catch (IOException e) {
	         
	     }
	 }
	 
	
	/**
	 * Byte-by-byte state machine over the block just read; a frame may span several reads because
	 * the index and partial frame persist in static fields.
	 */
	private void Parse_Resp_Packet(int sizeReadBlock)
	{
		int sumTmp=0;
		boolean bUseDatFlg=false;
		int iWeightTmp;
		boolean bWeightStableFlg=false;
		int  iMaxkg;

   
		
		for(int j=0;j<sizeReadBlock;j++)
		{


		  switch(g_iBuf_Tmp_Idx)
		  {
		      case 0:
					  if ((g_buf_Tmp[j] & 0xFF)==0xAA) {
						  g_buf_Date[g_iBuf_Tmp_Idx] = (byte) (g_buf_Tmp[j] & 0xFF);
						  g_iBuf_Tmp_Idx++;
						  g_iBuf_Tmp_Idx_NOBegin=0;
					  } else {
						  g_iBuf_Tmp_Idx_NOBegin++;
						  // After more than 19 bytes without a header, each further non-header
						  // byte reports STATE_DATA_WRONG until a header arrives.
						  if(g_iBuf_Tmp_Idx_NOBegin>19)
						  {
							  Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_DATA_WRONG,0);

						  }
					  }
				  break;
			  default:

				  g_buf_Date[g_iBuf_Tmp_Idx] = (byte) (g_buf_Tmp[j] & 0xFF);
				  g_iBuf_Tmp_Idx++;

				  // A frame is 19 bytes: header, type byte at index 1, payload, and the checksum
				  // at index 18.
				  if (g_iBuf_Tmp_Idx == 19)
				  {//一个指令长度

					 // The checksum is the sum of bytes 0 to 17 plus one, compared as a byte;
					 // signed bytes give the same low 8 bits as unsigned ones.
					 sumTmp=0;
					 for(int i=0;i<(19-1);i++)
					 {
						 sumTmp+=g_buf_Date[i];
					 }
					sumTmp++;//校验位

					if((byte)sumTmp==g_buf_Date[19-1]) {

						// While a command is pending, every valid frame is checked as a possible
						// reply and weight frames are not applied.
						if(g_iCalibration_Order_Flg>0)
						{
							Lf_log.BD("Parse_Resp_Packet","order:"+String.valueOf(g_iCalibration_Order_Flg)+" "+bytesToHexString(g_buf_Date,19),'i');
							Lf_Loge("Parse_Resp_Packet","order:"+String.valueOf(g_iCalibration_Order_Flg)+" "+bytesToHexString(g_buf_Date,19));

							// First checks whether the type byte is one that the pending command
							// accepts; the per-command blocks below then refine the result.
							if((g_iCalibration_Order_Flg==1&&((g_buf_Date[1]&0xFF)==0X33||(g_buf_Date[1]&0xFF)==0X69||(g_buf_Date[1]&0xFF)==0X68))||
							(g_iCalibration_Order_Flg==2&&((g_buf_Date[1]&0xFF)==0X66||(g_buf_Date[1]&0xFF)==0X22||(g_buf_Date[1]&0xFF)==0X44))||
									(g_iCalibration_Order_Flg==3&&((g_buf_Date[1]&0xFF)==0X88||(g_buf_Date[1]&0XFF)==0X33||(g_buf_Date[1]&0xFF)==0X44))||
									( (g_iCalibration_Order_Flg==4)&&((g_buf_Date[1]&0xFF)==0X99))||
									((g_iCalibration_Order_Flg==5)&&((g_buf_Date[1]&0xFF)==0X99))||
									((g_iCalibration_Order_Flg==6)&&((g_buf_Date[1]&0xFF)==0X9A||(g_buf_Date[1]&0xFF)==0X9B))||
									((g_iCalibration_Order_Flg==7)&&((g_buf_Date[1]&0xFF)==0XF2))||
									((g_iCalibration_Order_Flg==8)&&((g_buf_Date[1]&0XFF)==0X00||(g_buf_Date[1]&0xFF)==0X11||(g_buf_Date[1]&0xFF)==0X44))||
									((g_iCalibration_Order_Flg==9)&&((g_buf_Date[1]&0xFF)==0XF6))||
									((g_iCalibration_Order_Flg==10 )&&((g_buf_Date[1]&0xFF)==0))||
									((g_iCalibration_Order_Flg==11)&&((g_buf_Date[1]&0XFF)==0XF6||(g_buf_Date[1]&0XFF)==0XFF))||
									((g_iCalibration_Order_Flg==12)&&((g_buf_Date[1]&0XFF)==0||(g_buf_Date[1]&0XFF)==0x11)))
							{
								// Success by default; the blocks below turn it into -1, -2 or a
								// state value for the replies they treat differently.
								g_iCalibration_Order_Result=0;


								if((g_iCalibration_Order_Flg==1  ))
								{
								 if((g_buf_Date[1]&0xFF)==0X68)
								 {
									g_iTareweight=0;
								 }	
								 else
								 {
									 g_iCalibration_Order_Result=-1;
								 }
								}
									
							    // Zero calibration: 0x66 succeeds and clears the tare, 0x44 gives
							    // -2, and 0x22 gives -1.
							    if(g_iCalibration_Order_Flg==2  )
							    {
									if((g_buf_Date[1]&0xFF)==0X66)
									{	
									 
								      g_iTareweight=0;
								    }
									else if((g_buf_Date[1]&0xFF)==0X44)
									{
									 g_iCalibration_Order_Result=-2;
									 
									}
									else
									{
									 g_iCalibration_Order_Result=-1;

									}

								
								}
								
								if(g_iCalibration_Order_Flg==3  )
								{

									if((g_buf_Date[1]&0xFF)==0X88)
								   {	
								 
								    g_iTareweight=0;
								   }
							       else if((g_buf_Date[1]&0xFF)==0X44)
							       {
							    	g_iCalibration_Order_Result=-2;
							       }
									else
									{
									g_iCalibration_Order_Result=-1;

									}
								}
								
								if((g_iCalibration_Order_Flg==4  ))
								{
								  if((g_buf_Date[1]&0xFF)!=0X99)
								   {	
								    g_iCalibration_Order_Result=-1;
								   }

								}
								
								if((g_iCalibration_Order_Flg==5  ))
								{
								  if((g_buf_Date[1]&0xFF)!=0X99)
								    {	
									g_iCalibration_Order_Result=-1;
								    }

								}
								
								// The state read returns 1 or 2 through the result field, which
								// Order_ReadState passes on directly.
								if((g_iCalibration_Order_Flg==6  ))
								{
								  if((g_buf_Date[1]&0xFF)==0X9A)
								    {	
								     g_iCalibration_Order_Result=1;
								    }
								    else if((g_buf_Date[1]&0xFF)==0X9B)
								    {
								     g_iCalibration_Order_Result=2;
								    }
								  else
								   {
								     g_iCalibration_Order_Result=-1;
								   }
								
								
								}
								
							    if((g_iCalibration_Order_Flg==7))
							    {
							     for (int i = 0; i < 12; i++) {
							    	 g_buf_Ver[i] = g_buf_Date[i + 2];
							     }
							    }


							// 17 and 68 are 0x11 and 0x44, the refused and not-allowed replies for
							// the add-weight setting.
							if (g_iCalibration_Order_Flg == 8) {
								if ((g_buf_Date[1] & 0XFF) == 17) {
									g_iCalibration_Order_Result = -1;

								}

								if ((g_buf_Date[1] & 0XFF) == 68) {
									g_iCalibration_Order_Result = -2;

								}

							}

								if(g_iCalibration_Order_Flg==9 )
								{
									if((g_buf_Date[1]&0xFF)==0XF6) {
										g_ibd_add_weight =
												((g_buf_Date[9] & 0xff) << 24)
												| ((g_buf_Date[8] & 0xff) << 16)
												| ((g_buf_Date[7] & 0xff) << 8)
												| ((g_buf_Date[6] & 0xff) << 0)
										;
										g_iuse_add_weight =
												((g_buf_Date[13] & 0xff) << 24)
														| ((g_buf_Date[12] & 0xff) << 16)
														| ((g_buf_Date[11] & 0xff) << 8)
														| ((g_buf_Date[10] & 0xff) << 0)
										;

                                    }
                                     else
									{
										g_iCalibration_Order_Result=-1;
									}


								}

								// A 0xF6 reply holds the range as a 16-bit little-endian value in
								// bytes 4 and 5.
								if((g_iCalibration_Order_Flg==11 ))
								{
									if((g_buf_Date[1]&0xFF)==0XF6)
									{	
										g_iMaxweightFlg=2;

										g_iMaxweight=(g_buf_Date[5]&0XFF)<<8|(g_buf_Date[4]&0xFF);
									}

									if((g_buf_Date[1]&0XFF)==0XFF)
									{
										g_iMaxweightFlg=1;
									}
								}

								if((g_iCalibration_Order_Flg==12 ))
								{
									if((g_buf_Date[1]&0xFF)!=0x00)
									{
										g_iCalibration_Order_Result=-1;
									}
								}

								// Clearing the flag releases the waiting command method, so the
								// result must be set before this line.
								g_iCalibration_Order_Flg=0;
								g_lTime=0;
							}
							else
							{
                               // A command fails once more than 50 valid frames have arrived
                               // without a matching reply.
                               if((++g_lTime)>50 || (g_iCalibration_Order_Flg==1 && g_buf_Date[1]==0X33))
							   {
								g_iCalibration_Order_Result=-1;
								g_iCalibration_Order_Flg=0;
								g_lTime=0;
							   }

							}
						}
						else
						{

						  // 0x55 frames carry a weight; 0x22, 0x33 and 0x77 report calibration and
						  // zeroing states.
						  if((g_buf_Date[1]&0xFF)==0X55)
						  {

							  int iMultiple;
							  int iDivisor;
							  boolean bRawDataFlg;

							  // iMultiple is read little-endian from bytes 10 and 11, and the
							  // range field from bytes 16 and 17.
							  iMultiple = ((g_buf_Date[11] & 0XFF) << 8) + (g_buf_Date[10] & 0xFF);
							  iMaxkg = ((g_buf_Date[17] & 0XFF) << 8) + (g_buf_Date[16] & 0xFF);

							  // A range field of 2 or 5 selects raw-count frames, whose weight is
							  // computed here; any other value means the frame carries a finished
							  // weight and its range.
							  if (iMaxkg != 2 && iMaxkg != 5) {
								  g_iMaxweightFlg = 2;
								  bRawDataFlg = false;
							  } else {
								  // For raw frames, the range is taken as 15 kg until a range read
								  // has succeeded.
								  if (g_iMaxweightFlg == 0 || g_iMaxweightFlg == 1) {
									  iMaxkg = 15;
								  } else {
									  iMaxkg = g_iMaxweight;
								  }
								  bRawDataFlg = true;
							  }

							  // 量程字段为2或5时由原始数据和系数计算重量, 否则直接取帧中的重量和状态位
							  if (bRawDataFlg) {
								  // Raw count, little-endian from bytes 6 to 9; the divisor below
								  // comes from bytes 2 to 5.
								  iWeightTmp = ((g_buf_Date[9] & 0XFF) << 24)
										  + ((g_buf_Date[8] & 0XFF) << 16)
										  + ((g_buf_Date[7] & 0XFF) << 8)
										  + (g_buf_Date[6] & 0XFF);

								  iDivisor = ((g_buf_Date[5] & 0XFF) << 24)
										  | ((g_buf_Date[4] & 0XFF) << 16)
										  | ((g_buf_Date[3] & 0XFF) << 8)
										  | (g_buf_Date[2] & 0XFF);

								  long lTimeTick = System.currentTimeMillis();

								  iWeightTmp = e_scale_Algorithm(iWeightTmp, iDivisor, iMultiple, 2);

								  // The limit is 15 g over the range. Example: range 15 gives a
								  // limit of 15015 g, so 15016 g is reported as STATE_OVER.
								  if (iWeightTmp > iMaxkg * 1000 + 15) {
									  g_lTime = 0;
									  Handle_Weight_Resp(iWeightTmp, UN_STABLE_ABLE, STATE_OVER, iMaxkg);

								  } else {
									  // A reading equal to the last gross becomes stable after
									  // STABLE_NUM (2) equal frames; once stable, each equal frame
									  // is reported again and refreshes g_lTimeStable.
									  if (iWeightTmp == g_iNetweight + g_iTareweight) {

										  if (g_iWeight_Stable_Flg == UN_STABLE_ABLE) {
											  if ((++g_lTime) == STABLE_NUM) {
												  g_lTime = 0;
												  Handle_Weight_Resp(iWeightTmp, STABLE_ABLE, STATE_OK, iMaxkg);
											  }
										  } else {

											  bWeightStableFlg = true;
											  Handle_Weight_Resp(iWeightTmp, STABLE_ABLE, STATE_OK, iMaxkg);

										  }

									  } else {

										  // A stable reading is held against small drift: a new
										  // value is reported as unstable only if it differs by
										  // more than 20 g or more than 800 ms have passed since
										  // the last stable report. Example: stable at 1000 g,
										  // then 1010 g after 300 ms is suppressed, while 1030 g
										  // is reported.
										  if (g_iWeight_Stable_Flg == STABLE_ABLE) {


											  if (Math.abs(iWeightTmp - (g_iNetweight + g_iTareweight)) > DD_WEIGHT
													  || (lTimeTick - g_lTimeStable) > STABLE_TIMES) {
												  bWeightStableFlg = true;
											  } else {
												  bWeightStableFlg = false;
											  }

										  } else {
											  bWeightStableFlg = true;
										  }

										  if (bWeightStableFlg == true) {
											  g_lTime = 0;
											  Handle_Weight_Resp(iWeightTmp, UN_STABLE_ABLE, STATE_OK, iMaxkg);

										  }
									  }
								  }
							  } else {
								  // Finished weight: a 24-bit little-endian value in bytes 12 to
								  // 14; bit 7 of byte 14 is sign-extended into the top byte, so
								  // 0xFFFFFE reads as -2.
								  int  iWeightTmpTmp=((g_buf_Date[14] & 0XFF)<<16)|((g_buf_Date[13] & 0XFF)<<8)
										  |((g_buf_Date[12] & 0XFF)<<0);

								  if((g_buf_Date[14]&0x80&0XFF)==0x80)
								  {
									  iWeightTmpTmp |=0XFF000000 ;
								  }




								  // Status byte 15: bit 0 marks stable, bit 3 gives STATE_OVER
								  // (-2), and otherwise bit 4 gives STATE_LESS (-1).
								  int  bd_othter = (g_buf_Date[15] & 0XFF)<<0;

								  int underflow_underzeroFlg=0;
								  int    bd_stable=0;

								  if((bd_othter>>0&0x01)==0x01)
								  {
									  bd_stable=1;
								  }

								  if((bd_othter>>3&0x01)==0x01)
								  {
									  underflow_underzeroFlg=-2;
								  }
								  else if((bd_othter>>4&0x01)==0x01)
								  {
									  underflow_underzeroFlg=-1;
								  }

								  Handle_Weight_Resp(iWeightTmpTmp, bd_stable, underflow_underzeroFlg, iMaxkg);


							  }

						  }
						  else if((g_buf_Date[1]&0XFF)==0X22)
						  {
							  g_lTime = 0;
							  Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_NOZERO,0);
						  }
					      else if((g_buf_Date[1]&0XFF)==0X33)
						  {
							  g_lTime = 0;
							  Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_NOANY,0);
						  }
					      else if((g_buf_Date[1]&0XFF)==0X77)
						  {
							  g_lTime = 0;
							  Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_NEEDZERO,0);
						  }


					     // On the second consecutive valid data frame with the range unknown, a
					     // range read is sent; g_RightDataTimes only equals 2 once per run of good
					     // frames, so it is sent once.
					     if(g_iMaxweightFlg==0) {
							 if (g_RightDataTimes == 2)//两次正确数据读最大kg
							 {
								 g_iMaxweight_ReadTimes = 1;
								 Order_Read_Para_MaxKg();

							 }
						 }

						  // Only frames handled outside a pending command count toward
						  // g_RightDataTimes; a command reply or a bad checksum resets the count
						  // to 0.
						  bUseDatFlg=true;


						}

					} else {

						// A checksum failure still consumes the whole 19 bytes; the parser resumes
						// at the next header instead of resynchronising inside them.
						Handle_Weight_Resp( 0, UN_STABLE_ABLE, STATE_CRC_WRONG,0);

					}

					// Resetting the index makes the next byte start the hunt for a new header.
					g_iBuf_Tmp_Idx=0;
					if(bUseDatFlg==true)
					{
				      if(g_RightDataTimes<10)
					   {
					     g_RightDataTimes++;
					   }
					}
					else
					{
				     g_RightDataTimes=0;
					}
				}


		   break;

		  }
		}
	}

	/**
	 * Converts a raw count into grams: w = count * multiple / sin (taken as kilograms), then
	 * rounds half-up to a step of iPrec/10 grams. Example with w = 1.23456 and step 2 g: 12345 %
	 * 20 = 5, 12345 / 20 * 20 / 10 = 1234, and 5 < 10, so the result is 1234.
	 */
	private int e_scale_Algorithm(int iWeightTmp, int sin,int multiple,int Algorithm) {

		int iPrec;
		double w;
		float ratio;
		int small_combine_seted_scale;
		int combine_seted_scale;
		int decimal_point;
		int signFlag=1;

		int scale_Variation=sin;
		ratio = multiple;

		// The product is formed in float before division, so very large counts lose low digits.
		w = ((double) (iWeightTmp * ratio)) / scale_Variation;

		if (w < 0) {
			w = Math.abs(w);
			signFlag=-1;
		}
		// Ranges of 30 kg or more use 10 g steps from 15 kg up and 5 g steps below; smaller ranges
		// use 5 g steps, or 2 g steps when Algorithm is 1, or is 2 with w under 6.
		if (this.g_iMaxweight >= 30)   //量程不小于30kg
		{

			if(w>=15)
			{
				iPrec=100;

			}
			else
			{
				iPrec=50;
			}

		} else {

			iPrec = 50;
			if (Algorithm == 0)
			{
				iPrec = 50;
			}

      		else if ((Algorithm == 1) || ((Algorithm == 2)&&(w<6)))
			{
				iPrec = 20;

			}
		}

		// Scaling by 10000 and later dividing by 10 turns kilograms into grams while keeping one
		// extra digit for rounding.
		w  *= 10000;

		small_combine_seted_scale = iPrec;
		int iScaled = (int) w;
		combine_seted_scale = iScaled % small_combine_seted_scale;
		decimal_point = iScaled / small_combine_seted_scale * small_combine_seted_scale / 10;
		// Half-up rounding. Example with iPrec 20: a remainder of 12 is at least 10, so 2 g are
		// added.
		if (combine_seted_scale >= small_combine_seted_scale / 2) {

			decimal_point += small_combine_seted_scale / 10;
		}
		w =decimal_point;
		// Rounding to zero drops the sign, so a tiny negative load reports 0.
		if(w==0)
		{
			signFlag=1;
		}
		w= w*signFlag;
		return (int) w;
	}


    /**
     * Info needs at least five slots: two fixed build strings, the device model and manufacturer,
     * and the string from Lf_GetMac.Lf_GetMacInfo.
     */
    public	void Order_GetSystemInfo(String[] Info) {
    	String Version="201912251001";
    	String BD_Model = Build.MODEL;   // 型号
    	String BD_Manufacturer  = Build.MANUFACTURER;//制造商
    	String BD_Date_BuilD  = "2019-12-25";

    	Info[0]=Version;
    	Info[1]=BD_Model;
    	Info[2]=BD_Manufacturer;
    	Info[3]=BD_Date_BuilD;
		Info[4]=Lf_GetMac.Lf_GetMacInfo(mContext);
	}	

	/**
	 * Returns two lowercase hex digits per byte, for example 0x0A gives "0a"; len 0 or a length
	 * past the array converts the whole array, and a null or empty array returns null.
	 */
	private String bytesToHexString(byte[] src,int len){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}

		int lenTmp;

		if(len==0|| len>src.length )
		{
			lenTmp=src.length ;
		}
		else
		{
			lenTmp=len;
		}

		for (int i = 0; i < lenTmp; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}


	private void Lf_Logi(String Name , String m){
		Lf_log.i(Name,m);
	}

	private void Lf_Loge(String Name , String m){
		Lf_log.e(Name,m);
	}

	private void Lf_Write(String Name , String m){
		Lf_log.write(Name,m);
	}

}
