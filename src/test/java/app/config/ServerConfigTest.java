/*
 * Tests ServerConfig's static settings: the save and load round trip, the fallbacks for the wId
 * and cache server, all-or-nothing parsing of the offer JSON, wall id exclusion, version
 * comparison against the host manifest, and the merging of installed package names. setUp clears
 * the fields that tests change and re-runs AppConfig.init, because the fields are static and
 * persist between tests. ConfigStore's own save and load round trip is checked the same way.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ad.offer.data.AdInfo;
import ad.offer.mali.OfferInfo;
import ad.offer.mali.OfferSource;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    /**
     * OFFER is a JSON object left without its closing brace, so tests can append more fields such
     * as "ao" before closing it.
     */
    static final String OFFER = "{\"id\":\"7\",\"bu\":\"http://config.example/upload/adapk/\",\"pn\":\"com.example.game\","
            + "\"ti\":\"Game\",\"in\":\"A game\",\"de\":\"About it\",\"ifn\":\"game.png\",\"sc\":40,\"av\":\"2.0\","
            + "\"pr\":\"Maker\",\"afn\":\"game.apk\",\"afs\":4000000,\"ar\":\"\",\"ac\":\"安装\",\"ifns\":\"s1.png,s2.png\"";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ServerConfig.initialized = false;
        ServerConfig.wId = "";
        ServerConfig.noOfferAdIds = "";
        ServerConfig.versionCode = -1;
        AppConfig.init("m01", "w-app", "1,100", "积分", false);
    }

    @Test
    public void saveAndLoadRoundTripIncludingUnderscoreKeys() {
        ServerConfig.wId = "w-saved";
        ServerConfig.azKey = "az";
        ServerConfig.djId = "dj";
        ServerConfig.dianjoyId = "dianjoy";
        ServerConfig.localTotalScore = 77;
        ServerConfig.offerAds = "[" + OFFER + "}]";
        // Every field is cleared after saving, so the values asserted after loadConfig can only
        // have come from storage.
        ServerConfig.saveConfig(context);
        ServerConfig.wId = "";
        ServerConfig.azKey = "";
        ServerConfig.djId = "";
        ServerConfig.dianjoyId = "";
        ServerConfig.localTotalScore = 0;
        ServerConfig.offerAds = "";

        ServerConfig.loadConfig(context);

        assertEquals("w-saved", ServerConfig.getWId(context));
        assertEquals("az", ServerConfig.azKey);
        assertEquals("dj", ServerConfig.djId);
        assertEquals("dianjoy", ServerConfig.dianjoyId);
        assertEquals(77, ServerConfig.localTotalScore);
        // The offer JSON survives the round trip intact enough to parse.
        assertEquals("7", ServerConfig.parseOfferAds().get(0).getId());
    }

    @Test
    public void getWIdFallsBackToTheHostSetting() {
        // With wId empty, getWId returns the id given to AppConfig.init.
        assertEquals("w-app", ServerConfig.getWId(context));
    }

    @Test
    public void parseOfferAdsGivesAllOrNone() {
        // The first offer carries ao 3, which becomes its sort order; the second has no ao and
        // gets 0.
        ServerConfig.offerAds = "[" + OFFER + ",\"ao\":3}," + OFFER.replace("\"7\"", "\"8\"") + "}]";
        List<OfferInfo> offers = ServerConfig.parseOfferAds();
        assertEquals(2, offers.size());
        assertEquals(3, offers.get(0).getSortOrder());
        assertEquals(0, offers.get(1).getSortOrder());
        assertEquals("com.example.game", offers.get(0).getPackageName());
        assertEquals(40, offers.get(0).getScore());

        // One offer without sc makes the whole result null rather than a shorter list.
        ServerConfig.offerAds = "[" + OFFER + "}," + OFFER.replace(",\"sc\":40", "") + "}]";
        assertNull(ServerConfig.parseOfferAds());
        ServerConfig.offerAds = "";
        assertNull(ServerConfig.parseOfferAds());
    }

    @Test
    public void availableOfferAdIdsLeaveOutTheExcludedIds() {
        // With no exclusions, both configured wall ids come back in order.
        assertEquals(Arrays.asList("1", "100"), ServerConfig.getAvailableOfferAdIds(context));
        // 100 is excluded; 5 is not a wall id and changes nothing.
        ServerConfig.noOfferAdIds = "100,5";
        assertEquals(Arrays.asList("1"), ServerConfig.getAvailableOfferAdIds(context));
        // Excluding every id gives back the full list instead of an empty one.
        ServerConfig.noOfferAdIds = "1,100";
        assertEquals(Arrays.asList("1", "100"), ServerConfig.getAvailableOfferAdIds(context));
    }

    @Test
    public void newVersionOnlyWhenTheServerHasAHigherCode() {
        // The host manifest's version code is 11 (see DeviceAndImageUtilsTest), so -1 and 11 are
        // not newer and 12 is.
        assertFalse(ServerConfig.hasNewVersion(context));
        ServerConfig.versionCode = 11;
        assertFalse(ServerConfig.hasNewVersion(context));
        ServerConfig.versionCode = 12;
        assertTrue(ServerConfig.hasNewVersion(context));
    }

    @Test
    public void cacheServerAndInstalledPackages() {
        ServerConfig.cacheServer = "";
        // An empty cacheServer falls back to a default host.
        assertEquals("config.example", ServerConfig.getCacheServer());

        ServerConfig.offerAds = "[" + OFFER + "}]";
        AdInfo ad = new AdInfo("a1", "Ad", "com.example.ad", "", "", "", "", "2", "安装", 10, null, null);
        ServerConfig.saveInstalledPackages(context, Arrays.asList(
                new OfferSource(ServerConfig.parseOfferAds().get(0)), new OfferSource(ad)));
        // Each package name is followed by a comma, in list order, and offer entries and ad
        // entries are merged alike.
        assertEquals("com.example.game,com.example.ad,", ServerConfig.wPackageNameMerge);
        // A null list resets the merged string to empty.
        ServerConfig.saveInstalledPackages(context, null);
        assertEquals("", ServerConfig.wPackageNameMerge);
    }

    @Test
    public void configStoreRoundTrips() {
        ConfigStore.notificationId = 5;
        String userId = ConfigStore.adUserId;
        ConfigStore.save(context);
        ConfigStore.notificationId = 0;
        ConfigStore.adUserId = "";
        // adUserId is cleared before load, so the equality below shows it was stored rather than
        // regenerated.
        ConfigStore.load(context);
        assertEquals(5, ConfigStore.notificationId);
        assertEquals(userId, ConfigStore.adUserId);
    }
}
