/*
 * Exposes a card-reader device to Java through thin wrappers: most public instance methods pass
 * the stored device handle and their arguments to a private native method, and when that returns a
 * negative code they throw an Exception whose message carries a method tag, the code and the text
 * from getErrDescription. The handle comes from openReader or OpenDev and is kept in devHandle for
 * later calls. On success a wrapper either returns the native code or ignores it and returns a
 * private result field, such as strAtr or strData4442, which the Java code here only initializes,
 * clears or trims, so its contents come from outside the Java code; several wrappers of one card
 * family return the same field. No method is synchronized, so a shared result field reflects
 * whichever call updated it last. Static helpers convert between hex text, byte arrays and UTF-8
 * strings.
 */
package com.landenix;

public class Reader {
   	
    /**
     * Public native entry that openReader calls with the stored port and parameter strings;
     * openReader treats a negative long result as an error code and anything else as the device
     * handle.
     */
    public native long mwDevOpen(String devname,String devParam);
    /**
     * Turns an error code into description text for the exception messages; every error path here
     * passes the failing code with 1 as the second argument, except mifareReadVal, which passes 0.
     */
    public native String getErrDescription(int iErrCode, int iReserved);
    
    /**
     * Zero means success and every failure code is negative, which matches the wrappers' single
     * rule that any return below zero raises an exception; the wrappers pass the raw code to
     * getErrDescription rather than comparing it with these named values.
     */
    public static final int MWERROR_OK   =   ( 0);  // 操作成功
    public static final int MWERROR_INIT  =   ( -1);  //  设备句柄非法
    public static final int MWERROR_CLOSE   =    (-2);  //  端口已打开
    public static final int MWERROR_NOT_INIT  =  ( -3);// 设备句柄非法
    public static final int MWERROR_NOTEXIST  =  ( -4);// 设备不存在
    public static final int MWERROR_PORT_COMMUNICATE = (-5); //  端口通讯失败
    public static final int MWERROR_NORESPONSE   =  (  -6); //  通讯无响应
    public static final int MWERROR_SET_PORT    =  ( -7);  // 通讯端口设置失败
    public static final int MWERROR_PARAM    =  ( -8);  // 参数不合法
    public static final int MWERROR_PARAM_MODE  =    (-9);  //  操作模式方式不合法
    public static final int MWERROR_PARAM_BAUD  =    (-10);  // 端口波特率不合法
    public static final int MWERROR_PARAM_HANDLE  =  ( -11);  // 设备句柄不合法
    public static final int MWERROR_PARAM_LENGTH   =  (-12);   // 设置缓存长度无效
    public static final int MWERROR_ED  =  ( -13);   // 加密/解析未开始或未结束
    public static final int MWERROR_KEYTYPE  =  ( -14);   // 无效的密钥类型
    public static final int MWERROR_PARAM_SLOT   =  (-15);   // 无效的卡槽号码
    public static final int MWERROR_PARAM_CARDTYPE  =    (-16);  // 打开卡时，卡类型未知
    public static final int MWERROR_OPEN_MODE  =    (-17);  //  无效的打开卡方式
    public static final int MWERROR_BLOCK_OVERFLOW     =(-18);     //  M1卡块地址超限
    public static final int MWERROR_SECTOR_OVERFLOW  = (-19);   //超过最大扇区号码限制
    public static final int MWERROR_VALUE_FORMAT  =  (-20);     //非cfg值块
    public static final int MWERROR_ADDRESS_OVERFLOW      = (-21);    //  CPU卡读写地址超限
    public static final int MWERROR_PARAM_OVERFLOW   =  (-22);   //超过参数限制
    public static final int MWERROR_NOT_SUPPORT  =    (-23);  //不支持此操作
    public static final int MWERROR_SC_RESET   =     (-24);     // CPU卡复位失败
    public static final int MWERROR_SC_APDU   =  (-25);   //执行APDU指令失败
    public static final int MWERROR_NOCARD   =      (-26);    // 范围内未找到卡
    public static final int MWERROR_VALUE_OVERFLOW  =    (-31);  //  错误的转账值
    public static final int MWERROR_NOTAG   =   (-28);   //无MEMORY卡
    public static final int MWERROR_NOPOWER   =   (-27);   // 卡未上电
    public static final int MWERROR_AUTH   =    (-29);    // 未成功验证密码
    public static final int MWERROR_NOT_AUTH  =   (-30);    //未成功验证密码
    public static final int MWERROR_RESTORE   =  (-32); //MIFARE值块恢复错误
    public static final int MWERROR_TRANSFER  =    (-33);  //M1卡转账失败
    public static final int MWERROR_READ  =    (-34);  // 读卡块错误
    public static final int MWERROR_WRITE  =   (-35);   // 写卡块错误M1卡写卡块失败
    public static final int MWERROR_INCREMENT  =   (-36);   //增值操作失败
    public static final int MWERROR_DECREMENT  =   (-37);   // 减值操作失败
    public static final int MWERROR_LOADKEY  =   (-38);   // 装载密码错误
    public static final int MWERROR_ANTICOLL    =   (-39); // M1单防冲突失败
    public static final int MWERROR_SELECT   =    (-40);  // 选择卡序列号失败
    public static final int MWERROR_MEMCOUNT_ZERO  = (-41);   //  MEMORY卡存储空间长度为0
    public static final int MWERROR_MEM_VERIFY  = (-42) ; //  MEMORY卡密码验证失败
    public static final int MWERROR_MEM_READ      =   (-43) ; //   MEMORY卡读取数据失败
    public static final int MWERROR_MEM_WRITE  =    (-44);  // MEMORY卡写数据失败
    public static final int MWERROR_MEM_ADDR    =  (-45);   // MEMORY卡地址错
    public static final int MWERROR_FONT_NOTSUPPORT   = (-46)   ;// MIFARE_ONE卡黑名单FONT 不支持
    public static final int MWERROR_LOCALE_NOTSUPPORT  = (-47);   //   MIFARE_ONE卡黑名单中LOCALE 不支持
    public static final int MWERROR_FONT_OVERFLOW      =(-48);      // 所设字体大于点阵的最大范围
    public static final int MWERROR_PINPAD_CC     =         (-49) ; //  PIN密码输入是取消还是继续
    public static final int MWERROR_PINPAD_TO    =          (-50) ; // Pinpad 超时
    public static final int MWERROR_PINPAD_STAT      =       (-51) ; // 无效的Pinpad 状态
    public static final int MWERROR_PINPAD_GOING  =         (-52)  ;//Pinpad 繁忙
    public static final int MWERROR_WRITE_EEPROM     =     (-53);  //写eprom 指令操作失败
    public static final int MWERROR_UNKNOWN        =     (-54);  //未知错误（进行针对性确认）
    public static final int MWERROR_DATAFORMAT     =    (-55);   //数据格式异常
    public static final int MWERROR_TIMEOUT   =             (-56); //操作超时
    public static final int MWERROR_MIFARE_VALUE     =    (-57);   //无效的加减值命（超出有效值范围等）
    public static final int MWERROR_NO_KEY      =         (-58) ; //密钥未下载完成（具体针对那种密钥）
    public static final int MWERROR_MAGCARD_DATA    =     (-59); //磁卡数据存在异常
    public static final int MWERROR_PROTOCOL        =     (-60); //非法的协议号
    public static final int MWERROR_VERSION        =      (-61) ;    //硬件版本号不匹配
    public static final int MWERROR_FIELD        =        (-62) ;    //场异常场不存在 （IDCard）
    /**
     * Port and parameter strings that the no-argument openReader hands to mwDevOpen; the
     * constructors set them and openReader(String, String) overwrites them, so a later
     * openReader() reopens with the last values given.
     */
    protected String strPort;
    protected String strParas; 	
    /**
     * Assigns the native result to devHandle before checking its sign, so after a failure the
     * field holds the negative code instead of any earlier handle, and later wrappers would pass
     * that code along. On success the same value is both stored and returned, cast to int.
     */
    public int openReader() throws Exception{
    	devHandle = mwDevOpen(strPort, strParas);
    	if(devHandle < 0){
    		throw new Exception("(openReader)错误代码="+devHandle+",错误描述:"+getErrDescription((int)devHandle,1));
    	}
    	return (int) devHandle;
    }
    /**
     * Stores port and parameters before opening, so they stay in place for later no-argument
     * reopens even when this open throws. The trailing note shows the USB form with an empty
     * parameter string, the same pair the default constructor records.
     */
    public int openReader(String port,String paras) throws Exception{ //USB   PARAS=""
    	this.strPort = port;
    	this.strParas = paras;
    	return openReader();	
    }

    private native int mwDevClose(long devHandle);
    /**
     * Unlike CloseDev, this returns the native close code without checking it, so a failed close
     * shows up only as a negative return value and never as an exception; devHandle is left
     * unchanged either way.
     */
    public int closeReader()
    {
    	int iRet =(mwDevClose(devHandle)); 	
    	return (iRet);
    }
    /**
     * Handle passed to the device calls; it is 0 until an open assigns it, holds a negative code
     * after a failed openReader, and no wrapper checks it before handing it to native code.
     */
    protected long devHandle;

