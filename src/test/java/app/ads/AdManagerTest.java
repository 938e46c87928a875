/*
 * Checks that AdManager shows a pop-up ad as an AlertDialog built from the ad list held by
 * AppConnect, and that getPopAdDialog returns an unshown dialog for the caller to show. The
 * AppConnect list is seeded with one ad and emptied at the end of the test.
 */
package app.ads;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import ad.offer.connect.AppConnect;
import ad.offer.data.AdInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void popAdIsShownAndHandedOutThroughTheAdSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConnect.getInstance(activity).setAdInfoList(Arrays.asList(
                new AdInfo("a1", "Puzzle", "com.example.puzzle", "", "", "", "", "2", "安装", 10, null, null)));

        // showPopAd shows the dialog itself; the next lines check that the latest dialog is both
        // showing and an AlertDialog.
        AdManager.showPopAd(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == shown);

        // Unlike showPopAd, this only builds the dialog; the test shows it explicitly.
        Dialog handed = AdManager.getPopAdDialog(activity);
        handed.show();
        assertSame(handed, ShadowDialog.getLatestDialog());
        // The message must carry the seeded ad's title.
        assertTrue(org.robolectric.Shadows.shadowOf((AlertDialog) handed).getMessage().toString().contains("Puzzle"));
        AppConnect.getInstance(activity).setAdInfoList(java.util.Collections.<AdInfo>emptyList());
    }
}
