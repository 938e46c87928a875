/*
 * Decodes standard Base64 text into bytes using a 256-entry lookup table built once from the
 * 64-character alphabet. decode derives the output length from the input length minus trailing '='
 * signs and CRLF separators. It decodes each whole 4-character group into 3 bytes and finishes a
 * final partial group separately. Line separators are counted only when position 76 holds '\r',
 * and are then taken to follow every 76 characters.
 */
package com.android.common.util;

import java.util.Arrays;

/**
 * Base64编码/解码类
 */
public final class Base64 {

    // ======================================== 变量 ========================================

    /**
     * encoding table
     */
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * decoding table
     */
    private static final int[] decodeTable = new int[256];

    // ======================================== 静态代码块 ========================================

    static {
        // Characters outside the alphabet map to -1; the table has 256 slots, so input characters
        // must be below 256.
        Arrays.fill(decodeTable, -1);
        for (int i = 0, iS = alphabet.length; i < iS; i++)
            decodeTable[alphabet[i]] = i;
        // Padding maps to 0 so it adds no bits to a group.
        decodeTable['='] = 0;
    }

    // ======================================== 方法 ========================================

    /**
     * Decodes a BASE64 encoded string, with or without CRLF line separators after every 76 chars.
     * 
     * @param s   The source String to decode.
     * @return The decoded array of bytes. May be of length 0.
     */
    public static byte[] decode(String s) {
        // 1. 长度为0，直接返回空数组
        if (s.length() == 0)
            return new byte[0];

        // 2. 计算结尾填补'='的长度
        int sLen = s.length();
        int numberPaddingSigns = 0;
        // Only the last two characters are checked, so at most two '=' are counted.
        if (s.charAt(sLen - 1) == '=') {
            numberPaddingSigns++;
            if (s.charAt(sLen - 2) == '=')
                numberPaddingSigns++;
        }
        // 3. 计算换行分隔符的长度
        int len = sLen;
        int numberLineSeparators = 0;
        // Each full line is 76 data characters plus CRLF, 78 in all; e.g. 154 characters with '\r'
        // at 76 give 154/78 = 1 separator pair, leaving 152 data characters.
        if (sLen > 76) {
            if (s.charAt(76) == '\r')
                numberLineSeparators = len / 78;
            len -= numberLineSeparators * 2;
        }
        // 4. 计算输出数组的长度
        int tmpLen = len * 6 >> 3;
        len = tmpLen - numberPaddingSigns;

        // 5. 定义输出数组
        byte[] decoded = new byte[len];

        // 6. 解码
        int i = 0;
        int count = 0;
        // Only whole 3-byte groups are decoded in the loop; a 1- or 2-byte remainder is handled
        // after it.
        int iS = len / 3 * 3;
        int sepCnt = 0; // Number of separator chars so far.
        for (i = 0; i < iS;) {
            int i0 = decodeTable[s.charAt(count++)] << 18;
            int i1 = decodeTable[s.charAt(count++)] << 12;
            int i2 = decodeTable[s.charAt(count++)] << 6;
            int i3 = decodeTable[s.charAt(count++)];
            int bits = i0 | i1 | i2 | i3;
            decoded[i++] = (byte) (bits >> 16);
            decoded[i++] = (byte) (bits >> 8);
            decoded[i++] = (byte) bits;
            if (numberLineSeparators > 0) {
                // After 19 groups, which is 76 characters, the two separator characters are
                // skipped.
                if (++sepCnt == 19) {
                    sepCnt = 0;
                    count += 2;
                }
            }
        }

        // 7. 处理末尾不足3个字节的部分
        if (i < decoded.length) {
            // Counts the data characters of the last group; for "TWE=" the loop is skipped, so
            // charsLeft = 4 - 0 - 1 = 3, packed from bit 18 down and read out as 2 bytes from
            // shifts 16 and 8.
            int charsLeft = sLen - count - numberPaddingSigns;
            int j = 0;
            int nr = 0;
            while (j < charsLeft) {
                int tri = decodeTable[s.charAt(count++)];
                nr |= tri << (18 - j * 6);
                j++;
            }
            for (int r = 16; i < decoded.length; r -= 8)
                decoded[i++] = (byte) (nr >> r);
        }
        return decoded;
    }

}
