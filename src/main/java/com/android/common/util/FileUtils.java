/*
 * Static helpers that read text from assets, raw resources and files into Strings, write text and
 * serialized objects to files, copy a raw resource to a file, and format sizes and modification
 * dates. readAssetText first samples the asset with detectAssetEncoding, then opens it again and
 * reads it whole through readAssetTextWithCharset with the charset found. Each text reader
 * collects characters in 1024-char chunks and closes its streams in a finally block through
 * IoUtil. Most failures are printed and turned into a null or false result rather than thrown to
 * the caller.
 */
package com.android.common.util;

import android.content.Context;

import com.android.common.android.util.ResourceIdUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 文件操作相关类
 */
public final class FileUtils {

    /**
     * 格式化大小字符串
     *
     * @param sizeInByte 文件大小(单位：byte)
     * @return 格式化后的大小字符串，如"10K", "70M", "2.1G"
     */
    public static String formatSize(long sizeInByte) {
        // The comparisons are strict, so exactly 1024 bytes stays "1024Byte". The "0.0" pattern
        // always gives one decimal: 1536 bytes gives "1.5K" and 10240 gives "10.0K".
        if (sizeInByte > ((long) 1024) * 1024 * 1024) {
            return new DecimalFormat("0.0").format((float) sizeInByte / (1024 * 1024 * 1024)) + "G";
        } else if (sizeInByte > ((long) 1024) * 1024) {
            return new DecimalFormat("0.0").format((float) sizeInByte / (1024 * 1024)) + "M";
        } else if (sizeInByte > ((long) 1024)) {
            return new DecimalFormat("0.0").format((float) sizeInByte / 1024) + "K";
        } else {
            // Zero and negative sizes also land here, e.g. "0Byte".
            return String.valueOf(sizeInByte) + "Byte";
        }
    }

    /**
     * 读取Asset文件中的text文本
     *
     * @param context Application上下文
     * @param assetPath assets相对路径
     * @return text文本内容
     */
    public static String readAssetText(Context context, String assetPath) {
        // If detection fails, the encoding falls back to UTF-8, so the read still runs.
        String encoding = detectAssetEncoding(context, assetPath);
        return readAssetTextWithCharset(context, assetPath, encoding);
    }

    /**
     * Reads the contents of a raw resource and returns the contents as a String.
     *
     * @param context      the context to which the package belongs
     * @param resourceName The name of the resource to read.
     * @param encoding     The charset used to decode the resource.
     * @return String resource contents, or null if error occurred
     */
    public static String readRawText(Context context, String resourceName,
                                     String encoding) {
        InputStream inputStream = null;
        InputStreamReader fileReader = null;
        BufferedReader in = null;
        try {
            // Any failure from the id lookup through the read loop, including an unknown charset
            // name, ends in the catch and yields null rather than partial text.
            int rawId = ResourceIdUtil.getRawId(context, resourceName);
            inputStream = context.getResources()
                    .openRawResource(rawId);
            fileReader = new InputStreamReader(inputStream, encoding);
            in = new BufferedReader(fileReader);
            char[] buffer = new char[1024];
            int readCount = 0;
            StringBuffer sb = new StringBuffer();
            while ((readCount = in.read(buffer)) != -1) {
                sb.append(buffer, 0, readCount);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(inputStream);
            IoUtil.close(fileReader);
            IoUtil.close(in);
        }

        return null;
    }

    /**
     * Formats the last-modified time as yyyy-MM-dd in the default time zone. For a missing file,
     * lastModified reports 0, which formats as the epoch day.
     */
    public static String formatFileDate(File file) {
        Calendar c = Calendar.getInstance();
        long modifiedTime = file.lastModified();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        c.setTimeInMillis(modifiedTime);
        return sdf.format(c.getTime());
    }

    /**
     * 从res/raw处copy文件
     *
     * @param resId
     * @param outputFile
     * @return 是否复制成功
     */
    public static boolean copyRawResource(Context context, String resId,
                                       File outputFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            int rawId = ResourceIdUtil.getRawId(context, resId);

            inputStream = context.getResources().openRawResource(rawId);
            if (inputStream == null)
                return false;
            // An existing target is deleted and recreated before the output stream opens on it.
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            outputStream = new FileOutputStream(outputFile);

            // Transfer bytes from inputStream to outputStream
            byte[] buf = new byte[1024 * 10];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            // True only after every byte is copied. A failure partway returns false and can leave
            // a partial file behind.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.close(inputStream);
            IoUtil.close(outputStream);
        }
    }

