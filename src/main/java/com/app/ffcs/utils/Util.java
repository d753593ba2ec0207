/*
 * Converts between strings and the uppercase hex of their UTF-8 bytes.
 */
package com.app.ffcs.utils;

import java.nio.charset.Charset;

public class Util {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String HEX = "0123456789ABCDEF";

    /**
     * 字符串(UTF-8字节)转十六进制字符串
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(UTF_8)) {
            // Masking with 0x0F after the shift stops sign extension of negative bytes; "A" (0x41)
            // becomes "41".
            sb.append(HEX.charAt((b >> 4) & 0x0F)).append(HEX.charAt(b & 0x0F));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字符串(UTF-8)
     */
    public static String hexStr2Str(String hexStr) {
        // An odd-length input drops its last digit, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, UTF_8);
    }
}
