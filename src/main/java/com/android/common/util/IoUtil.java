/*
 * Two null-tolerant close helpers: close catches only IOException and prints it, while
 * closeQuietly swallows any Exception, including runtime ones.
 */
package com.android.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流关闭工具类
 */
public final class IoUtil {

    /**
     * 关闭流，null时不做任何操作，关闭失败时打印异常
     *
     * @param closeable 要关闭的流
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // A RuntimeException thrown by close is not caught here and reaches the caller.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭流，忽略所有异常
     *
     * @param closeable 要关闭的流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // 忽略
        }
    }
}