    public static boolean writeText(String filePath, String contents) {
        FileOutputStream outputFileStream = null;
        Writer outputWriter = null;
        try {
            // The parent directory is prepared before the old file is deleted. The old file is
            // already gone if the later write fails.
            PathUtil.ensureParentDir(filePath);
            File outputFile = new File(filePath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            outputFileStream = new FileOutputStream(outputFile);
            // Always writes UTF-8 whatever the platform default is; a failure, flushing included,
            // returns false.
            outputWriter = new OutputStreamWriter(outputFileStream, "UTF-8");
            outputWriter.write(contents);
            outputWriter.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The writer is closed before the stream it wraps.
            IoUtil.close(outputWriter);
            IoUtil.close(outputFileStream);
        }
    }

    /**
     * Creates or truncates fileName and serializes obj into it. NotSerializableException is an
     * IOException, so it returns false like any other write failure.
     */
    @SuppressWarnings("resource")
    public static boolean writeObject(Object obj, String fileName) {

        FileOutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(fileName);
            ObjectOutputStream out = new ObjectOutputStream(fileStream);
            out.writeObject(obj);
            out.flush();
            // Closing the object stream also closes the file stream. The finally close covers the
            // path where an exception skips this line.
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeQuietly(fileStream);
        }
        return true;

    }

    public static boolean fileExists(String fileName) {
        return new File(fileName).exists();
    }

    /**
     * A missing file and a failed read both give null. Only IOException and ClassNotFoundException
     * are caught.
     */
    @SuppressWarnings("resource")
    public static Object readObject(String fileName) {
        Object obj = null;
        FileInputStream fileStream = null;
        try {
            if (fileExists(fileName)) {
                fileStream = new FileInputStream(fileName);
                ObjectInputStream in = new ObjectInputStream(fileStream);
                obj = in.readObject();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtil.closeQuietly(fileStream);
        }
        return obj;
    }

    /**
     * 检查一个Asset文件的编码方式
     *
     * @param context Application上下文
     * @param assetPath assets相对路径
     * @return 检查到的编码，如果检测不到，则默认为UTF-8编码方式
     */
    private static String detectAssetEncoding(Context context, String assetPath) {
        InputStream in = null;
        // UTF-8 is kept for an empty asset and after any exception, because encoding is reassigned
        // only as the last step of the try.
        String encoding = "UTF-8";

        try {
            in = context.getAssets().open(assetPath);
            byte[] buf = new byte[1024];
            // A single read of up to 1024 bytes is sampled, so a longer asset is judged by its
            // start only.
            int readCount = in.read(buf);
            if (readCount == -1) {
                return encoding;
            }

            CharsetDetector charsetDetector = new CharsetDetector();
            int result = charsetDetector.detect(buf);
            encoding = CharsetDetector.CHARSETS[result];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(in);
        }
        return encoding;
    }

    /**
     * 读取Asset文件中的text文本
     *
     * @param context Application上下文
     * @param assetPath assets相对路径
     * @param encoding 文件的编码
     * @return text文本内容
     */
    public static String readAssetTextWithCharset(Context context, String assetPath, String encoding) {
        InputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferReader = null;
        String ret = null;
        try {
            in = context.getAssets().open(assetPath);
            // An unknown encoding name throws here, and the method returns null.
            inputStreamReader = new InputStreamReader(in, encoding);
            bufferReader = new BufferedReader(inputStreamReader);
            char[] buf = new char[1024];
            int readCount = 0;
            StringBuffer sb = new StringBuffer();
            while ((readCount = bufferReader.read(buf)) != -1) {
                sb.append(buf, 0, readCount);
            }
            ret = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(in);
            IoUtil.close(inputStreamReader);
            IoUtil.close(bufferReader);
        }

        return ret;
    }

    /**
     * Uses the same chunked read as readAssetTextWithCharset, but from a file path. A missing file
     * or an unknown encoding name returns null.
     */
    public static String readFileText(String fileName, String encoding) {
        FileInputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferReader = null;
        String ret = null;
        try {
            in = new FileInputStream(fileName);
            inputStreamReader = new InputStreamReader(in, encoding);
            bufferReader = new BufferedReader(inputStreamReader);
            char[] buf = new char[1024];
            int readCount = 0;
            StringBuffer sb = new StringBuffer();
            while ((readCount = bufferReader.read(buf)) != -1) {
                sb.append(buf, 0, readCount);
            }
            ret = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(in);
            IoUtil.close(inputStreamReader);
            IoUtil.close(bufferReader);
        }

        return ret;
    }

}