    /**
     * Result text returned by ReadM1, ReadEF05, ReadEF06 and ReadIDCardInfo; each of them clears
     * it before its native call, so a successful call that leaves it untouched returns an empty
     * string rather than text from an earlier read.
     */
    private String strInfo = "";
    private String strErrMsg = "";

    private native int mwDevGetHardwareVer(long devHandle);
    private String strHardwardVer = "";
    /**
     * The try block only rewraps Exceptions thrown by the native call, keeping their message
     * behind the method tag but not attaching the original as a cause; Errors, such as a linkage
     * failure, are not Exceptions and pass through unchanged. A non-negative code is dropped and
     * strHardwardVer is returned as it stands, without being cleared first, so it may still hold
     * an earlier value.
     */
    public String getHardwareVer()  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet=mwDevGetHardwareVer(devHandle); 
    	}catch(Exception e){
    		throw new Exception("(getHardwareVer)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getHardwareVer)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrHardwardVer();
    }
    
    private native int mwDevGetSerialNumber(long devHandle);
    private String strSerialNumber = "";
    /**
     * Same pattern as getHardwareVer: the native code only decides whether to throw, and the
     * returned text is strSerialNumber, which starts as an empty string and is never cleared here.
     */
    public String getSerialNumber()  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    	iRet=mwDevGetSerialNumber(devHandle);  
    	}catch(Exception e){
    		throw new Exception("(getSerialNumber)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getSerialNumber)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrSerialNumber();
    }

    private native int mwDevGetRemark(long devHandle);
    private String strRemark = "";
    /**
     * Returns strRemark after a successful call; as with the other getters above, a call that
     * succeeds without updating the field returns whatever it held before, initially an empty
     * string.
     */
    public String getRemark() throws Exception
    {
    	int iRet = 0 ; 
    	try{
    	 iRet=mwDevGetRemark(devHandle);  
    	}catch(Exception e){
    		throw new Exception("(getRemark)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getRemark)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrRemark();
    }

    private native int mwDevBeep(long devHandle, int iOnTime, int iOffTime, int iCount);
    /**
     * Calls native code outside any try block, so an exception from it keeps its original type and
     * message instead of gaining the method tag. The non-negative native code itself is returned;
     * the timing and count arguments are not range-checked in Java.
     */
    public int beep(int iOnTime, int iOffTime, int iCount) throws Exception
    {
    	int iRet = mwDevBeep(devHandle, iOnTime, iOffTime, iCount);  
    	if(iRet < 0 )
    		throw new Exception("(beep)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwDevLed(long devHandle, int RedOnTime, int GreenORBlueOnTime, int OffTime, int count);
    /**
     * The four int arguments, named uRedOnDuration and so on, go to native code exactly as given;
     * nothing here keeps them non-negative, so a negative value reaches the native call unchanged.
     */
    public int led(int uRedOnDuration, int uGreenORBlueOnDuration, int uOffDuration, int uCount) throws Exception
    {
    	int iRet = (mwDevLed(devHandle, uRedOnDuration, uGreenORBlueOnDuration, uOffDuration, uCount));  
    	if(iRet < 0 )
    		throw new Exception("(led)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwDevReadConfig(long devHandle, long conStart, long conLen);
    private String strConfigData = "";
    /**
     * conStart and conLen are longs forwarded unchanged; the returned text is strConfigData, not
     * derived in Java from the code or the arguments, and it is not cleared before the call.
     */
    public String readConfig(long conStart, long conLen)  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet=mwDevReadConfig(devHandle, conStart, conLen);
    	}catch(Exception e){
    		throw new Exception("(readConfig)"+e.getMessage());
    	} 
    	if(iRet < 0 )
    		throw new Exception("(readConfig)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrConfigData();
    }

    private native int mwDevWriteConfig(long devHandle, long conStart, String conData); 
    /**
     * conData is handed over as given, with no Java-side length or format check; on success the
     * native code is returned so callers can inspect it.
     */
    public int writeConfig(long conStart, String conData)  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = mwDevWriteConfig(devHandle, conStart, conData); 
    	}catch(Exception e){
    		throw new Exception("(writeConfig)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(writeConfig)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwDevSetBaud(long devHandle, int Baud);
    /**
     * Only forwards the requested baud; devHandle is not touched, so later calls keep using the
     * same handle after the change.
     */
    public int setBaud(int Baud)  throws Exception
    {
    	int iRet = 0;
    	try{
    	iRet = mwDevSetBaud(devHandle, Baud); 
    	}catch(Exception e){
    		throw new Exception("(setBaud)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(setBaud)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwDevSetTransferMode(long devHandle, int Mode);
    public int setTransferMode(int Mode) throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = mwDevSetTransferMode(devHandle, Mode); 
    	}catch(Exception e){
    		throw new Exception("(setTransferMode)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(setTransferMode)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwDevRFControl(long devHandle, int Mode);
    public int controlRF(int Mode)  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = (mwDevRFControl(devHandle, Mode));
    	}catch(Exception e){
    		throw new Exception("(controlRF)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(controlRF)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    
    private native int mwGetCardStatus(long devHandle, int SlotID);
    private int iCardStatus = 0 ; 
    /**
     * SlotId selects the slot; the native code only decides whether to throw, and the value
     * returned is iCardStatus, which stays 0, its initial value, unless something outside the Java
     * code updates it.
     */
    public int getCardStatus(int SlotId) throws Exception
    {
    	int iRet = 0;
    	try{
    	iRet=mwGetCardStatus(devHandle, SlotId); 
    	}catch(Exception e){
    		throw new Exception("(getCardStatus)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getCardStatus)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (getiCardStatus());
    }
    // 蓝牙配置参数修改
    private native int mwDevConfigBLE(long devHandle, int iLun, String ssid);
    /**
     * iLun and ssid are forwarded unchanged; a null ssid reaches the native call as null, since
     * nothing here checks it.
     */
    public int configBLE(int iLun, String ssid) throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = mwDevConfigBLE(devHandle, iLun, ssid); 
    	}catch(Exception e){
    		throw new Exception("(configBLE)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(configBLE)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    // 智能卡复位
    private native int mwSmartCardResetHex(long devHandle, int SlotID, int Voltage);
    /**
     * Shared by smartCardReset and rats, so whichever of them last updated it decides what either
     * one returns.
     */
    private String strAtr = "";
    /**
     * SlotID and Voltage go to native code unchanged; the returned text is strAtr, the same field
     * rats returns, and it is not cleared first.
     */
    public String smartCardReset(int SlotID, int Voltage)  throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = mwSmartCardResetHex(devHandle, SlotID, Voltage);
    	}catch(Exception e){
    		throw new Exception("(smartCardReset)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(smartCardReset)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrAtr();
    }
    // 智能卡关闭
    private native int mwSmartCardPowerDown(long devHandle, int SlotID);
    /**
     * Calls native code outside any try block, so an exception from it propagates with its own
     * type instead of being rewrapped; the non-negative code is returned.
     */
    public int smartCardPowerDown(int SlotID)  throws Exception
    {
    	int iRet = (mwSmartCardPowerDown(devHandle, SlotID));  
    	if(iRet < 0 )
    		throw new Exception("(smartCardPowerDown)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    // 智能卡自动APDU指令执行
    private native int mwSmartCardCommandHEX(long devHandle, int SlotID, String strApdu);
    private native int mwFelicaCardCommandHEX(long devHandle, int SlotID, String strApdu);
    private String strApduResult = "";
    /**
     * Removes every run of spaces before sending, so "0A 0B" becomes "0A0B"; tabs and other
     * whitespace stay. A null strApdu throws NullPointerException on this step, outside the try,
     * before any native call. The reply comes back through strApduResult.
     */
    public String smartCardCommand(int SlotID, String strApdu) throws Exception 
    {
    	int iRet = 0 ; 
    	strApdu = strApdu.replaceAll(" +", "");	
    	try{
    		// card type 12 is sent through the FeliCa command
    		if(getiCardType() == 12 ) {
    			iRet = mwFelicaCardCommandHEX(devHandle, SlotID, strApdu);  
    		}else {
    			// Any card type other than 12, including the initial 0 before request() has
    			// updated iCardType, goes through the general command call; the routing therefore
    			// depends on the most recent request() result.
    			iRet = mwSmartCardCommandHEX(devHandle, SlotID, strApdu);  
    		}
    	}catch(Exception e){
    		throw new Exception("(smartCardCommand)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(smartCardCommand)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrApduResult();
    }
    // 感应卡寻卡
    private native int mwOpenCard(long devHandle, int period);
    private String strCardUid = "";
    /**
     * Returns strCardUid, the same field anticoll returns. The exception messages here are tagged
     * (openMode) rather than (openCard), which matters when matching log text to this method.
     */
    public String openCard(int period)  throws Exception
    {
    	int iRet = 0;
    	try {
    		iRet = mwOpenCard(devHandle, period);
    	}catch(Exception e){
    		throw new Exception("(openMode)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(openMode)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrCardUid();
    }
    private native int mwHalt(long devHandle);
    public int halt()  throws Exception
    {
    	int iRet = 0;
    	try {
    		iRet = mwHalt(devHandle); 	
    	}catch(Exception e){
    		throw new Exception("(halt)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(halt)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }

    // 感应卡寻卡（带指定模式）
    private native int mwRequest(long devHandle, int mode);
    /**
     * Read both by request() for its return value and by smartCardCommand to choose the command
     * path, so the card type seen after request() also decides how later commands are sent.
     */
    private int iCardType = 0;
    /**
     * mode is forwarded unchanged; the method returns iCardType rather than the native code, so a
     * successful call reports the type field, initially 0.
     */
    public int request(int mode)  throws Exception
    {
    	int iRet = 0;
    	try {
    		iRet = mwRequest(devHandle, mode);
    	}catch(Exception e){
    		throw new Exception("(request)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(request)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCardType();
    }

    // 感应卡多卡操作
    private native int mwAnticoll(long devHandle);
    /**
     * Returns strCardUid, shared with openCard, so the UID seen here reflects the latest of those
     * two calls that updated it.
     */
    public String  anticoll()  throws Exception
    {
    	int iRet = 0 ;
    	try {
    		iRet = (mwAnticoll(devHandle));
    	}catch(Exception e){
    		throw new Exception("(anticoll)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(anticoll)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrCardUid(); 		
    }
    // 选择一张卡操作
    private native int mwSelect(long devHandle, String strUid);
    private int iCardSak = 0;
    /**
     * strUid is forwarded unchanged, without the space removal that smartCardCommand applies; the
     * result is iCardSak, not the native code.
     */
    public int select(String strUid) throws Exception
    {
    	int iRet = 0 ; 
    	try {
    		iRet = mwSelect(devHandle, strUid);
    	}catch(Exception e){
    		throw new Exception("(select)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(select)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (getiCardSak());		
    }
    // CPU卡复位
    private native int mwRats(long devHandle);
    /**
     * Returns strAtr, the same field smartCardReset returns, so callers get the answer from
     * whichever of the two calls last updated it.
     */
    public String rats()  throws Exception
    {
    	int iRet = 0 ; 
    	try {
    		iRet = mwRats(devHandle);
    	}catch(Exception e){
    		throw new Exception("(rats)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(rats)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return  (getStrAtr());
    }
    //M1======================================================================================================================================
    private native int mwMifareAuth(long devHandle, int keyType, int sector, String keyData);
    /**
     * keyType, sector and keyData go to native code unchecked and outside a try block; a
     * non-negative native code is returned as the result.
     */
    public int mifareAuth(int keyType, int sector, String keyData)  throws Exception
    {
    	int iRet = mwMifareAuth(devHandle, keyType, sector, keyData);
    	if(iRet < 0 )
    		throw new Exception("(mifareAuth)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareBlockAbs(int sector);
    /**
     * Unlike the other wrappers, no device handle is passed, and the failure message holds only
     * the description text, not the numeric code. The non-negative native result is returned
     * directly.
     */
    public int mifareBlockAbs(int sector)  throws Exception
    {
    	int iRet = (mwMifareBlockAbs(sector));
    	if(iRet < 0)
    		throw new Exception("(mifareBlockAbs)"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareRead(long devHandle, int blockNo);
    private String strBlockData = "";
    /**
     * Returns strBlockData, which is not cleared before the call, so a successful read that leaves
     * it untouched returns the previous block text.
     */
    public String mifareRead(int blockNo) throws Exception
    { 
    	int iRet = 0;
    	try {
    		iRet = mwMifareRead(devHandle, blockNo);
    	}catch(Exception e){
    		throw new Exception("(mifareRead)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(mifareRead)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrBlockData();
    		
    }

    private native int mwMifareWrite(long devHandle, int blockNo, String blockData);
    public int mifareWrite(int blockNo, String blockData)  throws Exception
    {
    	int iRet = mwMifareWrite(devHandle, blockNo, blockData);
    	if(iRet < 0 )
    		throw new Exception("(mwMifareWrite)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareInitVal(long devHandle, int blockNo, long lVal);
    /**
     * lVal is a long forwarded unchanged; the Java code neither bounds nor checks its sign before
     * the native call.
     */
    public int mifareInitVal(int blockNo, long lVal)  throws Exception
    {
    	int iRet = mwMifareInitVal(devHandle, blockNo, lVal);
    	if(iRet < 0 )
    		throw new Exception("(miMifareInitVal)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native long mwMifareReadVal(long devHandle, int blockNo);
    private long lMifareVal = 0 ; 
    /**
     * The native result is a long; a negative value is cast to int only for the description
     * lookup, and any non-negative value is discarded in favour of the lMifareVal field.
     */
    public long mifareReadVal(int blockNo)  throws Exception
    {
    	long lRet = 0 ; 
    	try {
    		lRet = mwMifareReadVal(devHandle, blockNo);
    	}catch(Exception e){
    		throw new Exception("(mifareReadVal)"+e.getMessage());
    	}
    	if(lRet < 0 )
    		throw new Exception("(mifareReadVal)错误代码="+lRet+",错误描述:"+getErrDescription((int)lRet,0));
    	return getlMifareVal();
    }

    private native int mwMifareIncrement(long devHandle, int blockNo, long value);
    /**
     * value is a long passed unchanged; Java performs no range or sign check, and the native code
     * is returned on success.
     */
    public int mifareIncrement(int blockNo, long value) throws Exception
    { 
    	int iRet = mwMifareIncrement(devHandle, blockNo, value);
    	if(iRet < 0 )
    		throw new Exception("(mwMifareIncrement)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareDecrement(long devHandle, int blockNo, long value);
    /**
     * Mirrors mifareIncrement: value is forwarded as given and the non-negative native code is
     * returned.
     */
    public int mifareDecrement(int blockNo, long value)  throws Exception
    {
    	int iRet = mwMifareDecrement(devHandle, blockNo, value);
    	if(iRet < 0 )
    		throw new Exception("(mwMifareDecrement)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareRestore(long devHandle, int sourceAddr);
    public int mifareRestore(int sourceBlock)  throws Exception
    {
    	int iRet = mwMifareRestore(devHandle, sourceBlock);
    	if(iRet < 0 )
    		throw new Exception("(mwMifareRestore)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwMifareTransfer(long devHandle, int blockNo);
    public int mifareTransfer(int sourceBlock) throws Exception
    {
    	int iRet =  mwMifareTransfer(devHandle, sourceBlock);
    	if(iRet < 0 )
    		throw new Exception("(mwMifareTransfer)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwCheckCard(long devHandle);
    /**
     * Returns the native code directly; unlike most wrappers, no result field is involved.
     */
    public int CheckCard() throws Exception{
    	int iRet = mwCheckCard(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(mwCheckCard)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    // NT3H1101 applications

    private native int mwNT3H1101GetLableInfo(long devHandle);
    private String strNT3H1101LableInfo = "";
    /**
     * Clears strNT3H1101LableInfo first, so a successful call that leaves it untouched returns an
     * empty string rather than an earlier label.
     */
    public String NT3H1101GetLableInfo() throws Exception
    {
    	strNT3H1101LableInfo = "";
    	int iRet = mwNT3H1101GetLableInfo(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(NT3H1101GetLableInfo)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strNT3H1101LableInfo;
    }
    private native int mwNT3H1101SelectSectorNo(long devHandle,int sectorNo);
    public int NT3H1101SelectSectorNo(int sectorNo) throws Exception
    {
    	int iRet =  mwNT3H1101SelectSectorNo(devHandle, sectorNo);
    	if(iRet < 0 )
    		throw new Exception("(NT3H1101SelectSectorNo)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwNT3H1101ReadPageData(long devHandle,int pageNo);
    private String strNT3H1101PageData = "";
    /**
     * Clears strNT3H1101PageData before reading, for the same reason as the label call: a stale
     * page never comes back from a later successful call.
     */
    public String NT3H1101ReadPageData(int pageNo) throws Exception
    {
    	strNT3H1101PageData = "";
    	int iRet = mwNT3H1101ReadPageData(devHandle,pageNo);
    	if(iRet < 0 )
    		throw new Exception("(NT3H1101ReadPageData)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strNT3H1101PageData;
    }

    private native int mwNT3H1101ReadPagesData(long devHandle,int pageNo,int pageCount);
    private String strNT3H1101PagesData = "";
    /**
     * pageNo and pageCount go to native code unchecked, so zero or negative counts are not
     * rejected in Java; the result field is cleared first.
     */
    public String NT3H1101ReadPagesData(int pageNo,int pageCount) throws Exception
    {
    	strNT3H1101PagesData = "";
    	int iRet = mwNT3H1101ReadPagesData(devHandle,pageNo,pageCount);
    	if(iRet < 0 )
    		throw new Exception("(mwNT3H1101ReadPagesData)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strNT3H1101PagesData;
    }

    private native int mwNT3H1101WritePageData(long devHandle,int pageNo,String pageData);
    /**
     * pageData is handed over as given and the native code is returned on success; nothing here
     * checks its length against a page.
     */
    public int NT3H1101WritePageData(int pageNo,String pageData) throws Exception
    {
    	int iRet =  mwNT3H1101WritePageData(devHandle, pageNo, pageData);
    	if(iRet < 0 )
    		throw new Exception("(mwNT3H1101ReadPagesData)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    // END NT3H1101 applications


    private native int mwReadSSCardInfo(long devHandle);
    private String strcardNom = "";
    private String stridNumber = "";
    private String strname = "";
    private int strsexCode = 0 ;
    /**
     * Resets all four parts before the call and joins them with '|' afterwards; if none is filled
     * in, the result is "" + "|" + "" + "|" + "" + "|" + 0, that is "|||0". A part that itself
     * contains '|' would make the joined text ambiguous to split.
     */
    public String ReadSSCardInfo()  throws Exception
    {
    	strcardNom = "";
    	stridNumber = "";
    	strname = "";
    	strsexCode = 0 ;
    	int iRet = 0 ; 
    	try {
    		iRet = mwReadSSCardInfo(devHandle);
    	}catch(Exception e){
    		throw new Exception("(ReadSSCardInfo)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(ReadSSCardInfo)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (strcardNom +"|" + stridNumber +"|" +  strname + "|" + strsexCode);
    }
    private native int mwReadJKCardInfo(long devHandle);
    private String strJKCardInfo = "";
    /**
     * Clears strJKCardInfo first, so text from an earlier call is not returned after a successful
     * one.
     */
    public String ReadJKCardInfo()  throws Exception
    {
    	strJKCardInfo = "";
    	int iRet = 0;
    	try {
    		iRet = mwReadJKCardInfo(devHandle);
    	}catch(Exception e){
    		throw new Exception("(ReadJKCardInfo)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(ReadJKCardInfo)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strJKCardInfo;
    }


    //M1读卡方法
    private native int mwReadM1(long devHandle);
    /**
     * Clears the shared strInfo, calls native code outside any try block and returns strInfo; the
     * same field serves the ReadEF and ID-card reads.
     */
    public String ReadM1() throws Exception
    {
    	strInfo = "";
    	strErrMsg = "";
    	int iRet = mwReadM1(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(ReadM1)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strInfo;    	
    }

    //银行卡读卡方法
    private String strBankNo = "";
    private native int SIReaderBankCard(long devHandle);
    /**
     * strBankNo is not cleared before the call, so it may still hold an earlier number. After
     * success every run of spaces is removed and the trimmed text is written back to the field,
     * for example "12 34" becomes "1234".
     */
    public String ReadBankCard() throws Exception
    {
    	int iRet = 0 ; 
    	try{
    		iRet = SIReaderBankCard(devHandle);
    	}catch(Exception e){
    		throw new Exception("(ReaderBankCard)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(ReaderBankCard)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	strBankNo = (strBankNo).replaceAll(" +", "");
    	return strBankNo;    	
    }

    //身份证卡片物理号
    private native int mwIDCardPhysicalUid(long devHandle);
    private String strPhysicalUid = "";
    /**
     * Clears strPhysicalUid first, so a successful call that leaves it untouched returns an empty
     * string.
     */
    public String IDCardPhysicalUid()  throws Exception
    {
    	strPhysicalUid = "";
    	int iRet = 0 ;
    	try {
    		iRet = mwIDCardPhysicalUid(devHandle);	          
    	}catch(Exception e){
    		throw new Exception("(IDCardPhysicalUid)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(IDCardPhysicalUid)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strPhysicalUid;
    }


    //QRCode==========================================================================================
    private native int mwQRCodeOprate(long devHandle, int uTimeOut);
    private String strRecvshowData = "";
    /**
     * Clears strRecvshowData, then decodes it as hex into UTF-8 text after success; with nothing
     * received, "" decodes to a zero-length byte array and so returns "".
     */
    public String QRCodeOprate(int uTimeOut) throws Exception
    {
    	strRecvshowData = "";
    	int iRet = mwQRCodeOprate(devHandle, uTimeOut);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeOprate)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (toStringHex1(strRecvshowData));
    }
    /**
     * Appends each char's code in hex without padding to two digits: "AB" gives "41" + "42" =
     * "4142", but a char below 0x10 such as a line feed gives the single digit "a", so the output
     * cannot always be split back into chars.
     */
    public static String toHexString(String s) {
    	String str = "";
    	for (int i = 0; i < s.length(); i ++) {
    	int ch = s.charAt(i);
    	String s4 = Integer.toHexString(ch);
    	str = str +s4;
    	}
    	return str;
    	}

    // decodes a hex string into UTF-8 text
    public static String toStringHex1(String s) {
        // The byte count halves the length with truncation, so a trailing odd digit is ignored:
        // "4142" gives bytes 0x41 and 0x42, decoding to "AB", while "414" gives just "A". A null s
        // throws NullPointerException here.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that fails to parse is logged, its byte stays 0, and the loop goes on
                // with the next pair, so bad digits do not abort the conversion.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Malformed UTF-8 sequences are replaced rather than rejected by this constructor; if
            // construction did fail, s would keep the original hex text and be returned unchanged.
            s = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;

    }
    private native int mwQRCodeShow(long devHandle, int type, int showtime, String outinfo);
    /**
     * type, showtime and outinfo are forwarded unchanged; the native code is returned, and outinfo
     * is not hex-encoded here, unlike the decoding QRCodeOprate applies to received data.
     */
    public int QRCodeShow(int type, int showtime, String outinfo) throws Exception
    {
    	int iRet = mwQRCodeShow(devHandle, type, showtime, outinfo);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeShow)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeEndTrans(long devHandle);
    public int QRCodeEndTrans() throws Exception
    {
    	int iRet = mwQRCodeEndTrans(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeEndTrans)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSendTrans(long devHandle, int type, int showtime, String outinfo);
    /**
     * Same argument shape as QRCodeShow; only the native call differs, and success returns the
     * native code.
     */
    public int QRCodeSendTrans(int type, int showtime, String outinfo) throws Exception
    {
    	int iRet = mwQRCodeSendTrans(devHandle, type, showtime, outinfo);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSendTrans)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSendVoctips(long devHandle, int type);
    public int QRCodeSendVoctips(int type) throws Exception
    {
    	int iRet = mwQRCodeSendVoctips(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSendVoctips)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSetVoctips(long devHandle, int type);
    public int QRCodeSetVoctips(int type) throws Exception
    {
    	int iRet = mwQRCodeSetVoctips(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSetVoctips)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSetLed(long devHandle, int type); 
    public int QRCodeSetLed(int type) throws Exception
    {
    	int iRet = mwQRCodeSetLed(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSetLed)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSetDMable(long devHandle, int type);
    public int QRCodeSetDMable(int type) throws Exception
    {
    	int iRet = mwQRCodeSetDMable(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSetDMable)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSetBarCode(long devHandle, int type);
    public int QRCodeSetBarCode(int type) throws Exception
    { 			
    	int iRet = mwQRCodeSetBarCode(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSetBarCode)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwQRCodeSetQRable(long devHandle, int type);
    public int QRCodeSetQRable(int type) throws Exception
    { 			
    	int iRet = mwQRCodeSetQRable(devHandle, type);
    	if(iRet < 0 )
    		throw new Exception("(QRCodeSetQRable)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    /**
     * Only records USB with empty parameters; no device is opened until openReader is called.
     */
    public Reader(){
    	strPort = "USB";
    	strParas = "";
    }
    /**
     * Records port and parameters for a later openReader(); nothing is validated or opened here.
     */
    public Reader(String port,String paras){
    	strPort = port;
    	strParas = paras;
    }
    private native int mwOpenDev(int net,long handle);
    /**
     * port goes as the native first argument and baud as the second; devHandle is replaced only
     * after the code passes the sign check, so a failed OpenDev leaves any earlier handle in
     * place, unlike openReader.
     */
    public int OpenDev(int port,long baud) throws Exception{
    	strErrMsg = "";
    	int iRet = (mwOpenDev(port,baud));
    	if(iRet < 0 )
    		throw new Exception("(OpenDev)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	this.devHandle = iRet;
    	return iRet;
    }
    private native int mwCloseDev(long handle);
    /**
     * Passes the current devHandle and throws on a negative code; devHandle keeps its value after
     * closing, so later wrappers would still pass it.
     */
    public int CloseDev() throws Exception{
    	strErrMsg = "";
    	int iRet = mwCloseDev(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(CloseDev)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwReadEF05(long handle);
    public String ReadEF05() throws Exception{
    	strInfo = "";
    	strErrMsg = "";
    	int iRet = mwReadEF05(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(ReadEF05)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strInfo;
    	
    }

    private native int mwReadEF06(long handle);
    public String ReadEF06() throws Exception{
    	strInfo = "";
    	strErrMsg = "";
    	
    	int iRet = mwReadEF06(devHandle);
    	if(iRet < 0 )
    		throw new Exception("(ReadEF06)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strInfo;
    	
    }

    private native int mwReadIDCardInfo(long handle,String OutImg);
    /**
     * OutImg is forwarded unchanged; the returned text is the shared strInfo field, cleared before
     * the call.
     */
    public String ReadIDCardInfo(String OutImg) throws Exception{
    	strInfo = "";
    	strErrMsg = "";
    	int iRet = mwReadIDCardInfo(devHandle,OutImg);
    	if(iRet < 0 )
    		throw new Exception("(ReadIDCardInfo)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strInfo;	
    }


    //keyBroad==========================================================================================
    private native int mwKeyPadDownLoadMasterKey(long devHandle,int KeyID,String MasterKey);
    /**
     * KeyID and MasterKey go to native code as given, with no Java check of key length or hex
     * format; the work key and activation calls below follow the same pattern.
     */
    public int keyPadDownLoadMasterKey(int KeyID,String MasterKey) throws Exception
    { 			
    	int iRet = 0 ;
    	try {
    		iRet = mwKeyPadDownLoadMasterKey(devHandle, KeyID, MasterKey);
    	}catch(Exception e){
    		throw new Exception("(keyPadDownLoadMasterKey)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(keyPadDownLoadMasterKey)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwKeyPadDownLoadWorkkey(long devHandle,int KeyID,String InitPinKey);
    public int keyPadDownLoadWorkkey(int KeyID,String InitPinKey) throws Exception
    { 			
    	int iRet = 0 ;
    	try {
    		iRet = mwKeyPadDownLoadWorkkey(devHandle, KeyID, InitPinKey);
    	}catch(Exception e){
    		throw new Exception("(keyPadDownLoadWorkkey)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(keyPadDownLoadWorkkey)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    private native int mwKeyPadActiveKey(long devHandle,int usMKeyID,int usKeyType);
    public int keyPadActiveKey(int usMKeyID,int usKeyType) throws Exception
    { 			
    	int iRet = 0 ;
    	try {
    		iRet = mwKeyPadActiveKey(devHandle, usMKeyID, usKeyType);
    	}catch(Exception e){
    		throw new Exception("(keyPadActiveKey)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(keyPadActiveKey)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    /**
     * Two native overloads share this name; the five-argument one adds pandOption and backs the
     * four-argument getPassword, the other backs the three-argument one.
     */
    private native int mwPassGetInputExt(long devHandle,int type, int minLen, int maxLen);
    private native int mwPassGetInputExt(long devHandle, int type, int minLen, int maxLen, String pandOption);
    /**
     * Returned by both getPassword overloads and by getPass, so all three report the same field,
     * which none of them clears before calling native code.
     */
    private String strPassword = "";
    public String getPassword(int type, int minLen, int maxLen, String pandOption) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwPassGetInputExt(devHandle, type, minLen, maxLen,pandOption);
    	}catch(Exception e){
			throw new Exception("(getPassword)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getPassword)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword();
    }

    public String getPassword(int type, int minLen, int maxLen) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwPassGetInputExt(devHandle, type, minLen, maxLen);
    	}catch(Exception e){
    		throw new Exception("(getPassword)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getPassword)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword();
    }

    private native int mwPassIn(long devHandle, int type, int iTime, String pExpression);
    /**
     * Only type, iTime and strExpression reach the native call; the native code is returned on
     * success.
     */
    public int  beginGetPass(int type, int minLen, int maxLen, int iTime,String strExpression) throws Exception{
			int iRet = 0 ;
			try {
				iRet = mwPassIn(devHandle, type, iTime, strExpression);
			}catch(Exception e){
				throw new Exception("(beginGetPass)"+e.getMessage());
			}
			if(iRet < 0 )
				throw new Exception("(beginGetPass)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwPassGet(long devHandle);
    /**
     * Returns strPassword, the same field the getPassword overloads return, without clearing it
     * first.
     */
    public String getPass() throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwPassGet(devHandle);
    	}catch(Exception e){
    		throw new Exception("(getPass)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(getPass)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword();
    }
    
    private native int mwPassCancel(long devHandle);
    public int cancelGetPass() throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwPassCancel(devHandle);
    	}catch(Exception e){
    		throw new Exception("(cancelGetPass)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(cancelGetPass)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    //LCD==========================================================================================
    private native int mwLcdDispInfo(long devHandle,int line, int col, String showinfo);
    /**
     * The two lcdShow overloads differ only in the third parameter type: a String selects the
     * free-text native call, an int selects the fixed-message one, and both use the same lcdShow
     * tag in errors.
     */
    public int lcdShow(int line, int col, String showinfo) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwLcdDispInfo(devHandle,line,col,showinfo);
    	}catch(Exception e){
    		throw new Exception("(lcdShow)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(lcdShow)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwLcdDispFixedInfo(long devHandle, int type, int line, int lcdcmd);
    public int lcdShow(int type, int line, int lcdcmd) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwLcdDispFixedInfo(devHandle,type,line,lcdcmd);
    	}catch(Exception e){
    		throw new Exception("(lcdShow)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(lcdShow)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwLcdClear(long devHandle,int type);
    public int lcdClear(int type) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwLcdClear(devHandle,type);
    	}catch(Exception e){
    		throw new Exception("(lcdClear)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(lcdClear)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwLcdCtlBackLight(long devHandle,int OnOff);
    public int lcdBackLight(int OnOff) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwLcdCtlBackLight(devHandle,OnOff);
    	}catch(Exception e){
    		throw new Exception("(lcdBackLight)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(lcdBackLight)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    private native int mwVoiceControl(long devHandle,int type);
    public int voice(int type) throws Exception{ 			
    	int iRet = 0 ;
    	try {
    		iRet = mwVoiceControl(devHandle,type);
    	}catch(Exception e){
    		throw new Exception("(voice)"+e.getMessage());
    	}
    	if(iRet < 0 )
    		throw new Exception("(voice)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    //MagCard==========================================================================================
    private native int mwReadMagCard(long devHandle, int type);
    private String strMagCard = "";
    /**
     * strMagCard is not cleared before the call, and getStrMagCard parses it only after the error
     * check, so a missing track tag surfaces as an unchecked string-index exception rather than
     * the tagged Exception.
     */
    public String[] ReadMagCard(int type) throws Exception 
    {
    	int iRet = 0;
    	try{
    		iRet = mwReadMagCard(devHandle, type);  
    	}catch(Exception e){
    		throw new Exception("(ReadMagCard)"+e.getMessage());
    	}
    	if(iRet < 0 ) throw new Exception("(ReadMagCard)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrMagCard();
    }

    private native int mwSelectMemoryCard(long devHandle, int type);

    //24C==========================================================================================
    private native int mwRead24CXX(long devHandle, int Address, int Len, int type);
    private String strData24C = "";
    /**
     * Returns strData24C without clearing it first; the native code only decides whether to throw.
     */
    public String read24CXX(int Address, int Len, int type) throws Exception 
    {
    	int iRet = mwRead24CXX(devHandle, Address, Len, type);
    	if(iRet < 0 ) throw new Exception("(read24CXX)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return strData24C;
    }

    private native int mwWrite24CXX(long devHandle, int Address, int Length, String writeData);
    /**
     * Length is passed separately from writeData and not compared with it in Java; success returns
     * nothing, so a non-negative native code is lost.
     */
    public void write24CXX(int Address, int Length, String writeData) throws Exception 
    {
    	int iRet = mwWrite24CXX(devHandle, Address, Length, writeData); 
    	if(iRet < 0 ) throw new Exception("(write24CXX)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }

    //4442 readData
    private native int mwRead4442(long devHandle, int Address, int Len);
    private int iErrorCounter4442 = 0 ;
    private void setiErrorCounter4442(int i) {iErrorCounter4442 = i;}
    private int getiErrorCounter4442() { return iErrorCounter4442;}
    private String strData4442 = "";
    private void setStrData4442(String strData4442) { this.strData4442 = strData4442;}
    private String getStrData4442() { return strData4442;}
    /**
     * Returns strData4442, which pRead4442 also returns, so the two reads share one result slot
     * and neither clears it first.
     */
    public String read4442(int Address, int Len) throws Exception 
    {
    	int iRet = mwRead4442(devHandle, Address, Len);  
    	if(iRet < 0 ) throw new Exception("(read4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData4442();
    }
    //4442 writeData
    private native int mwWrite4442(long devHandle, int Address, String writeData);
    public void write4442(int Address, String writeData) throws Exception
    {
    	int iRet = mwWrite4442(devHandle, Address, writeData);  
    	if(iRet < 0 ) throw new Exception("(write4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    //PAY============================================================================
    private native int mwPRead4442(long devHandle, int Address, int Len);
    public String pRead4442(int Address, int Len) throws Exception
    {
    	int iRet = mwPRead4442(devHandle, Address, Len);	        
    	if(iRet < 0 ) throw new Exception("(pRead4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData4442();
    }
    private native int mwPWrite4442(long devHandle, int Address, String writeData);
    public void pWrite4442(int Address, String writeData) throws Exception
    {
    	int iRet = mwPWrite4442(devHandle, Address, writeData);	    
    	if(iRet < 0 ) throw new Exception("(pWrite4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    //PSW============================================================================
    private native int mwVerifyPassword4442(long devHandle, String passw);     
    /**
     * Returns nothing; success is signalled only by the absence of an exception, and the native
     * code is discarded.
     */
    public void verifyPassword4442(String passw) throws Exception
    {
    	int iRet = mwVerifyPassword4442(devHandle, passw);
    	if(iRet < 0 ) throw new Exception("(verifyPassword4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    private String strPassword4442 = ""; 
    private void setStrPassword4442(String strPassword4442) {this.strPassword4442 = strPassword4442;}
    private String getStrPassword4442() {return strPassword4442;}   
    private native int mwReadPassword4442(long devHandle);     
    /**
     * Returns strPassword4442 through its getter after the sign check; the field is not cleared
     * before the call.
     */
    public String readPassword4442() throws Exception
    {
    	int iRet = mwReadPassword4442(devHandle);
    	if(iRet < 0 ) throw new Exception("(readPassword4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));  
        return getStrPassword4442();
    }
    private native int mwChangePassword4442(long devHandle, String passw);   
    public void changePassword4442(String passw) throws Exception
    { 
    	int iRet = mwChangePassword4442(devHandle, passw);
    	if(iRet < 0 ) throw new Exception("(changePassword4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    private native int mwGetErrorCounter4442(long devHandle);   
    /**
     * The native code is used only for the sign check; the value returned is iErrorCounter4442,
     * read through its getter, initially 0.
     */
    public int getErrorCounter4442() throws Exception
    { 
    	int iRet = mwGetErrorCounter4442(devHandle);
    	if(iRet < 0 ) throw new Exception("(getErrorCounter4442)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiErrorCounter4442();
    }


    //4428 Memory Card=========================================================================================================
    //Read
    private native int mwRead4428(long devHandle, int Address, int Len);
    private String strData4428 = "";
    private void setStrData4428(String strData4428) { this.strData4428 = strData4428;}
    private String getStrData4428() { return strData4428; }
    /**
     * Returns strData4428, shared with pReadData4428, so both reads report through one field.
     */
    public String read4428(int Address, int Len) throws Exception 
    {
    	int iRet = mwRead4428(devHandle, Address, Len);
    	if(iRet < 0 ) throw new Exception("(read4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData4428();
    }
    //Write 
    private native int mwWrite4428(long devHandle, int Address, String writeData);
    public void write4428(int Address, String writeData) throws Exception
    {
    	int iRet = mwWrite4428(devHandle, Address, writeData);	       
    	if(iRet < 0 ) throw new Exception("(write4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }

    //4428 Payment.Data=========================================================================================================
    //PRead  
    private native int mwPReadData4428(long devHandle, int Address, int Len);
    public String pReadData4428(int Address, int Len) throws Exception
    {
    	int iRet = mwPReadData4428(devHandle, Address, Len);        
    	if(iRet < 0 ) throw new Exception("(pReadData4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData4428();
    }
    //PWrite
    private native int mwPWrite4428(long devHandle, int Address, String writeData);
    public void pWrite4428(int Address, String writeData) throws Exception
    {
    	int iRet = mwPWrite4428(devHandle, Address, writeData);	        
    	if(iRet < 0 ) throw new Exception("(pWrite4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    //PWrite Data
    private native int mwPWriteData4428(long devHandle, int Address, String writeData);
    public void pWriteData4428(int Address, String writeData) throws Exception
    {
    	int iRet = mwPWriteData4428(devHandle, Address, writeData);	        
    	if(iRet < 0 ) throw new Exception("(pWriteData4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }

    //4428 PSW=========================================================================================================
    //Verify Password
    private native int mwVerifyPassword4428(long devHandle,String pw);
    public void verifyPassword4428(String pw) throws Exception
    {
    	int iRet = mwVerifyPassword4428(devHandle,pw);
    	if(iRet < 0 ) throw new Exception("(verifyPassword4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    }
    //Read Password
    private String strPassword4428 = "";
    private void setStrPassword4428(String pw) {strPassword4428 = pw;}
    private String getStrPassword4428() {return strPassword4428;}
    private native int mwReadPassword4428(long devHandle);           
    public String readPassword4428() throws Exception
    {
    	// The returned text comes from strPassword4428, read after the sign check; the field is
    	// not cleared first.
    	int iRet = mwReadPassword4428(devHandle);
    	if(iRet < 0 ) throw new Exception("(readPassword4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword4428();
    }
    //Change Password
    private native int mwChangePassword4428(long devHandle,String newpw);    
    public void changePassword4428(String newpw) throws Exception
    { 	 		
    	int iRet = mwChangePassword4428(devHandle,newpw);
    	if(iRet < 0 ) throw new Exception("(changePassword4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));

    }
    //Get Error Counter
    private native int mwGetErrorCounter4428(long devHandle);
    private int iErrorCounter4428 = 0;
    private void setiErrorCounter4428(int ErrorCounter4428) { iErrorCounter4428 = ErrorCounter4428;}
    private int getiErrorCounter4428() { return iErrorCounter4428;}       
    /**
     * Returns iErrorCounter4428 rather than the native code; its initial value is 0.
     */
    public int getErrorCounter4428() throws Exception
    {
    	int iRet = mwGetErrorCounter4428(devHandle);
    	if(iRet < 0 ) throw new Exception("(getErrorCounter4428)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiErrorCounter4428();
    }

    //102 Memory Card====================================================================================================
    //Read
    private native int mwRead102(long devHandle, int Address, int Len);
    private String strData102 = "";
    private String getStrData102() {return strData102;}
    /**
     * Returns strData102, which readPartition102 also returns, so the two reads share one result
     * slot.
     */
    public String read102(int Address, int Len) throws Exception
    {
    	int iRet = mwRead102(devHandle, Address, Len);    	    	        
    	if(iRet < 0 ) throw new Exception("(read102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData102();
    }
    //Write 
    private native int mwWrite102(long devHandle, int Address, String writeData);
    public int write102(int Address, String writeData) throws Exception
    {
    	int iRet = mwWrite102(devHandle, Address, writeData);
    	if(iRet < 0 ) throw new Exception("(write102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Erase
    private native int mwErase102(long devHandle, int bitNumber, int Len);
    /**
     * bitNumber and Len are forwarded unchanged; the native code is returned on success.
     */
    public int erase102(int bitNumber, int Len) throws Exception
    {
    	int iRet = mwErase102(devHandle, bitNumber, Len);           
    	if(iRet < 0 ) throw new Exception("(erase102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));  	
    	return iRet;
    }
    //Read Password.zone
    private native int mwReadPassword102(long devHandle,int zone);           
    private String strPassword102 = "";
    private String getStrPassword102() {return strPassword102;}     
    public String readPassword102(int zone) throws Exception
    {
    	int iRet = mwReadPassword102(devHandle,zone);
    	if(iRet < 0 ) throw new Exception("(readPassword102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));    
        return getStrPassword102();
    }
    //Verify Password
    private native int mwVerifyPassword102(long devHandle,int zone, String pwInPro);
    public int verifyPassword102(int zone, String pwInPro) throws Exception
    {
    	int iRet = mwVerifyPassword102(devHandle,zone, pwInPro);
    	if(iRet < 0 ) throw new Exception("(verifyPassword102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Change Password
    private native int mwChangePassword102(long devHandle,int zone,String pwOutPro);
    public int changePassword102(int zone,String pwOutPro) throws Exception
    {
    	int iRet = mwChangePassword102(devHandle,zone,pwOutPro);
    	if(iRet < 0 ) throw new Exception("(changePassword102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read Erase Counter
    private native int mwReadEraseCount102(long devHandle); 
    private int iCounter102 = 0;
    private int getiCounter102() {return iCounter102;} 
    /**
     * Returns iCounter102, the same field readErrorCount102 returns, so the two counts are told
     * apart only by which call ran last.
     */
    public int readEraseCount102() throws Exception
    {
    	int iRet = mwReadEraseCount102(devHandle);              
    	if(iRet < 0 ) throw new Exception("(readEraseCount102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter102();
    }
    //Read Error Counter
    private native int mwReadErrorCount102(long devHandle);             
    public int readErrorCount102() throws Exception
    {
    	int iRet = mwReadErrorCount102(devHandle);
    	if(iRet < 0 ) throw new Exception("(readErrorCount102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter102();
    }
    //Read Partition
    private native int mwReadPartition102(long devHandle,int par,int Address,int Len);
    public String readPartition102(int par,int Address,int Len) throws Exception
    {
    	int iRet = mwReadPartition102(devHandle,par,Address,Len);
    	if(iRet < 0 ) throw new Exception("(readPartition102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData102();
    }
    //Write Partition
    private native int mwWritePartition102(long devHandle,int par,int Address,String writeData);
    public int writePartition102(int par,int Address,String writeData) throws Exception
    {
    	int iRet = mwWritePartition102(devHandle,par,Address,writeData);
    	if(iRet < 0 ) throw new Exception("(writePartition102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Simulation Personalization  
    private native int mwSimulationPersonalization102(long devHandle, int para);      
    public int simulationPersonalization102(int para) throws Exception
    {
    	int iRet = mwSimulationPersonalization102(devHandle,para);
    	if(iRet < 0 ) throw new Exception("(simulationPersonalization102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Personalization
    private native int mwPersonalization102(long devHandle);
    public int personalization102() throws Exception
    {
    	int iRet = mwPersonalization102(devHandle);
    	if(iRet < 0 ) throw new Exception("(personalization102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Init Read
    private native int mwInitReadControl102(long devHandle, int parNo); 
    public int initReadControl102(int parNo) throws Exception
    {
    	int iRet =  mwInitReadControl102(devHandle, parNo);
    	if(iRet < 0 ) throw new Exception("(initReadControl102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Init Write
    private native int mwInitWriteControl102(long devHandle, int parNo); 
    public int initWriteControl102(int parNo) throws Exception
    {
    	int iRet = mwInitWriteControl102(devHandle, parNo);
    	if(iRet < 0 ) throw new Exception("(initWriteControl102)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    //1608 Memory Card 
    //ReadUserZone
    private String strData1608 = "";
    private String getStrData1608() {return strData1608;}
    private native int mwReadUserZone1608(long devHandle,int Address,int Len);
    /**
     * Returns strData1608, which readConfigZone1608 and reset1608 also return, so all three share
     * one result slot.
     */
    public String readUserZone1608(int Address,int Len) throws Exception
    {
    	int iRet = mwReadUserZone1608(devHandle,Address,Len);
    	if(iRet < 0 ) throw new Exception("(readUserZone1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData1608();
    }
    //WriteUserZone
    private native int mwWriteUserZone1608(long devHandle,int Address,String writeData);
    public int writeUserZone1608(int Address,String writeData) throws Exception
    {
    	int iRet = mwWriteUserZone1608(devHandle,Address,writeData);
    	if(iRet < 0 ) throw new Exception("(writeUserZone1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //ReadConfigZone 
    private native int mwReadConfigZone1608(long devHandle,int Address,int Len); 
    public String readConfigZone1608(int Address,int Len) throws Exception
    {
    	int iRet = mwReadConfigZone1608(devHandle,Address,Len);
    	if(iRet < 0 ) throw new Exception("(readConfigZone1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData1608();
    }
    //WriteConfigZone
    private native int mwWriteConfigZone1608(long devHandle,int Address,String writeData);
    public int writeConfigZone1608(int Address,String writeData) throws Exception
    {
    	int iRet = mwWriteConfigZone1608(devHandle,Address,writeData);
    	if(iRet < 0 ) throw new Exception("(writeConfigZone1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read Fuse
    private native int mwReadFuse1608(long devHandle);             
    private int iCounter1608 = 0;
    private int getiCounter1608() {return iCounter1608;}
    /**
     * Returns iCounter1608, shared with readAccess1608; the native code only decides whether to
     * throw.
     */
    public int readFuse1608() throws Exception
    {
    	int iRet = mwReadFuse1608(devHandle);  
    	if(iRet < 0 ) throw new Exception("(readFuse1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter1608();
    }
    //Write Fuse
    private native int mwWriteFuse1608(long devHandle);             
    public int writeFuse1608() throws Exception
    {
    	int iRet = mwWriteFuse1608(devHandle);
    	if(iRet < 0 ) throw new Exception("(writeFuse1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Select Zone
    private native int mwSelectZone1608(long devHandle,int Zone); 
    public int selectZone1608(int Zone) throws Exception
    {
    	int iRet = mwSelectZone1608(devHandle,Zone);          
    	if(iRet < 0 ) throw new Exception("(selectZone1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Check Password
    private native int mwCheckPwd1608(long devHandle,int type,int zone,String pw); 
    public int checkPwd1608(int type,int zone,String pw) throws Exception
    {
    	int iRet = mwCheckPwd1608(devHandle,type,zone,pw);
    	if(iRet < 0 ) throw new Exception("(checkPwd1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Modify Password
    private native int mwModifyPwd1608(long devHandle,int type,int zone,String pw);  
    public int modifyPwd1608(int type,int zone,String pw) throws Exception
    {
    	int iRet = mwModifyPwd1608(devHandle,type,zone,pw);
    	if(iRet < 0 ) throw new Exception("(modifyPwd1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read PAC
    private native int mwReadPAC1608(long devHandle,int BlockNb,int zoneNb); 
    private String strPassword1608 = "";
    private String getStrPassword1608() {return strPassword1608;}
    public String readPAC1608(int BlockNb,int zoneNb) throws Exception
    {
    	int iRet = mwReadPAC1608(devHandle,BlockNb,zoneNb);
    	if(iRet < 0 ) throw new Exception("(readPAC1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword1608();
    }
    //Reset 
    private native int mwReset1608(long devHandle);
    /**
     * Returns strData1608 after the reset call, the same field the zone reads return, without
     * clearing it first.
     */
    public String reset1608() throws Exception
    {
        int iRet = mwReset1608(devHandle);
        if(iRet < 0 ) throw new Exception("(reset1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData1608();
    }
    //Write Access
    private native int mwWriteAccess1608(long devHandle,int BlockNb,int pwAcc);
    public int writeAccess1608(int BlockNb,int pwAcc) throws Exception
    {
        int iRet = mwWriteAccess1608(devHandle,BlockNb,pwAcc);
        if(iRet < 0 ) throw new Exception("(writeAccess1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read Access
    private native int mwReadAccess1608(long devHandle,int BlockNb);
    public int readAccess1608(int BlockNb) throws Exception
    {
        int iRet = mwReadAccess1608(devHandle,BlockNb);
        if(iRet < 0 ) throw new Exception("(readAccess1608)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter1608();
    }


    //1604 Memory Card ==================================================================================================================
    //Read
    private native int mwRead1604(long devHandle,int Address,int Len);           
    private String strData1604 = "";
    private String getStrData1604() {return strData1604;}
    /**
     * Returns strData1604, shared with readPartition1604.
     */
    public String read1604(int Address,int Len) throws Exception
    {
    	int iRet = mwRead1604(devHandle,Address,Len);
    	if(iRet < 0 ) throw new Exception("(read1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData1604();
    }
    //Write
    private native int mwWrite1604(long devHandle,int Address,String writeData); 
    public int write1604(int Address,String writeData) throws Exception
    {
    	int iRet = mwWrite1604(devHandle,Address,writeData);
    	if(iRet < 0 ) throw new Exception("(write1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }

    //Erase
    private native int mwErase1604(long devHandle,int Address,int Len);           
    public int erase1604(int Address,int Len) throws Exception
    {
    	int iRet = mwErase1604(devHandle,Address,Len);   
    	if(iRet < 0 ) throw new Exception("(erase1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read Password
    private native int mwReadPassword1604(long devHandle,int zone,int pwdType);
    private String strPassword1604 = "";
    private String getStrPassword1604() {return strPassword1604;}     
    public String readPassword1604(int zone,int pwdType) throws Exception
    {
    	int iRet = mwReadPassword1604(devHandle,zone,pwdType);
    	if(iRet < 0 ) throw new Exception("(readPassword1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrPassword1604();
    }
    //Verify Password
    private native int mwVerifyPassword1604(long devHandle,int zone,int pwdType,String pw);
    public int verifyPassword1604(int zone,int pwdType,String pw) throws Exception
    {
    	int iRet = mwVerifyPassword1604(devHandle,zone,pwdType,pw);
    	if(iRet < 0 ) throw new Exception("(verifyPassword1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Change Password
    private native int mwChangePassword1604(long devHandle,int zone,int pwdType,String pw);
    public int changePassword1604(int zone,int pwdType,String pw) throws Exception
    {
    	int iRet = mwChangePassword1604(devHandle,zone,pwdType,pw);
    	if(iRet < 0 ) throw new Exception("(changePassword1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Read Erase Counter
    private native int mwReadCount1604(long devHandle, int Address, int Len);
    private int iCounter1604 = 0;
    private int getiCounter1604() {return iCounter1604;}
    /**
     * Address and Len are forwarded; the result is iCounter1604 rather than the native code.
     */
    public int readCount1604(int Address, int Len) throws Exception 
    {
    	int iRet = mwReadCount1604(devHandle, Address, Len);
    	if(iRet < 0 ) throw new Exception("(readCount1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter1604();
    }
    //Read Partition
    private native int mwReadPartition1604(long devHandle,int par,int Address,int Len);
    public String readPartition1604(int par,int Address,int Len) throws Exception
    {
    	int iRet = mwReadPartition1604(devHandle,par,Address,Len); 
    	if(iRet < 0 ) throw new Exception("(readPartition1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData1604();
    }
    //Write Partition
    private native int mwWritePartition1604(long devHandle,int par,int Address,String writeData);
    public int writePartition1604(int par,int Address,String writeData) throws Exception
    {
    	int iRet = mwWritePartition1604(devHandle,par,Address,writeData);
    	if(iRet < 0 ) throw new Exception("(writePartition1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Simulation Personalization  
    private native int mwSimulationPersonalization1604(long devHandle, int para); 
    public int simulationPersonalization1604(int para) throws Exception
    {
    	int iRet = mwSimulationPersonalization1604(devHandle, para);
    	if(iRet < 0 ) throw new Exception("(simulationPersonalization1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Personalization
    private native int mwPersonalization1604(long devHandle); 
    public int personalization1604() throws Exception
    {
    	int iRet = mwPersonalization1604(devHandle);
    	if(iRet < 0 ) throw new Exception("(personalization1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Init ReadControl
    private native int mwInitReadControl1604(long devHandle,int parNo); 
    public int initReadControl1604(int parNo) throws Exception
    {
    	int iRet = mwInitReadControl1604(devHandle, parNo);
    	if(iRet < 0 ) throw new Exception("(initReadControl1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //Init WriteControl
    private native int mwInitWriteControl1604(long devHandle, int parNo);
    public int initWriteControl1604(int parNo) throws Exception
    {
    	int iRet = mwInitWriteControl1604(devHandle, parNo);
    	if(iRet < 0 ) throw new Exception("(initWriteControl1604)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return iRet;
    }
    //153 Memory Card============================================================================
    private native int mwCheckPwd153(long devHandle,int pwdType,int zone,String pw); 
    public int checkPwd153(int pwdType,int zone,String pw) throws Exception
    {
    	int iRet = mwCheckPwd153(devHandle,pwdType,zone,pw);
    	if(iRet < 0 ) throw new Exception("(checkPwd153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }
    private native int mwModifyPwd153(long devHandle,int pwdType,int zone,String pw);  
    public int modifyPwd153(int pwdType,int zone,String pw) throws Exception
    {
    	int iRet = mwModifyPwd153(devHandle,pwdType,zone,pw);
    	if(iRet < 0 ) throw new Exception("(modifyPwd153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }
    private native int mwRead153(long devHandle,int Address,int Len,int pwdType);  
    private String strData153 = "";
    private String getStrData153()
	{
		return this.strData153;
	}
    /**
     * pwdType travels with the address and length; the result is strData153, which reset153 also
     * returns.
     */
    public String read153(int Address,int Len,int pwdType) throws Exception
    {
    	int iRet = mwRead153(devHandle,Address,Len,pwdType);
    	if(iRet < 0 ) throw new Exception("(read153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getStrData153();
    }
    private native int mwWrite153(long devHandle,int Address,int pwdType,String wData); 
    public int write153(int Address,int pwdType,String wData) throws Exception
    {
    	int iRet = mwWrite153(devHandle,Address,pwdType,wData);
    	if(iRet < 0 ) throw new Exception("(write153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }
    private native int mwReset153(long devHandle);
    public String reset153() throws Exception
    {
        int iRet = mwReset153(devHandle);
        if(iRet < 0) 
           	throw new Exception("(reset153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
       	return getStrData153();
    }
   //==================================================================================
    private String strPassword153 = "";
    private String getStrPassword153()
	{
		return this.strPassword153;
	}
    private native int mwReadFuse153(long devHandle);             
    private int iCounter153 = 0;
    private int getiCounter153()
	{
		return this.iCounter153;
	}
    /**
     * Returns iCounter153, which readPAC153 and readAccess153 also return, so all three share one
     * result slot.
     */
    public int readFuse153() throws Exception
    {
    	int iRet = mwReadFuse153(devHandle);  
    	if(iRet < 0) 
           	throw new Exception("(readFuse153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
       	return getiCounter153();
    }
    private native int mwWriteFuse153(long devHandle,int num);             
    public int writeFuse153(int num) throws Exception
    {
    	int iRet = mwWriteFuse153(devHandle,num);
    	if(iRet < 0 ) throw new Exception("(writeFuse153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }

    private native int mwReadPAC153(long devHandle,int pwdType,int RZ);
    public int readPAC153(int pwdType,int RZ) throws Exception
    {
    	int iRet = mwReadPAC153(devHandle,pwdType,RZ);
    	if(iRet < 0 ) throw new Exception("(readPAC153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter153();
    }

    // write access
    private native int mwWriteAccess153(long devHandle,int pwdType,int wZone);
    public int writeAccess153(int pwdType,int wZone) throws Exception
    {
    	int iRet = mwWriteAccess153(devHandle,pwdType,wZone);
    	if(iRet < 0 ) throw new Exception("(writeAccess153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return (iRet);
    }

    private native int mwReadAccess153(long devHandle,int pwdType);
    public int readAccess153(int pwdType) throws Exception
    {
    	int iRet = mwReadAccess153(devHandle,pwdType);
    	if(iRet < 0 ) throw new Exception("(readAccess153)错误代码="+iRet+",错误描述:"+getErrDescription(iRet,1));
    	return getiCounter153();
    }

	static {
		// Runs once when the class is initialized, before main or any constructor, so every native
		// call here comes after this completes; if it throws, class initialization fails and
		// Reader cannot be used.
		Native.loadNativeDispatchLibrary();
	}

    /**
     * Builds two upper-case hex digits per byte; the & 0xFF turns a signed byte into 0 to 255
     * first, so (byte)-1 becomes 255 and prints "FF", and {0x0A, (byte)0xFF} gives "0AFF".
     */
    public static String byte2HexString(byte[] OutDataBuffer) {
        StringBuffer strOutData = new StringBuffer(OutDataBuffer.length);
        String strNewData;
        for (int i = 0; i < OutDataBuffer.length; i++) {
            strNewData = Integer.toHexString(OutDataBuffer[i] & 0xFF);
            // Integer.toHexString drops leading zeros, so a value below 0x10 gets a '0' in front
            // to keep every byte two digits wide.
            if (strNewData.length() < 2) {
                strOutData.append(0);
            }
            strOutData.append(strNewData.toUpperCase());
        }
        return strOutData.toString();
    }

    /**
	 * 功能简述：hex字符串转n字节数组
	 * 参数说明：hex字符串
	 * 
	 * 返 回 值：n字节数组
	 */
	public static byte[] HexString2byte(String hex) {
		// The byte count halves the length with truncation, so "ABC" yields one byte, 0xAB, and
		// the trailing C is ignored; a null hex throws NullPointerException here.
		int len = hex.length() / 2;
		byte[] result = new byte[len];
		char[] hexarray = hex.toCharArray();
		for(int i=0; i<len; i++) {
			int p = 2*i;
			int high = toByte(hexarray[p]) << 4;
			// Each pair combines as high nibble shifted four bits OR low nibble: "1f" gives 1 << 4
			// = 16, OR 15, so 31. A non-hex digit maps to -1, so "G0" gives -16 and byte 0xF0, and
			// "0G" gives -1 and byte 0xFF, with no error.
			result[i] = (byte)(high | toByte(hexarray[p+1]));
		}
		return result;
	}
	private static byte toByte(char c) {
		// After upper-casing, indexOf yields 0 to 15 for a hex digit of either case and -1 for
		// anything else.
		return (byte)"0123456789ABCDEF".indexOf(Character.toUpperCase(c));
	}
    
    private int getiCardStatus()
    {
    	return iCardStatus;
    }


    private String getStrCardUid()
    {
    	return strCardUid;
    }


    private int getiCardType()
    {
    	return iCardType;
    }


    private String getStrBlockData()
    {
    	return strBlockData;
    }


    private String getStrHardwardVer()
    {
    	return strHardwardVer;
    }


    private String getStrSerialNumber()
    {
    	return strSerialNumber;
    }


    private String getStrRemark()
    {
    	return strRemark;
    }


    private String getStrConfigData()
    {
    	return strConfigData;
    }


    private int getiCardSak()
    {
    	return iCardSak;
    }

    private String getStrAtr()
    {
    	return strAtr;
    }


    private String getStrApduResult()
    {
    	return strApduResult;
    }


    private long getlMifareVal()
    {
    	return lMifareVal;
    }


    private String getStrPassword()
    {
    	return strPassword;
    }


    /**
     * Each track is the text between its opening and closing tag: with "<TRACK1>AB</TRACK1>",
     * substring takes "<TRACK1>AB" and the replace leaves "AB". If any tag is absent, indexOf
     * returns -1 and substring throws, so the empty initial value also throws.
     */
    private String[] getStrMagCard()
    {
    	String str[] = new String [3];
    	int pos1 = strMagCard.indexOf("<TRACK1>");
    	int pos2 = strMagCard.indexOf("</TRACK1>");
    	str[0] = strMagCard.substring(pos1,pos2).replace("<TRACK1>", "");
    	pos1 = strMagCard.indexOf("<TRACK2>");
    	pos2 = strMagCard.indexOf("</TRACK2>");
    	str[1] = strMagCard.substring(pos1,pos2).replace("<TRACK2>", "");
    	pos1 = strMagCard.indexOf("<TRACK3>");
    	pos2 = strMagCard.indexOf("</TRACK3>");
    	str[2] = strMagCard.substring(pos1,pos2).replace("<TRACK3>", "");
    	return str;
    }


    private long getDevHandle()
    {
    	return devHandle;
    }


    private String getStrPort()
    {
    	return strPort;
    }


    private String getStrParas()
    {
    	return strParas;
    }
   
    /**
     * Smoke run: opens over usb and prints the hardware version, then resets slot 0 and sends one
     * command. Each stage has its own try, so the second still runs when opening fails, using
     * whatever devHandle then holds.
     */
    public static void main(String[] args) {	
    	Reader Mw_Dev = new Reader();   
    	try {
			Mw_Dev.openReader("usb","");
			System.out.println(Mw_Dev.getHardwareVer());
		} catch (Exception e1) {
			e1.printStackTrace();
		}      
        try {
        	Mw_Dev.smartCardReset( 0, 0);
        	Mw_Dev.smartCardCommand(0, "0084000008");
			System.out.print(0L);
		} catch (Exception e) {
			e.printStackTrace();
		}
   }
}
