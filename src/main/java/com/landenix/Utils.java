/*
 * Converts between raw bytes, hexadecimal text, characters and unsigned numbers, and maps numeric
 * and three-letter codes to Chinese display names. All methods are static and share no state, so
 * they can be called in any order. Two decoding paths are built from smaller helpers. byteToString
 * renders each little-endian byte pair as four hex digits, joins them with commas and passes the
 * result to hexTolLetter to get characters. byteToIntString reverses the first four bytes into
 * eight hex digits and parses them through parseString16ToLong, which delegates the digit loop to
 * parseMd5L16ToLong.
 */
package com.landenix;

/**
 * Holds stateless helpers only; nothing here keeps data between calls.
 */
public class Utils {
    /**
     * 字节数组转化为16进制字符串
     *
     * @param bb        待转化字节数组
     * @param offset    起始下标
     * @param bytecount 转换字节数
     */
    public static String bytesToHexString(byte[] bb, int offset, int bytecount) {
        StringBuilder hexValue = new StringBuilder("");
        // A null array or a count of zero or less returns null rather than an empty string. A
        // positive count is not checked against the array length, so offset plus bytecount beyond
        // the end throws ArrayIndexOutOfBoundsException.
        if (bb != null && bytecount > 0) {
            for (int i = offset; i < offset + bytecount; i++) {
                // Masking with 0xFF turns the signed byte into 0..255 first; without it (byte)0xFF
                // is -1 and Integer.toHexString would give "ffffffff". Hex letters come out in
                // lower case.
                String strHex = Integer.toHexString(bb[i] & 0xFF);
                // Values below 16 give one digit, so a leading zero keeps every byte at exactly
                // two characters. Example: bytes {0x0A, (byte)0xFF} with offset 0 and count 2 give
                // "0a" then "ff", returned as "0aff".
                if (strHex.length() < 2)
                    hexValue.append(0);
                hexValue.append(strHex);
            }
            return hexValue.toString();
        } else
            return null;
    }

    /**
     * 转化一个字节
     *
     * @param bt 待转字节
     */
    public static String bytesToHexString(byte bt) {
        StringBuilder hexValue = new StringBuilder("");
        // Uses the same mask and padding as the array version, so this method always returns two
        // lower-case digits; for example (byte)-1 gives "ff" and 5 gives "05". byteToString and
        // byteToIntString build their hex text from this method.
        String strHex = Integer.toHexString(bt & 0xFF);
        if (strHex.length() < 2)
            hexValue.append(0);
        hexValue.append(strHex);

        return hexValue.toString();
    }

