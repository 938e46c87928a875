package ad.offer.mali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ad.offer.connect.AppConnect;
import ad.offer.connect.UpdatePointsNotifier;
import ad.offer.data.AdInfo;
import adserver.AdServerStub;
import app.config.ServerConfig;
import app.task.TaskRegistry;
import score.offerwall.OfferManager;

import com.example.offerhost.MainActivity;
import com.example.offerhost.OfferContainerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device and the servers for the list wall's tests: the ad server stand-in with two
 * offers (the second one's APK is missing), two ad-SDK ads, and the host app that opens the wall.
 */
public final class OfferWallFixture {

    /**
     * The device id under which tests read point totals from the server stub.
     */
    public static final String IMEI = "mac020000000000";
    /**
     * The offers' base URL; file maps any URL on this host under root, so BASE + "game.png"
     * becomes root/upload/adapk/game.png.
     */
    public static final String BASE = "http://config.example/upload/adapk/";

    public final File root;
    public final AdServerStub server;
    public Activity main;
    public OfferContainerActivity container;
    public OfferListView wall;

    public OfferWallFixture(int isWVIP) throws Exception {
        root = Files.createTempDirectory("adserver").toFile();
        image(BASE + "game.png", 0xFF2E7D32);
        image(BASE + "s1.png", 0xFF1565C0);
        image(BASE + "s2.png", 0xFFC62828);
        image(BASE + "tool.png", 0xFFF9A825);
        // 40000 bytes of 7s; the download test checks the saved APK's length against this. No
        // tool.apk is written, so offer 8's download fails.
        byte[] apk = new byte[40000];
        Arrays.fill(apk, (byte) 7);
        Files.write(file(BASE + "game.apk").toPath(), apk);
        // Native graphics sets itself up on its first decode, which overflowed the stack of the SDK's
        // loader threads: decode once here, on the main thread, first.
        BitmapFactory.decodeFile(file(BASE + "game.png").getPath());
        server = new AdServerStub(root);

        resetSdkState();
        ServerConfig.offerAds = "[" + offer("7", "Game", "com.example.game", "game", 40, 4000000, "s1.png,s2.png") + ","
                + offer("8", "Tool", "com.example.tool", "tool", 25, 1500000, "") + "]";
        ServerConfig.isWVIP = isWVIP;
        ServerConfig.saveConfig(RuntimeEnvironment.getApplication());
        // Cleared after saving, so only the saved config still carries these offers and this
        // isWVIP.
        ServerConfig.offerAds = "";
        ServerConfig.isWVIP = 0;
        AppConnect.getInstance(RuntimeEnvironment.getApplication()).setAdInfoList(Arrays.asList(
                new AdInfo("a1", "Puzzle", "com.example.puzzle", "Puzzler", "1.0", "Tiles", "A puzzle", "4", "安装", 30, null, null),
                new AdInfo("a2", "Reader", "com.example.reader", "Books", "2.1", "News", "A reader", "9", "注册", 20, null, null)));
    }

    /** Clears what the SDK keeps in static fields from an earlier test. */
    public static void resetSdkState() {
        // Static fields outlive a test within one JVM, so each is put back to its starting value
        // here.
        ServerConfig.initialized = false;
        ServerConfig.wId = "";
        ServerConfig.cacheServer = "";
        ServerConfig.localTotalScore = 0;
        ServerConfig.isActiveFinish = 0;
        TaskRegistry.tasks = null;
        final AppConnect sdk = AppConnect.getInstance(RuntimeEnvironment.getApplication());
        final UpdatePointsNotifier ignore = new UpdatePointsNotifier() {
            public void getUpdatePoints(String currencyName, int pointTotal) {
            }

            public void getUpdatePointsFailed(String error) {
            }
        };
        // Spends whatever balance getPoints reports, so points awarded by a test start from an
        // empty ad-SDK balance.
        sdk.getPoints(new UpdatePointsNotifier() {
            public void getUpdatePoints(String currencyName, int pointTotal) {
                sdk.spendPoints(pointTotal, ignore);
            }

            public void getUpdatePointsFailed(String error) {
            }
        });
    }

    /**
     * Builds one offer's JSON by concatenation with no escaping, so arguments must not contain
     * quotes; offer("8", "Tool", ..., "tool", ...) yields "ifn":"tool.png" and "afn":"tool.apk".
     */
    private static String offer(String id, String name, String pkg, String file, int score, int size, String shots) {
        return "{\"id\":\"" + id + "\",\"bu\":\"" + BASE + "\",\"pn\":\"" + pkg + "\",\"ti\":\"" + name
                + "\",\"in\":\"" + name + " intro\",\"de\":\"About " + name + "\",\"ifn\":\"" + file + ".png\",\"sc\":" + score
                + ",\"av\":\"2.0\",\"pr\":\"" + name + " Maker\",\"afn\":\"" + file + ".apk\",\"afs\":" + size
                + ",\"ar\":\"\",\"ac\":\"安装\",\"ifns\":\"" + shots + "\",\"ao\":1}";
    }

    public File file(String url) {
        // Strips the scheme and host, keeping the path, and creates the parent folders.
        File f = new File(root, url.substring("http://config.example".length()));
        f.getParentFile().mkdirs();
        return f;
    }

    private void image(String url, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file(url));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Launches the host app, presses its wall button and starts the container it asked for. */
    public OfferListView openWall() {
        // setup runs the host's onCreate; the next line clicks the first child of its layout, the
        // wall button, and the intent that click started is then taken.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built with that intent so the container reads its viewClassName extra; the wall is the
        // view it set as content.
        container = Robolectric.buildActivity(OfferContainerActivity.class, intent).setup().get();
        wall = (OfferListView) ((ViewGroup) container.findViewById(android.R.id.content)).getChildAt(0);
        idle();
        return wall;
    }

    public ListView list() {
        // The list is the first child of the wall's second child.
        return (ListView) ((ViewGroup) wall.getChildAt(1)).getChildAt(0);
    }

    public void close() {
        OfferManager.closeAllOffers(RuntimeEnvironment.getApplication());
        server.stop();
    }

    public static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time, not looper time: the loop pumps the looper, checks, and sleeps 50 ms so
        // background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(50);
        }
    }

    /** The texts of a view's text views and buttons, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Buttons extend TextView, so they are collected here and not searched further.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
