/*
 * These Robolectric tests drive OfferManager's static registry of offer walls. The first test
 * covers creating walls by id, registering them, replacing one and closing them all. The second
 * covers wall 1's points query and spend through the AppConnect SDK singleton. setUp resets the
 * app and server config before each test. The registry and the SDK's points total are both static,
 * so each test closes its walls at the end and reads the starting total instead of assuming zero.
 */
package score.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import ad.offer.connect.AppConnect;
import app.config.AppConfig;
import app.config.ServerConfig;
import score.offerwall.provider.AppConnectOffer;
import score.offerwall.provider.ListOffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // "w-app" is the appId that test two expects back from onPointsSpent.
        AppConfig.init("m01", "w-app", "1,100", "积分", false);
        // This clears server config that an earlier test may have left in the static fields.
        ServerConfig.initialized = false;
        ServerConfig.wId = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void createsRegistersReplacesAndClosesWalls() {
        OfferWall appConnect = OfferManager.createOffer(activity, "1");
        assertTrue(appConnect instanceof AppConnectOffer);
        assertTrue(OfferManager.createOffer(activity, "100") instanceof ListOffer);
        // An id with no wall type gives null rather than a wall.
        assertNull(OfferManager.createOffer(activity, "7"));

        OfferManager.registerOffers(activity, Arrays.asList("1", "100"));
        assertEquals(100, OfferManager.getOffer("100").getOfferId());

        OfferManager.getOffer("1").showOffers(activity);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        // Wall "1" from registerOffers is showing its dialog here. Registering a different
        // instance under the same id closes that dialog, and the new instance takes its place.
        OfferManager.registerOffer(activity, appConnect);
        assertFalse(wall.isShowing());
        assertSame(appConnect, OfferManager.getOffer("1"));

        OfferManager.closeAllOffers(activity);
        assertNull(OfferManager.getOffer("1"));
        assertNull(OfferManager.getOffer("100"));
    }

    @Test
    public void wallOneQueriesAndSpendsThroughTheAdSdk() {
        OfferWall wall = OfferManager.createOffer(activity, "1");
        RecordingCallback before = new RecordingCallback();
        wall.getPoints(activity, before);
        // The AppConnect stub is one process-wide instance whose total carries over between tests,
        // so the test reads the current total instead of assuming 0.
        int start = before.received.get(0);
        AppConnect.getInstance(activity).awardPoints(50);

        OfferManager.registerOffer(activity, wall);
        RecordingCallback query = new RecordingCallback();
        // Only wall 1 is registered, so one total comes back even though "100" is also asked for.
        OfferManager.queryPoints(activity, Arrays.asList("1", "100"), query);
        assertEquals(Arrays.asList(start + 50), query.received);

        RecordingCallback spend = new RecordingCallback();
        wall.spendPoints(activity, 30, spend);
        assertEquals(Arrays.asList(30), spend.spent);
        assertEquals("w-app", spend.appId);

        RecordingCallback refused = new RecordingCallback();
        // After spending 30 from start+50, start+20 remains, so asking for start+21 is one point
        // short. It must fail once and spend nothing.
        wall.spendPoints(activity, start + 21, refused);
        assertEquals(1, refused.failures);
        assertTrue(refused.spent.isEmpty());
        // Without this the registered wall would stay in the static registry for the next test.
        OfferManager.closeAllOffers(activity);
    }

    /** Records what a wall reports. */
    public static class RecordingCallback implements OfferCallback {
        public final List<Integer> received = new ArrayList<Integer>();
        public final List<Integer> spent = new ArrayList<Integer>();
        public int failures;
        public String appId;

        @Override
        public void onPointsReceived(int offerId, int points) {
            received.add(points);
        }

        @Override
        public void onPointsSpent(int offerId, int points, String appId) {
            spent.add(points);
            // Each spend overwrites appId, so it holds the last one reported.
            this.appId = appId;
        }

        @Override
        public void onPointsFailed() {
            failures++;
        }

    }
}
