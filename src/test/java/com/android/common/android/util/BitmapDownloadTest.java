/*
 * Two loads run at once against the fixture server: one whose local file is missing but whose URL
 * serves an image, and one whose URL serves nothing usable. The test waits until both callbacks
 * have fired, then checks that the good image was written to its path and cached under its URL.
 */
package com.android.common.android.util;

import static ad.offer.mali.OfferWallFixture.BASE;
import static ad.offer.mali.OfferWallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import ad.offer.mali.OfferWallFixture;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The network path of BitmapCache; telling a failed download needs real decoding, so native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDownloadTest {

    @Test
    public void loadBitmapDownloadsMissingImagesAndReportsFailures() throws Exception {
        OfferWallFixture fixture = new OfferWallFixture(0);
        try {
            // Slot 0 receives the URL of a success and slot 1 the URL of a failure; each callback
            // writes only its own slot.
            final String[] results = new String[2];
            BitmapCallback callback = new BitmapCallback() {
                public void onLoadSuccess(ImageView view, String url) {
                    results[0] = url;
                }

                public void onLoadFailure(ImageView view, String url) {
                    results[1] = url;
                }
            };
            File path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img/s2.png");
            // Only the folder is made; the file is left for the download to create.
            path.getParentFile().mkdirs();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            BitmapCache.loadBitmap(view, 48, 48, path.getPath(), BASE + "s2.png", callback);
            // A separate target path keeps the failing load from touching the good image's file.
            BitmapCache.loadBitmap(view, 48, 48, path.getPath() + ".none", BASE + "none.png", callback);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return results[0] != null && results[1] != null;
                }
            });
            assertEquals(BASE + "s2.png", results[0]);
            assertEquals(BASE + "none.png", results[1]);
            // The downloaded bytes were saved at the given local path.
            assertTrue(path.length() > 0);
            // The cache is keyed by URL, not by local path.
            assertNotNull(BitmapCache.getBitmap(BASE + "s2.png"));
        } finally {
            // The fixture server is closed even when an assertion fails.
            fixture.close();
        }
    }
}
