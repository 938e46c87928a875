/*
 * Tests ScoreDialogHelper.show, which gates an action on points. It returns true with no dialog
 * when enough has already been spent or the dialog is switched off; otherwise it shows either an
 * offline notice or a ScoreDialog whose rows spend points or open a wall. setUp resets the static
 * ServerConfig fields before each test because static state persists between tests in the same
 * JVM. The spend record lives in SPEND_FILE under the package's nested path, and rows are clicked
 * by building their views from the adapter and then draining the main looper.
 */
package app.ad.core.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.config.AdFilePaths;
import app.config.AppConfig;
import app.config.ServerConfig;

import com.android.common.util.FileUtils;
import com.example.offerhost.OfferContainerActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogHelperTest {

    private static final String SPEND_FILE = ".spend.properties";
    private final List<String> wallIds = Arrays.asList("1", "100");
    private Activity activity;
    private String spendPath;

    @Before
    public void setUp() {
        // The wall ids "1,100" given here match wallIds, which the dialog lists.
        AppConfig.init("m01", "w-app", "1,100", "积分", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same path the helper reads and writes spendScore in, so tests can seed it and
        // inspect it.
        spendPath = AdFilePaths.getNestedFilePath(activity, activity.getPackageName(), SPEND_FILE);
        ServerConfig.isActiveOpen = 1;
        ServerConfig.initialized = false;
        ServerConfig.localTotalScore = 0;
        ServerConfig.serverTotalScore = 0;
    }

    private boolean show() {
        // The needed amount, 120 in the tests below, is not passed by this call; the message
        // template keeps its needScore and totalScore placeholders.
        return ScoreDialogHelper.show(activity, wallIds, "立即消费", "需要needScore，现有totalScore", SPEND_FILE);
    }

    private ListView dialogList() {
        // The dialog's list is found by searching its decor view, because the tests have no direct
        // reference to it.
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null when the tree
     * has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int row) {
        ListView list = dialogList();
        // getView with a null convert view builds a fresh row whose click listener performClick
        // runs; idling the main looper then runs any work the click posted.
        list.getAdapter().getView(row, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enoughAlreadySpentOrDialogSwitchedOffGivesTrue() {
        // A recorded spend of 120 already meets the need, so show returns true.
        FileUtils.writeText(spendPath, "spendScore=120\n");
        assertTrue(show());

        // 119 falls one short, so the true below comes only from isActiveOpen being 0, which also
        // suppresses any dialog.
        FileUtils.writeText(spendPath, "spendScore=119\n");
        ServerConfig.isActiveOpen = 0;
        assertTrue(show());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsANotice() {
        // A null active network makes the device look offline to the helper.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(show());
        // The notice is a showing dialog, but it is not a ScoreDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ScoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void spendWithEnoughPointsLowersTheCreditedTotalAndCloses() {
        // 150 local points cover the 120 needed.
        ServerConfig.localTotalScore = 150;
        assertFalse(show());
        ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();

        click(0);

        // The regex pulls the spendScore digits out of the properties text.
        assertEquals("120", FileUtils.readFileText(spendPath, "UTF-8").replaceAll("(?s).*spendScore=(\\d+).*", "$1"));
        // The credited total drops by the spend: 150 - 120 = 30.
        assertEquals(30, ServerConfig.localTotalScore);
        // Clearing the in-memory total and reloading proves that 30 was persisted, not only held
        // in the static field.
        ServerConfig.localTotalScore = 0;
        ServerConfig.initialized = false;
        ServerConfig.loadConfig(activity);
        assertEquals(30, ServerConfig.localTotalScore);
        assertEquals("120积分消费成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spendWithTooFewPointsChangesNothing() {
        // 30 local plus 20 server gives 50, which is 70 short of 120, the numbers the toast
        // reports.
        ServerConfig.localTotalScore = 30;
        ServerConfig.serverTotalScore = 20;
        assertFalse(show());

        click(0);

        // A refused spend writes no spend file and leaves the dialog open.
        assertFalse(FileUtils.fileExists(spendPath));
        assertEquals(30, ServerConfig.localTotalScore);
        assertEquals("当前积分50，不够120请再获取70积分！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void freePointsButtonOpensItsWall() {
        assertFalse(show());
        // Row 0 spends, and row 2 is a wall entry.
        assertEquals(3, dialogList().getAdapter().getCount());

        click(2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferContainerActivity.class.getName(), started.getComponent().getClassName());
        // The container is told which view to host through the viewClassName extra.
        assertEquals("ad.offer.mali.OfferListView", started.getStringExtra("viewClassName"));
    }
}
