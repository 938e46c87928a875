/*
 * Robolectric tests of the list wall, each driven through an OfferWallFixture: they open the host
 * app's wall and check its rows, the detail dialog, a download with its install prompt, an install
 * broadcast and the crediting of ad-SDK points. The helpers build row views straight from the
 * adapter, fake installed packages and reach a row's button. Work the SDK does on other threads is
 * awaited with waitFor, which keeps pumping the main looper; tearDown closes the fixture that each
 * test leaves in the field.
 */
package ad.offer.mali;

import static ad.offer.mali.OfferWallFixture.texts;
import static ad.offer.mali.OfferWallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import ad.offer.connect.AppConnect;
import app.config.AdFilePaths;
import app.config.ServerConfig;
import app.install.dao.InstallDao;
import app.install.model.InstallRecord;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferListTest {

    /**
     * Set by each test; tearDown closes whichever fixture it holds last.
     */
    private OfferWallFixture fixture;

    @After
    public void tearDown() {
        fixture.close();
    }

    private View row(int position) {
        ListView list = fixture.list();
        // A null convertView makes a new row view, so rows are read from the adapter whether or
        // not the list has laid them out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Adds the package, with a main activity carrying a MAIN and LAUNCHER filter, to Robolectric's
     * package manager, so code looking for the package or its launcher finds it.
     */
    private static void install(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // Follows each group's last child down to a Button; a leaf that is not a Button fails this
        // cast.
        ViewGroup group = (ViewGroup) view;
        return button(group.getChildAt(group.getChildCount() - 1));
    }

    /** Opens the wall and downloads its first offer to the end. */
    private void openWallAndDownloadTheGame() throws Exception {
        fixture = new OfferWallFixture(0);
        fixture.openWall();
        final Button button = download(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载完成".equals(button.getText().toString());
            }
        });
    }

    private Button download(int position) throws Exception {
        final Button button = button(row(position));
        // The button must still show the initial download label, so a row already downloading
        // fails here rather than in the wait.
        assertEquals("免费下载", button.getText().toString());
        button.performClick();
        return button;
    }

    @Test
    public void listsOffersAndAdsInTheOrderIsWvipSets() throws Exception {
        fixture = new OfferWallFixture(0);
        fixture.openWall();
        assertEquals("精品软件列表", texts(fixture.wall.getChildAt(0)).get(0));
        // With isWVIP 0 the two offers come first, then the two ad-SDK ads; 3.8M is the offer's
        // 4000000 bytes divided by 1024 twice, 3.81, and 4M matches the ad's "4" argument.
        assertEquals(4, fixture.list().getAdapter().getCount());
        assertEquals(Arrays.asList("Game", "Game intro", "3.8M,已安装:50.0万次", "安装任务  获得40积分", "免费下载"), texts(row(0)));
        assertEquals("Tool", texts(row(1)).get(0));
        assertEquals(Arrays.asList("Puzzle", "Tiles", "4M,已安装:50.0万次", "安装任务  获得30积分", "免费下载"), texts(row(2)));
        assertEquals("注册任务  获得20积分", texts(row(3)).get(3));
        // Closed here so the second fixture starts clean; tearDown then closes only the second
        // one.
        fixture.close();

        fixture = new OfferWallFixture(1);
        // Installed before the wall opens; with isWVIP 1 only two rows remain, and the uninstalled
        // ad Puzzle comes before the offer Game.
        install("com.example.tool");
        install("com.example.reader");
        fixture.openWall();
        assertEquals(2, fixture.list().getAdapter().getCount());
        assertEquals("Puzzle", texts(row(0)).get(0));
        assertEquals("Game", texts(row(1)).get(0));
    }

    @Test
    public void tappingARowOpensItsDetailDialog() throws Exception {
        fixture = new OfferWallFixture(0);
        fixture.openWall();
        ListView list = fixture.list();
        list.performItemClick(row(0), 0, 0);
        OfferWallFixture.idle();

        OfferDialog dialog = (OfferDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        OfferDetailView detail = (OfferDetailView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(texts(detail).containsAll(Arrays.asList("Game", "出品:Game Maker  已下载:50.0万次",
                "版本:2.0  文件大小:3.8M", "    About Game")));
        // Offer 7 has two screenshots, s1.png and s2.png, so there are two indicator points and
        // two pager pages.
        assertEquals(2, detail.pointImageViews.size());
        assertEquals(2, detail.viewPager.getAdapter().getCount());

        // Clicking a point moves the pager, and moving the pager updates which point shows
        // star_on.
        detail.pointImageViews.get(1).performClick();
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals(android.R.drawable.star_on, shadowOf(detail.pointImageViews.get(1).getBackground()).getCreatedFromResId());
        detail.viewPager.setCurrentItem(0);
        assertEquals(android.R.drawable.star_on, shadowOf(detail.pointImageViews.get(0).getBackground()).getCreatedFromResId());
        assertEquals(android.R.drawable.star_off, shadowOf(detail.pointImageViews.get(1).getBackground()).getCreatedFromResId());

        // The cancel button sits at the detail's first child, its second child, then that one's
        // first child.
        Button cancel = button(((ViewGroup) ((ViewGroup) detail.getChildAt(0)).getChildAt(1)).getChildAt(0));
        assertEquals(" 取消 ", cancel.getText().toString());
        cancel.performClick();
        OfferWallFixture.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadsAnOfferAndPromptsItsInstall() throws Exception {
        openWallAndDownloadTheGame();

        Intent prompt = shadowOf(fixture.container).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, prompt.getAction());
        File apk = new File(prompt.getData().getPath());
        // The APK is saved under the ad id, 7, and its 40000 bytes match what the fixture wrote
        // for game.apk.
        assertEquals("7.apk", apk.getName());
        assertEquals(40000, apk.length());
        InstallDao dao = new InstallDao(fixture.container, AdFilePaths.getAdFilePath(fixture.container));
        assertEquals("Game", dao.findByPackage("com.example.game").getAppName());
        dao.close();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fixture.server.getReports().size() >= 3;
            }
        });
        String reports = fixture.server.getReports().toString();
        // marketCode=m01 comes from the AppConfig.init call in the host's MainActivity.
        assertTrue(reports.contains("adDownBegin?packageName=com.example.game&appNameEn=example&marketCode=m01&imei="));
        assertTrue(reports.contains("adDownEnd?packageName=com.example.game"));

        // Row 1 is Tool, whose APK the fixture never writes, so the download fails and the button
        // shows the error label.
        final Button missing = download(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "出错了 取消".equals(missing.getText().toString());
            }
        });
    }

    @Test
    public void installBroadcastRecordsReportsAndCreditsTheOffer() throws Exception {
        openWallAndDownloadTheGame();
        // The game is registered as installed before the PACKAGE_ADDED broadcast, as on a device.
        install("com.example.game");

        fixture.container.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        long start = System.currentTimeMillis();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The toast and the closing come on a delay, without the UI thread sleeping.
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                return fixture.container.isFinishing();
            }
        });
        // Under 5 seconds of real time even though each round advances the looper by a second, so
        // the delays run on looper time.
        assertTrue(System.currentTimeMillis() - start < 5000);

        // 40 is offer 7's sc score.
        assertEquals(40, ServerConfig.localTotalScore);
        assertEquals("任务完成", ShadowToast.getTextOfLatestToast());
        InstallDao dao = new InstallDao(fixture.container, AdFilePaths.getAdFilePath(fixture.container));
        InstallRecord record = dao.findByPackage("com.example.game");
        dao.close();
        assertEquals(1, record.getNeedAutoOpen());
        assertNotNull(record.getLastOpenTime());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fixture.server.getTotal(OfferWallFixture.IMEI) == 40
                        && fixture.server.getReports().toString().contains("adActiveApk?");
            }
        });
        assertTrue(fixture.server.getReports().toString().contains("adInstallEnd?packageName=com.example.game"));
    }

    @Test
    public void resumingTheWallCreditsAdSdkPoints() throws Exception {
        fixture = new OfferWallFixture(0);
        // resetSdkState spends the balance getPoints reported, so these 25 points are expected to
        // be all the wall finds to credit.
        AppConnect.getInstance(RuntimeEnvironment.getApplication()).awardPoints(25);
        fixture.openWall();
        assertEquals(25, ServerConfig.localTotalScore);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String reports = fixture.server.getReports().toString();
                return reports.contains("appOfferOpenOfferTip?") && fixture.server.getTotal(OfferWallFixture.IMEI) == 25;
            }
        });
    }
}