    /**
     * 16进制字符串转化为字节数组
     *
     * @param src 待转16进制字符串
     */
    public static byte[] hexStringToBytes(String src) {
        // Null or empty input returns null instead of an empty array.
        if (src != null && !src.equals("")) {
            // Upper-casing lets charToByte look up lower-case digits, because its table holds only
            // 0-9 and A-F.
            String s = src.toUpperCase();
            // Each output byte takes two characters, so an odd trailing character is silently
            // dropped; "ABC" yields one byte.
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];

            for (int n = 0; n < len; n++) {
                int pos = n * 2;
                // The first character of each pair becomes the high nibble. A character outside
                // the table makes charToByte return -1, and the shift and OR then set the extra
                // bits, so such input is not rejected.
                int h = charToByte(chars[pos]) << 4;
                // Worked example for "0aFF": it becomes "0AFF"; pair "0A" gives 0 << 4 | 10 = 10,
                // and pair "FF" gives 240 | 15 = 255, stored as (byte)-1, so the result is {0x0A,
                // (byte)0xFF}.
                bytes[n] = (byte) (charToByte(chars[pos + 1]) | h);
            }
            return bytes;
        }
        return null;
    }


    /**
     * Returns the digit's position in the upper-case table, 0..15, or -1 when the character is not
     * found. Callers must upper-case first.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 16进制转字符串
     */
    public static String hexTolLetter(String s) {
        // 按逗号分割出每个16进制值
        StringBuilder sb = new StringBuilder();
        // Each comma-separated piece must be a bare hex number with no "0x" prefix. Empty input
        // still splits into one empty piece, and parseInt then throws NumberFormatException; null
        // input throws NullPointerException.
        String[] hex_Value = s.split(",");
        for (String aHexValue : hex_Value) {
            // The parsed int is narrowed to char, keeping only its low 16 bits. Example: "41,42"
            // gives 0x41 and 0x42, which append as "AB".
            sb.append((char) Integer.parseInt(aHexValue, 16));
        }
        return sb.toString();
    }

    /**
     * Decodes UTF-16 little-endian text: every pair of bytes becomes one char, and a trailing odd
     * byte is ignored. Arrays with fewer than two bytes leave the buffer empty, so hexTolLetter
     * receives "" and throws NumberFormatException.
     */
    public static String byteToString(byte[] data) {
        StringBuffer nameBuffer = new StringBuffer();
        // 每两个字节按小端序组成一个字符
        for (int i = 0; i < data.length / 2; i++) {
            // The second byte of the pair is written first so it becomes the high byte. Example:
            // {0x41, 0x00, 0x42, 0x00} gives "0041" and "0042".
            nameBuffer.append(bytesToHexString(data[2 * i + 1])
                    + bytesToHexString(data[2 * i]));
            // A comma goes between entries but not after the last one, so the split in
            // hexTolLetter yields exactly data.length / 2 pieces and none of them is empty.
            if (i < data.length / 2 - 1) {
                nameBuffer.append(",");
            }
        }
        // Continuing the example, "0041,0042" is parsed into the chars 0x41 and 0x42, giving "AB".
        return hexTolLetter(nameBuffer.toString());
    }

    /**
     * Reads only the first four bytes as a little-endian unsigned 32-bit value and returns it in
     * decimal. Shorter arrays throw ArrayIndexOutOfBoundsException, and bytes after index 3 are
     * ignored.
     */
    public static String byteToIntString(byte[] data) {
        // 前4个字节按小端序转为无符号整数
        StringBuffer nameBuffer = new StringBuffer();
        // Appending the bytes from index 3 down to 0 puts the most significant byte first in the
        // hex text. Example: {0x10, 0x27, 0x00, 0x00} gives "00002710".
        nameBuffer.append(bytesToHexString(data[3]) + bytesToHexString(data[2]) + bytesToHexString(data[1]) + bytesToHexString(data[0]));
        // Parsing into a long keeps the value unsigned, 0..4294967295. "00002710" parses to 10000,
        // which is returned as "10000"; {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF} gives
        // "4294967295" rather than -1.
        return String.valueOf(parseString16ToLong(nameBuffer.toString()));
    }

    /**
     * 16进制字符串转长整型
     */
    public static long parseMd5L16ToLong(String s) {
        // Null input throws NumberFormatException, matching the behaviour of the JDK number
        // parsers, rather than NullPointerException.
        if (s == null) {
            throw new NumberFormatException("null");
        }
        // Lower-casing means only one letter range, 'a'..'f', needs handling in the loop below.
        s = s.toLowerCase();
        // getBytes uses the platform default charset; hex digits are ASCII and take one byte each
        // in common charsets. The empty string skips the loop and returns 0.
        byte[] bb = s.getBytes();
        long num = 0;
        for (int ix = 0; ix < bb.length; ++ix) {
            // Each digit shifts the running total left by four bits before being added. There is
            // no length limit here: after 16 digits the earliest digits are shifted out of the
            // long. Exactly 16 digits starting with 8..f set the sign bit and give a negative
            // result. parseString16ToLong enforces the 16-digit limit before calling this method.
            num <<= 4;
            // Subtracting 0x30, the code of '0', maps '0'..'9' to 0..9.
            byte c = (byte) (bb[ix] - 0x30);
            if (c > 9) {
                // Letters land 0x27 above their value after the first subtraction: 'a' (0x61) -
                // 0x30 = 49, and 49 - 39 = 10; 'f' gives 15.
                c = (byte) (c - 0x27);
            }
            // Anything still outside 0..15 is rejected, for example 'g' (which becomes 16) or ':'
            // (which becomes -29 after the second subtraction). The message contains the
            // lower-cased input.
            if (c > 15 || c < 0) {
                throw new NumberFormatException("For input string '" + s);
            } else {
                num += c;
            }
        }
        // Worked example: "ff" gives 15, then 15 << 4 = 240 plus 15, returning 255.
        return num;
    }


    /**
     * 16进制字符串（可带0x前缀）转长整型
     */
    public static long parseString16ToLong(String s) {
        if (s == null) {
            throw new NumberFormatException("null");
        }
        // Lower-casing before the prefix check means both "0x" and "0X" are stripped.
        s = s.toLowerCase();
        if (s.startsWith("0x")) {
            // Only one prefix is removed; "0x" alone leaves an empty string, which parses to 0.
            s = s.substring(2);
        }
        // At most 16 hex digits fit in 64 bits, so longer input is refused instead of being
        // truncated. Example: "0x2710" becomes "2710", passes the check and parses to 10000.
        if (s.length() > 16) {
            throw new NumberFormatException("For input string '" + s
                    + "' is to long");
        }
        return parseMd5L16ToLong(s);
    }

    /**
     * Widens a signed byte to its unsigned value 0..255; for example (byte)0xFF gives 255 instead
     * of -1.
     */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /**
     * 民族代码转民族名称
     */
    public static String getNation(String ff) {
        // The initial value of str is always replaced, because every path through the switch,
        // including default, assigns it.
        String str = ff;
        // The code must be a decimal integer; non-numeric text throws NumberFormatException and
        // null is rejected by parseInt with the same exception. Leading zeros are accepted, so
        // "01" and "1" select the same case.
        int id = Integer.parseInt(ff);
        // Codes 1 to 56 and 58 each map to one fixed name. Any other value, including 0, 57 and
        // negative numbers, falls to default.
        switch (id) {
            case 1:
                str = "汉";
                break;
            case 2:
                str = "蒙古";
                break;
            case 3:
                str = "回";
                break;
            case 4:
                str = "藏";
                break;
            case 5:
                str = "维吾尔";
                break;
            case 6:
                str = "苗";
                break;
            case 7:
                str = "彝";
                break;
            case 8:
                str = "壮";
                break;
            case 9:
                str = "布依";
                break;
            case 10:
                str = "朝鲜";
                break;
            case 11:
                str = "满";
                break;
            case 12:
                str = "侗";
                break;
            case 13:
                str = "瑶";
                break;
            case 14:
                str = "白";
                break;
            case 15:
                str = "土家";
                break;
            case 16:
                str = "哈尼";
                break;
            case 17:
                str = "哈萨克";
                break;
            case 18:
                str = "傣";
                break;
            case 19:
                str = "黎";
                break;
            case 20:
                str = "傈僳";
                break;
            case 21:
                str = "佤";
                break;
            case 22:
                str = "畲";
                break;
            case 23:
                str = "高山";
                break;
            case 24:
                str = "拉祜";
                break;
            case 25:
                str = "水";
                break;
            case 26:
                str = "东乡";
                break;
            case 27:
                str = "纳西";
                break;
            case 28:
                str = "景颇";
                break;
            case 29:
                str = "柯尔克孜";
                break;
            case 30:
                str = "土";
                break;
            case 31:
                str = "达翰尔";
                break;
            case 32:
                str = "仫佬";
                break;
            case 33:
                str = "羌";
                break;
            case 34:
                str = "布朗";
                break;
            case 35:
                str = "撒拉";
                break;
            case 36:
                str = "毛南";
                break;
            case 37:
                str = "仡佬";
                break;
            case 38:
                str = "锡伯";
                break;
            case 39:
                str = "阿昌";
                break;
            case 40:
                str = "普米";
                break;
            case 41:
                str = "塔吉克";
                break;
            case 42:
                str = "怒";
                break;
            case 43:
                str = "乌孜别克";
                break;
            case 44:
                str = "俄罗斯";
                break;
            case 45:
                str = "鄂温克";
                break;
            case 46:
                str = "德昂";
                break;
            case 47:
                str = "保安";
                break;
            case 48:
                str = "裕固";
                break;
            case 49:
                str = "京";
                break;
            case 50:
                str = "塔塔尔";
                break;
            case 51:
                str = "独龙";
                break;
            case 52:
                str = "鄂伦春";
                break;
            case 53:
                str = "赫哲";
                break;
            case 54:
                str = "门巴";
                break;
            case 55:
                str = "珞巴";
                break;
            case 56:
                str = "基诺";
                break;
            // Code 58 is handled separately from the run 1..56; 57 has no case and returns the
            // default name.
            case 58:
                str = "外国血统";
                break;

            // Unknown codes produce a fixed fallback name rather than an exception or null, so
            // callers always receive a non-null display string.
            default:
                str = "其他";
                break;
        }
        return str;
    }

    /**
     * 三字母国家代码转国籍名称
     */
    public static String getNationalName(String ABSTR) {
        // The lookup runs as three chained if-else blocks. The second block runs only if the first
        // ends in the unknown-nationality string, and the third only if the second does. A code
        // matched in an earlier block is never tested again.
        String resultString;
        // Matching is exact and case-sensitive, so "chn" or " CHN" ends as the unknown-nationality
        // string. A null argument throws NullPointerException at this first comparison.
        if (ABSTR.equals("ABW")) {
            resultString = "阿鲁巴";
        } else if (ABSTR.equals("AFG")) {
            resultString = "阿富汗";
        } else if (ABSTR.equals("AGO")) {
            resultString = "安哥拉";
        } else if (ABSTR.equals("AIA")) {
            resultString = "安圭拉";
        } else if (ABSTR.equals("ALB")) {
            resultString = "阿尔巴尼亚";
        } else if (ABSTR.equals("AND")) {
            resultString = "安道尔";
        } else if (ABSTR.equals("ANT")) {
            resultString = "荷属安的列斯";
        } else if (ABSTR.equals("ARE")) {
            resultString = "阿联酋";
        } else if (ABSTR.equals("ARG")) {
            resultString = "阿根廷";
        } else if (ABSTR.equals("ARM")) {
            resultString = "亚美尼亚";
        } else if (ABSTR.equals("ASM")) {
            resultString = "美属萨摩亚";
        } else if (ABSTR.equals("ATA")) {
            resultString = "南极洲";
        } else if (ABSTR.equals("ATF")) {
            resultString = "法属南部领土";
        } else if (ABSTR.equals("ATG")) {
            resultString = "安提瓜和巴布达";
        } else if (ABSTR.equals("AUS")) {
            resultString = "澳大利亚";
        } else if (ABSTR.equals("AUT")) {
            resultString = "奥地利";
        } else if (ABSTR.equals("AZE")) {
            resultString = "阿塞拜疆";
        } else if (ABSTR.equals("BDI")) {
            resultString = "布隆迪";
        } else if (ABSTR.equals("BEL")) {
            resultString = "比利时";
        } else if (ABSTR.equals("BEN")) {
            resultString = "贝宁";
        } else if (ABSTR.equals("BFA")) {
            resultString = "布基纳法索";
        } else if (ABSTR.equals("BGD")) {
            resultString = "孟加拉国";
        } else if (ABSTR.equals("BGR")) {
            resultString = "保加利亚";
        } else if (ABSTR.equals("BHR")) {
            resultString = "巴林";
        } else if (ABSTR.equals("BHS")) {
            resultString = "巴哈马";
        } else if (ABSTR.equals("BIH")) {
            resultString = "波斯尼亚和黑塞哥维那";
        } else if (ABSTR.equals("BLR")) {
            resultString = "白俄罗斯";
        } else if (ABSTR.equals("BLZ")) {
            resultString = "伯利兹";
        } else if (ABSTR.equals("BMU")) {
            resultString = "百幕大";
        } else if (ABSTR.equals("BOL")) {
            resultString = "玻利维亚";
        } else if (ABSTR.equals("BRA")) {
            resultString = "巴西";
        } else if (ABSTR.equals("BRB")) {
            resultString = "巴巴多斯";
        } else if (ABSTR.equals("BRN")) {
            resultString = "文莱";
        } else if (ABSTR.equals("BTN")) {
            resultString = "不丹";
        } else if (ABSTR.equals("BVT")) {
            resultString = "布维岛";
        } else if (ABSTR.equals("BWA")) {
            resultString = "博茨瓦纳";
        } else if (ABSTR.equals("CAF")) {
            resultString = "中非";
        } else if (ABSTR.equals("CAN")) {
            resultString = "加拿大";
        } else if (ABSTR.equals("CCK")) {
            resultString = "科科斯群岛";
        } else if (ABSTR.equals("CHE")) {
            resultString = "瑞士";
        } else if (ABSTR.equals("CHL")) {
            resultString = "智利";
        } else if (ABSTR.equals("CHN")) {
            resultString = "中国";
        } else if (ABSTR.equals("CIV")) {
            resultString = "科特迪瓦";
        } else if (ABSTR.equals("CMR")) {
            resultString = "喀麦隆";
        } else if (ABSTR.equals("COD")) {
            resultString = "刚果民主共和国";
        } else if (ABSTR.equals("COG")) {
            resultString = "刚果";
        } else if (ABSTR.equals("COK")) {
            resultString = "库克群岛";
        } else if (ABSTR.equals("COL")) {
            resultString = "哥伦比亚";
        } else if (ABSTR.equals("COM")) {
            resultString = "科摩罗";
        } else if (ABSTR.equals("CPV")) {
            resultString = "佛得角";
        } else if (ABSTR.equals("CRI")) {
            resultString = "哥斯达黎加";
        } else if (ABSTR.equals("CUB")) {
            resultString = "古巴";
        } else if (ABSTR.equals("CXR")) {
            resultString = "圣诞岛";
        } else if (ABSTR.equals("CYM")) {
            resultString = "开曼群岛";
        } else if (ABSTR.equals("CYP")) {
            resultString = "塞浦路斯";
        } else if (ABSTR.equals("CZE")) {
            resultString = "捷克";
        } else if (ABSTR.equals("DEU")) {
            resultString = "德国";
        } else if (ABSTR.equals("DJI")) {
            resultString = "吉布提";
        } else if (ABSTR.equals("DMA")) {
            resultString = "多米尼加";
        } else if (ABSTR.equals("DNK")) {
            resultString = "丹麦";
        } else if (ABSTR.equals("DOM")) {
            resultString = "多米尼家共和国";
        } else if (ABSTR.equals("DZA")) {
            resultString = "阿尔及利亚";
        } else if (ABSTR.equals("ECU")) {
            resultString = "厄瓜多尔";
        } else if (ABSTR.equals("EGY")) {
            resultString = "埃及";
        } else if (ABSTR.equals("ERI")) {
            resultString = "厄立特里亚";
        } else if (ABSTR.equals("ESH")) {
            resultString = "西撒哈拉";
        } else if (ABSTR.equals("ESP")) {
            resultString = "西班牙";
        } else if (ABSTR.equals("EST")) {
            resultString = "爱沙尼亚";
        } else if (ABSTR.equals("ETH")) {
            resultString = "埃塞俄比亚";
        } else if (ABSTR.equals("FIN")) {
            resultString = "芬兰";
        } else if (ABSTR.equals("FJI")) {
            resultString = "斐济";
        } else if (ABSTR.equals("FLK")) {
            resultString = "马尔维纳斯群岛";
        } else if (ABSTR.equals("FRA")) {
            resultString = "法国";
        } else if (ABSTR.equals("FRO")) {
            resultString = "法罗群岛";
        } else if (ABSTR.equals("FSM")) {
            resultString = "密克罗尼西亚";
        } else if (ABSTR.equals("GAB")) {
            resultString = "加蓬";
        } else if (ABSTR.equals("GBD") || ABSTR.equals("GBN") || ABSTR.equals("GBO") || ABSTR.equals("GBP") || ABSTR.equals("GBR") || ABSTR.equals("GBS")) {
            resultString = "英国";
        } else if (ABSTR.equals("GEO")) {
            resultString = "格鲁吉亚";
        } else if (ABSTR.equals("GHA")) {
            resultString = "加纳";
        } else if (ABSTR.equals("GIB")) {
            resultString = "直布罗陀";
        } else if (ABSTR.equals("GIN")) {
            resultString = "几内亚";
        } else if (ABSTR.equals("GLP")) {
            resultString = "瓜德罗普";
        } else if (ABSTR.equals("GMB")) {
            resultString = "冈比亚";
        } else if (ABSTR.equals("GNB")) {
            resultString = "几内亚比绍";
        } else if (ABSTR.equals("GNQ")) {
            resultString = "赤道几内亚";
        } else if (ABSTR.equals("GRC")) {
            resultString = "希腊";
        } else if (ABSTR.equals("GRD")) {
            resultString = "格林纳达";
        } else if (ABSTR.equals("GRL")) {
            resultString = "格陵兰";
        } else if (ABSTR.equals("GTM")) {
            resultString = "危地马拉";
        } else if (ABSTR.equals("GUF")) {
            resultString = "法属圭亚那";
        } else if (ABSTR.equals("GUM")) {
            resultString = "关岛";
        } else if (ABSTR.equals("GUY")) {
            resultString = "圭亚那";
        } else if (ABSTR.equals("HKG")) {
            resultString = "香港";
        } else if (ABSTR.equals("HMD")) {
            resultString = "赫德岛和麦克唐纳岛";
        } else if (ABSTR.equals("HND")) {
            resultString = "洪都拉斯";
        } else if (ABSTR.equals("HRV")) {
            resultString = "克罗地亚";
        } else if (ABSTR.equals("HTI")) {
            resultString = "海地";
        } else if (ABSTR.equals("HUN")) {
            resultString = "匈牙利";
        } else if (ABSTR.equals("IDN")) {
            resultString = "印度尼西亚";
        } else if (ABSTR.equals("IND")) {
            resultString = "印度";
        } else if (ABSTR.equals("IOT")) {
            resultString = "英属印度洋领土";
        } else if (ABSTR.equals("IRL")) {
            resultString = "爱尔兰";
        } else if (ABSTR.equals("IRN")) {
            resultString = "伊朗";
        } else if (ABSTR.equals("IRQ")) {
            resultString = "伊拉克";
        } else if (ABSTR.equals("ISL")) {
            resultString = "冰岛";
        } else if (ABSTR.equals("ISR")) {
            resultString = "以色列";
        } else if (ABSTR.equals("ITA")) {
            resultString = "意大利";
        } else if (ABSTR.equals("JAM")) {
            resultString = "牙买加";
        } else if (ABSTR.equals("JOR")) {
            resultString = "约旦";
        } else if (ABSTR.equals("JPN")) {
            resultString = "日本";
        } else if (ABSTR.equals("JTN")) {
            resultString = "约翰斯顿岛";
        } else if (ABSTR.equals("KAZ")) {
            resultString = "哈萨克斯坦";
        } else if (ABSTR.equals("KEN")) {
            resultString = "肯尼亚";
        } else if (ABSTR.equals("KGZ")) {
            resultString = "吉尔吉斯斯坦";
        } else if (ABSTR.equals("KHM")) {
            resultString = "柬埔寨";
        } else if (ABSTR.equals("KIR")) {
            resultString = "基里巴斯";
        } else if (ABSTR.equals("KNA")) {
            resultString = "圣基茨和尼维斯";
        } else if (ABSTR.equals("KOR")) {
            resultString = "韩国";
        } else {
            resultString = "未知国籍";
        }
        // The second block is entered only when the first found no match. Changing the sentinel
        // text in one place without the others would stop the later blocks from running.
        if (resultString.equals("未知国籍")) {
            if (ABSTR.equals("KWT")) {
                resultString = "科威特";
            } else if (ABSTR.equals("LAO")) {
                resultString = "老挝";
            } else if (ABSTR.equals("LBN")) {
                resultString = "黎巴嫩";
            } else if (ABSTR.equals("LBR")) {
                resultString = "利比里亚";
            } else if (ABSTR.equals("LBY")) {
                resultString = "利比亚";
            } else if (ABSTR.equals("LCA")) {
                resultString = "圣卢西亚";
            } else if (ABSTR.equals("LIE")) {
                resultString = "列支敦土登";
            } else if (ABSTR.equals("LKA")) {
                resultString = "斯里兰卡";
            } else if (ABSTR.equals("LSO")) {
                resultString = "莱索托";
            } else if (ABSTR.equals("LTU")) {
                resultString = "立陶宛";
            } else if (ABSTR.equals("LUX")) {
                resultString = "卢森堡";
            } else if (ABSTR.equals("LVA")) {
                resultString = "拉脱维亚";
            } else if (ABSTR.equals("MAC")) {
                resultString = "澳门";
            } else if (ABSTR.equals("MAR")) {
                resultString = "摩洛哥";
            } else if (ABSTR.equals("MCO")) {
                resultString = "摩纳哥";
            } else if (ABSTR.equals("MDA")) {
                resultString = "摩尔多瓦";
            } else if (ABSTR.equals("MDG")) {
                resultString = "马达加斯加";
            } else if (ABSTR.equals("MDV")) {
                resultString = "马尔代夫";
            } else if (ABSTR.equals("MEX")) {
                resultString = "墨西哥";
            } else if (ABSTR.equals("MHL")) {
                resultString = "马绍尔群岛";
            } else if (ABSTR.equals("MID")) {
                resultString = "中途岛";
            } else if (ABSTR.equals("MKD")) {
                resultString = "马其顿";
            } else if (ABSTR.equals("MLI")) {
                resultString = "马里";
            } else if (ABSTR.equals("MLT")) {
                resultString = "马耳他";
            } else if (ABSTR.equals("MMR")) {
                resultString = "缅甸";
            } else if (ABSTR.equals("MNG")) {
                resultString = "蒙古";
            } else if (ABSTR.equals("MNP")) {
                resultString = "北马里亚纳";
            } else if (ABSTR.equals("MOZ")) {
                resultString = "莫桑比克";
            } else if (ABSTR.equals("MRT")) {
                resultString = "毛里塔尼亚";
            } else if (ABSTR.equals("MSR")) {
                resultString = "蒙特塞拉特";
            } else if (ABSTR.equals("MTQ")) {
                resultString = "马提尼克";
            } else if (ABSTR.equals("MUS")) {
                resultString = "毛里求斯";
            } else if (ABSTR.equals("MWI")) {
                resultString = "马拉维";
            } else if (ABSTR.equals("MYS")) {
                resultString = "马来西亚";
            } else if (ABSTR.equals("MYT")) {
                resultString = "马约特";
            } else if (ABSTR.equals("NAM")) {
                resultString = "纳米比亚";
            } else if (ABSTR.equals("NCL")) {
                resultString = "新喀里多尼亚";
            } else if (ABSTR.equals("NER")) {
                resultString = "尼日尔";
            } else if (ABSTR.equals("NFK")) {
                resultString = "诺福克岛";
            } else if (ABSTR.equals("NGA")) {
                resultString = "尼日利亚";
            } else if (ABSTR.equals("NIC")) {
                resultString = "尼加拉瓜";
            } else if (ABSTR.equals("NIU")) {
                resultString = "纽埃";
            } else if (ABSTR.equals("NLD")) {
                resultString = "荷兰";
            } else if (ABSTR.equals("NOR")) {
                resultString = "挪威";
            } else if (ABSTR.equals("NPL")) {
                resultString = "尼波尔";
            } else if (ABSTR.equals("NRU")) {
                resultString = "瑙鲁";
            } else if (ABSTR.equals("NTZ")) {
                resultString = "中间地带";
            } else if (ABSTR.equals("NZL")) {
                resultString = "新西兰";
            } else if (ABSTR.equals("OMN")) {
                resultString = "阿曼";
            } else if (ABSTR.equals("PAK")) {
                resultString = "巴基斯坦";
            } else if (ABSTR.equals("PAN")) {
                resultString = "巴拿马";
            } else if (ABSTR.equals("PCN")) {
                resultString = "皮特凯恩群岛";
            } else if (ABSTR.equals("PER")) {
                resultString = "秘鲁";
            } else if (ABSTR.equals("PHL")) {
                resultString = "菲律宾";
            } else if (ABSTR.equals("PLW")) {
                resultString = "贝劳";
            } else if (ABSTR.equals("PNG")) {
                resultString = "巴布亚新几内亚";
            } else if (ABSTR.equals("POL")) {
                resultString = "波兰";
            } else if (ABSTR.equals("PRI")) {
                resultString = "波多黎各";
            } else if (ABSTR.equals("PRK")) {
                resultString = "朝鲜";
            } else if (ABSTR.equals("PRT")) {
                resultString = "葡萄牙";
            } else if (ABSTR.equals("PRY")) {
                resultString = "巴拉圭";
            } else if (ABSTR.equals("PST")) {
                resultString = "巴勒斯坦";
            } else if (ABSTR.equals("PYF")) {
                resultString = "法属菠利尼西亚";
            } else if (ABSTR.equals("QAT")) {
                resultString = "卡塔尔";
            } else if (ABSTR.equals("REU")) {
                resultString = "留尼汪";
            } else if (ABSTR.equals("ROM")) {
                resultString = "罗马尼亚";
            } else if (ABSTR.equals("RUS")) {
                resultString = "俄罗斯";
            } else if (ABSTR.equals("RWA")) {
                resultString = "卢旺达";
            } else if (ABSTR.equals("SAU")) {
                resultString = "沙特阿拉伯";
            } else if (ABSTR.equals("SDN")) {
                resultString = "苏丹";
            } else if (ABSTR.equals("SEN")) {
                resultString = "塞内加尔";
            } else if (ABSTR.equals("SGP")) {
                resultString = "新加坡";
            } else if (ABSTR.equals("SGS")) {
                resultString = "南乔治亚岛和南桑德韦奇岛";
            } else if (ABSTR.equals("SHN")) {
                resultString = "圣赫勒拿";
            } else if (ABSTR.equals("SJM")) {
                resultString = "斯瓦尔巴群岛";
            } else if (ABSTR.equals("SLB")) {
                resultString = "所罗门群岛";
            } else if (ABSTR.equals("SLE")) {
                resultString = "塞拉利昂";
            } else if (ABSTR.equals("SLV")) {
                resultString = "萨尔瓦多";
            } else if (ABSTR.equals("SMR")) {
                resultString = "圣马力诺";
            } else if (ABSTR.equals("SOM")) {
                resultString = "索马里";
            } else if (ABSTR.equals("SPM")) {
                resultString = "圣皮埃尔和密克隆";
            } else if (ABSTR.equals("SS")) {
                resultString = "塞班";
            } else if (ABSTR.equals("STP")) {
                resultString = "圣多美和普林西比";
            } else if (ABSTR.equals("SUR")) {
                resultString = "苏里南";
            } else if (ABSTR.equals("SVK")) {
                resultString = "斯洛伐克";
            } else if (ABSTR.equals("SVN")) {
                resultString = "斯洛文尼亚";
            } else if (ABSTR.equals("SWE")) {
                resultString = "瑞典";
            } else if (ABSTR.equals("SWZ")) {
                resultString = "斯威士兰";
            } else if (ABSTR.equals("SX")) {
                resultString = "锡金";
            } else if (ABSTR.equals("SF")) {
                resultString = "塞尔维亚";
            } else if (ABSTR.equals("SYC")) {
                resultString = "塞舌尔";
            } else if (ABSTR.equals("SYR")) {
                resultString = "叙利亚";
            } else if (ABSTR.equals("TCA")) {
                resultString = "特克斯和凯科斯群岛";
            } else if (ABSTR.equals("TCD")) {
                resultString = "乍得";
            } else if (ABSTR.equals("TGO")) {
                resultString = "多哥";
            } else if (ABSTR.equals("THA")) {
                resultString = "泰国";
            } else if (ABSTR.equals("TJK")) {
                resultString = "塔吉克斯坦";
            } else if (ABSTR.equals("TKL")) {
                resultString = "托克劳";
            } else if (ABSTR.equals("TKM")) {
                resultString = "土库曼斯坦";
            } else if (ABSTR.equals("TMP")) {
                resultString = "东帝汶";
            } else if (ABSTR.equals("TON")) {
                resultString = "汤加";
            } else if (ABSTR.equals("TTO")) {
                resultString = "特立尼达和多巴哥";
            } else if (ABSTR.equals("TUN")) {
                resultString = "突尼斯";
            } else if (ABSTR.equals("TUR")) {
                resultString = "土耳其";
            } else if (ABSTR.equals("TUV")) {
                resultString = "图瓦卢";
            } else if (ABSTR.equals("TWN")) {
                resultString = "台湾";
            } else if (ABSTR.equals("TZA")) {
                resultString = "坦桑尼亚";
            } else if (ABSTR.equals("UGA")) {
                resultString = "乌干达";
            } else if (ABSTR.equals("UKR")) {
                resultString = "乌克兰";
            } else if (ABSTR.equals("UMI")) {
                resultString = "美属太平洋各群岛";
            } else if (ABSTR.equals("UN") || ABSTR.equals("UNA") || ABSTR.equals("UNO")) {
                resultString = "联合国";
            } else if (ABSTR.equals("URY")) {
                resultString = "乌拉圭";
            } else if (ABSTR.equals("USA")) {
                resultString = "美国";
            } else if (ABSTR.equals("UZB")) {
                resultString = "乌兹别克斯坦";
            } else if (ABSTR.equals("VAT")) {
                resultString = "梵蒂冈";
            } else if (ABSTR.equals("VCT")) {
                resultString = "圣文森特和格林纳丁斯";
            } else if (ABSTR.equals("VEN")) {
                resultString = "委内瑞拉";
            } else if (ABSTR.equals("VGB")) {
                resultString = "英属维尔京群岛";
            } else {
                resultString = "未知国籍";
            }
        }
        // This last block has no final else; if nothing matches, resultString keeps the
        // unknown-nationality string set earlier, which the method then returns.
        if (resultString.equals("未知国籍")) {
            if (ABSTR.equals("VIR")) {
                resultString = "美属维尔京群岛";
            } else if (ABSTR.equals("VNM")) {
                resultString = "越南";
            } else if (ABSTR.equals("VUT")) {
                resultString = "瓦努阿图";
            } else if (ABSTR.equals("WAK")) {
                resultString = "威克岛";
            } else if (ABSTR.equals("WLF")) {
                resultString = "瓦利斯和富图纳群岛";
            } else if (ABSTR.equals("WSM")) {
                resultString = "西萨摩亚";
            } else if (ABSTR.equals("XXA")) {
                // The three X-prefixed codes map to three separate stateless categories rather
                // than sharing one name.
                resultString = "无国籍（无国籍人）";
            } else if (ABSTR.equals("XXB")) {
                resultString = "无国籍（难民）";
            } else if (ABSTR.equals("XXX")) {
                resultString = "无国籍（未声明国籍）";
            } else if (ABSTR.equals("YEM")) {
                resultString = "也门";
            } else if (ABSTR.equals("YUG")) {
                resultString = "南斯拉夫";
            } else if (ABSTR.equals("ZAF")) {
                resultString = "南非";
            } else if (ABSTR.equals("ZAR")) {
                resultString = "扎伊尔";
            } else if (ABSTR.equals("ZMB")) {
                resultString = "赞比亚";
            } else if (ABSTR.equals("ZWE")) {
                resultString = "津巴布韦";
            } else if (ABSTR.equals("ZZZ")) {
                // This code has its own name, different from the fallback string used when no code
                // matches.
                resultString = "国籍不详";
            }
        }
        // Always non-null: either a mapped name or the unknown-nationality string. Callers that
        // need to tell an unmatched code from a known one can compare the result with that string.
        return resultString;
    }
}
