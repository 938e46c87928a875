/*
 * Runs three network-backed features end to end against a local fixture server: crediting and
 * spending points through the wall with id "100", downloading an update package from a dialog, and
 * choosing a URL for an external browser. setUp starts a fresh OfferWallFixture and tearDown
 * closes it, so no server totals carry over between tests. Background work is awaited by handing
 * waitFor a condition, and the assertions read results only after that condition holds.
 */
package ad.offer.mali;

import static ad.offer.mali.OfferWallFixture.BASE;
import static ad.offer.mali.OfferWallFixture.idle;
import static ad.offer.mali.OfferWallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import app.browser.OuPengLauncher;
import score.offerwall.OfferManager;
import score.offerwall.OfferManagerTest.RecordingCallback;
import score.offerwall.OfferWall;

import com.android.common.update.AppUpdater;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Recreated before each test and closed after it; tests read server totals through
     * fixture.server.
     */
    private OfferWallFixture fixture;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        fixture = new OfferWallFixture(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void wallHundredQueriesAndSpendsOnTheAdServer() throws Exception {
        // Seeds 70 points for the fixture's device id through the server path, so the wall query
        // below has a known total to report.
        ServerTasks.addScoreToServer(activity, 70, 100, "selfAd");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fixture.server.getTotal(OfferWallFixture.IMEI) == 70;
            }
        });
        OfferWall wall = OfferManager.createOffer(activity, "100");

        final RecordingCallback query = new RecordingCallback();
        wall.getPoints(activity, query);
        final RecordingCallback refused = new RecordingCallback();
        // Spending 71 when only 70 are held must fail: the callback records exactly one failure,
        // and the server total is checked below to still be 70.
        wall.spendPoints(activity, 71, refused);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !query.received.isEmpty() && refused.failures == 1;
            }
        });
        // The query reports exactly one value, the seeded 70.
        assertEquals(Arrays.asList(70), query.received);
        assertEquals(70, fixture.server.getTotal(OfferWallFixture.IMEI));

        final RecordingCallback spent = new RecordingCallback();
        // 30 of the 70 can be spent, so the server total drops to 70 - 30 = 40.
        wall.spendPoints(activity, 30, spent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !spent.spent.isEmpty();
            }
        });
        assertEquals(40, fixture.server.getTotal(OfferWallFixture.IMEI));
    }

    @Test
    public void updateDialogDownloadsTheApkAndPromptsItsInstall() throws Exception {
        // External storage is marked mounted before the updater runs, so its download sees mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final AppUpdater updater = new AppUpdater(activity, 12, "1.2", BASE + "game.apk");
        updater.showUpdateDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Clicking the positive button is what starts the download and, once it finishes, the
        // install prompt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the anonymous Callable store the intent it finds for the
        // assertions after the wait.
        final Intent[] prompt = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                prompt[0] = shadowOf(activity).getNextStartedActivity();
                return prompt[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, prompt[0].getAction());
        // The install prompt must point at the very file the updater downloaded.
        assertEquals(updater.getApkFile().getPath(), prompt[0].getData().getPath());
        // The exact byte length is checked, so a partial or truncated write fails the test.
        assertEquals(40000, updater.getApkFile().length());

        // A download that fails closes the progress dialog and prompts no install.
        final AppUpdater missing = new AppUpdater(activity, 13, "1.3", BASE + "missing.apk");
        // startDownload is called directly, without the dialog; the test expects this download to
        // fail.
        missing.startDownload();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !missing.progressDialog.isShowing();
            }
        });
        // The sleep and the idle give any late work queued after the progress dialog closes a
        // chance to run before the test checks that no install prompt was started.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void browserOpensAUrlFromTheCacheServerOrTheFixedList() throws Exception {
        // Writes a two-entry URL list where the launcher reads its cache, so the opened URL must
        // be one of those two.
        Files.write(fixture.file(BASE + "urls.data").toPath(),
                "[{\"url\":\"http://nav.example/a\"},{\"url\":\"http://nav.example/b\"}]".getBytes("UTF-8"));
        OuPengLauncher.openOuPengBrowser(activity);
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The start is recorded on the application rather than on the activity, so the
                // application's shadow is polled.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertTrue(started[0].getDataString().startsWith("http://nav.example/"));
        // The intent must target a fixed browser package, not just any handler of the URL.
        assertEquals("com.oupeng.mini.android", started[0].getComponent().getPackageName());

        // With the cached list deleted, pickRedirectUrl falls back to a fixed set of hosts, which
        // the pattern matches.
        fixture.file(BASE + "urls.data").delete();
        assertTrue(OuPengLauncher.pickRedirectUrl().matches("http://(apps|nav|ezine|read|shop)\\.oupeng\\.com"));
    }
}
