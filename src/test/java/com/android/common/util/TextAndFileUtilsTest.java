/*
 * Tests the text and file helpers: simplified and traditional conversion, DES decryption of Base64
 * input, reading assets in their detected charset, reading and copying raw resources, writing
 * text, size formatting thresholds, object and int-map files, and the resolution of URLs and file
 * paths. Each case checks a normal input and at least one edge such as a missing file, a blank
 * string, or a path that can't be created.
 */
package com.android.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.task.IntMapStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextAndFileUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void charConverterConvertsBothWays() {
        // Latin letters and spaces pass through each conversion unchanged.
        assertEquals("萬葉 ok", CharConverter.toTraditional("万叶 ok"));
        assertEquals("万叶 ok", CharConverter.toSimplified("萬葉 ok"));
    }

    @Test
    public void desCipherDecryptsWhatDesCbcEncrypted() throws Exception {
        // The ciphertext is made with the JDK's DES/CBC/PKCS5Padding under the same key string and
        // this IV, then Base64-encoded, so decrypt must use the same mode, padding, IV and Base64
        // form to get the text back.
        byte[] iv = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-pass".getBytes())),
                new IvParameterSpec(iv));
        String encoded = java.util.Base64.getEncoder().encodeToString(cipher.doFinal("积分 points".getBytes("UTF-8")));

        assertEquals("积分 points", new DesCipher("k3y-pass").decrypt(encoded));
    }

    @Test
    public void readsAssetsInTheirDetectedCharsetAndRawText() {
        // The two assets hold text in different encodings; readAssetText must detect each
        // encoding, not assume one.
        assertEquals("积分墙测试 UTF-8 文本\n", FileUtils.readAssetText(context, "utf8.txt"));
        assertEquals("积分墙测试 GBK 文本\n", FileUtils.readAssetText(context, "gbk.txt"));
        assertEquals("raw 文本内容\n", FileUtils.readRawText(context, "sample", "UTF-8"));
        // An unknown raw name gives null, not an exception.
        assertNull(FileUtils.readRawText(context, "no_such_raw", "UTF-8"));
    }

    @Test
    public void copiesRawResourceAndWritesText() {
        File out = new File(context.getFilesDir(), "copy/sample.txt");
        out.getParentFile().mkdirs();
        FileUtils.copyRawResource(context, "sample", out);
        assertEquals("raw 文本内容\n", FileUtils.readFileText(out.getPath(), "UTF-8"));

        String textPath = new File(context.getFilesDir(), "a/b/text.txt").getPath();
        // The missing folders a and b are created along the way.
        assertTrue(FileUtils.writeText(textPath, "文本"));
        assertEquals("文本", FileUtils.readFileText(textPath, "UTF-8"));
        // The parent here is a regular file, so no folder can be made and writeText returns false.
        assertFalse(FileUtils.writeText(textPath + "/under-a-file.txt", "文本"));
    }

    @Test
    public void formatSizeUsesStrictThresholds() {
        // Each unit starts only above, not at, 1024 of the unit below: 1024 stays "1024Byte", 1536
        // gives 1.5K, 1048576 gives 1024.0K, 2621440 gives 2.5M, 1073741824 gives 1024.0M and
        // 1610612736 gives 1.5G; bytes have no decimal, the other units have one.
        assertEquals("1024Byte", FileUtils.formatSize(1024));
        assertEquals("1.5K", FileUtils.formatSize(1536));
        assertEquals("1024.0K", FileUtils.formatSize(1024 * 1024));
        assertEquals("2.5M", FileUtils.formatSize(5L * 512 * 1024));
        assertEquals("1024.0M", FileUtils.formatSize(1024L * 1024 * 1024));
        assertEquals("1.5G", FileUtils.formatSize(3L * 512 * 1024 * 1024));
    }

    @Test
    public void objectFilesRoundTripAndMissingFileGivesNull() {
        String path = new File(context.getFilesDir(), "list.obj").getPath();
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        assertEquals(true, FileUtils.writeObject(list, path));
        assertEquals(list, FileUtils.readObject(path));
        // A missing file gives null instead of throwing.
        assertNull(FileUtils.readObject(path + ".missing"));
    }

    @Test
    public void intMapStoreRoundTrip() {
        File file = new File(context.getFilesDir(), "ints.bin");
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, 10);
        map.put(2, 20);
        // The entry count is passed separately from the map.
        IntMapStore.writeIntMap(file, map.size(), map);
        assertEquals(map, new HashMap<Integer, Integer>(IntMapStore.readIntMap(file)));
        // A missing file gives an empty map, not null.
        assertEquals(0, IntMapStore.readIntMap(new File(context.getFilesDir(), "none.bin")).size());
    }

    @Test
    public void resolvesRelativeUrlsAndPaths() {
        String page = "http://host.example/a/b/page.html";
        // A leading slash resolves against the host root, dropping the page's folders.
        assertEquals("http://host.example/p.png", UrlUtils.resolveUrl(page, "/p.png"));
        // "./", a bare name and "../" all resolve against the page's folder, and "../" goes up one
        // level.
        assertEquals("http://host.example/a/b/p.png", UrlUtils.resolveUrl(page, "./p.png"));
        assertEquals("http://host.example/a/b/p.png", UrlUtils.resolveUrl(page, "p.png"));
        assertEquals("http://host.example/a/p.png", UrlUtils.resolveUrl(page, "../p.png"));
        // Absolute http and https URLs come back unchanged.
        assertEquals("http://other.example/x", UrlUtils.resolveUrl(page, "http://other.example/x"));
        assertEquals("https://other.example/x", UrlUtils.resolveUrl(page, "https://other.example/x"));
        // A base with no path, or with a path but no trailing slash, still keeps its scheme and
        // host.
        assertEquals("http://host.example/p.png", UrlUtils.resolveUrl("http://host.example", "/p.png"));
        assertEquals("https://host.example/p.png", UrlUtils.resolveUrl("https://host.example/a/b", "/p.png"));
        // The query string is dropped from the file name.
        assertEquals("a.apk", UrlUtils.fileNameFromUrl("http://h/x/a.apk?v=1"));
        // Only the path's non-ASCII characters and spaces are percent-encoded, as UTF-8 bytes with
        // a space as %20; the scheme, host and slashes stay as they are.
        assertEquals("http://h/%E7%A7%AF%E5%88%86%20%E5%A2%99.png", UrlUtils.encodeUrl("http://h/积分 墙.png", "UTF-8"));
        assertEquals("http://h/a%20%E5%A2%99", UrlUtils.encodeUrl("http://h/a 墙", "UTF-8"));

        // Unlike resolveUrl, a leading slash here is taken relative to the base, not as a root.
        assertEquals("/data/a/b/c", PathUtil.resolvePath("/data/a/b", "/c"));
        assertEquals("/data/a/b/c", PathUtil.resolvePath("/data/a/b/", "./c"));
        // "../" removes the last folder of the base.
        assertEquals("/data/a/c", PathUtil.resolvePath("/data/a/b", "../c"));
        assertEquals("/data/a/b/c", PathUtil.resolvePath("/data/a/b", "c"));
    }

    @Test
    public void parseListStripsBracketsAndRejectsBlank() {
        // The surrounding parentheses are stripped before the split on commas.
        List<String> ids = ListUtils.parseList("(1,100)");
        assertArrayEquals(new String[] { "1", "100" }, ids.toArray());
        // A whitespace-only string gives null rather than an empty list.
        assertNull(ListUtils.parseList("  "));
    }
}
