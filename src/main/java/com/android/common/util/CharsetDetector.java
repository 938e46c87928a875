/*
 * Walks the bytes as UTF-8 lead and continuation bytes, returning 0 if all fit and 1 at the first
 * that does not; an empty array gives 0.
 */
package com.android.common.util;

/**
 * 文本编码检测：判断字节是否为合法的UTF-8序列，否则按GBK处理
 */
public final class CharsetDetector {

    /** 可检测出的编码（Java编码名），detect的返回值是其下标 */
    public static final String[] CHARSETS = { "UTF-8", "GBK" };

    /**
     * 检测编码
     *
     * @param bytes 文本开头的字节，末尾被截断的多字节字符不影响结果
     * @return CHARSETS中的下标
     */
    public int detect(byte[] bytes) {
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i] & 0xff;
            int follow;
            if (b < 0x80) {
                follow = 0;
            } else if (b >= 0xc2 && b <= 0xdf) {
                follow = 1;
            } else if (b >= 0xe0 && b <= 0xef) {
                follow = 2;
            } else if (b >= 0xf0 && b <= 0xf4) {
                follow = 3;
            } else {
                return 1;
            }
            // The bound stops at the array's end, so a character cut short there passes; E4 B8 AD
            // passes as one three-byte character.
            for (int j = 1; j <= follow && i + j < bytes.length; j++) {
                if ((bytes[i + j] & 0xc0) != 0x80) {
                    return 1;
                }
            }
            i += follow + 1;
        }
        return 0;
    }
}
