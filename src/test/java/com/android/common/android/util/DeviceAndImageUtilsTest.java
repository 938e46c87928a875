/*
 * Tests the device, manifest, storage and image helpers under Robolectric defaults: the device id,
 * package and network lookups, a task run on a named handler thread that quits afterwards, values
 * read from the host manifest, and cache directories that switch with the external storage state.
 * It also checks that BitmapCache loads a local file synchronously into the view and the cache,
 * and that caching a new bitmap under a used URL keeps the one already shown.
 */
package com.android.common.android.util;

import static ad.offer.mali.OfferWallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndImageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdFallsBackToMacAndPackagesAreLookedUp() {
        // The test expects the mac-prefixed id, not the fallback string passed in.
        assertEquals("mac020000000000", DeviceUtil.getDeviceId(context, "fallback"));
        assertTrue(DeviceUtil.isPackageInstalled(context, context.getPackageName()));
        assertFalse(DeviceUtil.isPackageInstalled(context, "com.example.absent"));
        // Robolectric reports a connected network by default.
        assertTrue(DeviceUtil.isNetworkAvailable(context));
    }

    @Test
    public void handlerThreadRunsTheTaskAndQuits() throws Exception {
        final boolean[] ran = new boolean[1];
        DeviceUtil.runOnHandlerThread("deviceUtilTask", new Runnable() {
            public void run() {
                ran[0] = true;
            }
        });
        // Waiting until the named thread is dead also checks that it quits; isAlive returning
        // false gives a happens-before edge, so the read of ran afterwards sees the task's write.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !threadAlive("deviceUtilTask");
            }
        });
        assertTrue(ran[0]);
    }

    /**
     * Scans every live thread for one with this name; true if any matches and is alive.
     */
    private static boolean threadAlive(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void manifestValuesComeFromTheHostManifest() {
        assertEquals("example", ManifestUtil.getModuleName(context));
        assertEquals(11, ManifestUtil.getVersionCode(context));
        assertEquals("1.1", ManifestUtil.getVersionName(context));
        // A raw id of 0 would mean the name was not found.
        assertTrue(ResourceIdUtil.getRawId(context, "sample") != 0);
    }

    @Test
    public void cacheDirsFollowExternalStorageState() {
        // External storage is not mounted by default, so the cache dir sits under the files dir
        // and is created as a directory.
        String internal = StorageDirUtil.getCacheDir(context, "download");
        assertEquals(new File(context.getFilesDir(), "download").getPath(), internal);
        assertTrue(new File(internal).isDirectory());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When mounted, the name is treated as a file path under external storage: its parent
        // folder is created and the file itself is not.
        String external = StorageDirUtil.getCacheDir(context, "ads/icon.png");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ads/icon.png").getPath(), external);
        assertTrue(new File(external).getParentFile().isDirectory());
        assertFalse(new File(external).exists());
    }

    @Test
    public void loadBitmapReadsALocalFileIntoTheCache() throws Exception {
        File file = new File(context.getFilesDir(), "icon.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageView view = new ImageView(context);

        // No callback is passed, and the cache is read right after with no wait, so a load from an
        // existing local file completes synchronously.
        BitmapCache.loadBitmap(view, 4, 4, file.getPath(), "http://img.example/icon.png", null);

        Bitmap cached = BitmapCache.getBitmap("http://img.example/icon.png");
        assertNotNull(cached);
        assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());

        // A second load of the same url must not recycle the bitmap that the view shows.
        BitmapCache.putBitmap("http://img.example/icon.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertFalse(cached.isRecycled());
        assertSame(cached, BitmapCache.getBitmap("http://img.example/icon.png"));
    }
}
