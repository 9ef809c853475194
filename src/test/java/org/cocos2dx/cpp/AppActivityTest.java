/*
 * Robolectric tests for the game activity with its billing and ad bridges, using a store opened
 * from catalogue.json and fixture files under src/test/resources/start. Messages to the engine are
 * observed by capturing System.out and keeping the lines that start with native. Tests cover
 * product details, purchase and consume answers, ad playback through dialog and player,
 * activity-result forwarding to billing, and unbinding on destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.VideoView;

import adplay.ir.api.PrefKey;
import com.android.vending.billing.InAppBillingStore;
import ir.adPlay.plugin.adPlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String START = "src/test/resources/start/";

    /**
     * Captures stdout, while console keeps the real stream so tearDown can restore it.
     */
    private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private final Application app = RuntimeEnvironment.getApplication();
    private InAppBillingStore store;

    @Before
    public void setUp() throws Exception {
        store = GameStart.openStore(START + "catalogue.json");
        // Autoflush with UTF-8, so every printed line is in the buffer when engineLines reads it.
        System.setOut(new PrintStream(engine, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(console);
    }

    /**
     * Points the ad code at the given inventory and the fixture IP answer, then launches the
     * activity; tests that need no ads pass no-inventory.
     */
    private AppActivity launch(String inventory) throws Exception {
        GameStart.pointAdPlayAt(inventory, "file:" + START + "ip.json");
        return GameStart.launch().get();
    }

    private List<String> engineLines() throws Exception {
        return Arrays.stream(engine.toString("UTF-8").split("\n")).filter(line -> line.startsWith("native")).collect(Collectors.toList());
    }

    private List<String> owned() {
        // Queries owned in-app items through the version 3 getPurchases call and returns its
        // purchase data list.
        return store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    @Test
    public void detailsOfListedAndUnlistedProduct() throws Exception {
        launch("no-inventory");
        InApps.requestDetails("coins100");
        InApps.requestDetails("gems");
        // A listed product reports all its catalogue fields; an unlisted one reports only fail.
        assertEquals(Arrays.asList(
                "nativeResultDetails: result:ok,id:coins100,title:100 coins,description:A bag of 100 coins,pricetext:$0.99,pricevalue:0.99",
                "nativeResultDetails: result:fail"), engineLines());
    }

    @Test
    public void purchaseIsAnsweredUnpaid() throws Exception {
        launch("no-inventory");
        InApps.purchase("coins100");
        // A purchase is answered with fail and errorcode 101.
        assertEquals(Arrays.asList("nativeResultPurchase: result:fail,errorcode:101"), engineLines());
    }

    @Test
    public void consumeTakesOnlyOwnedProduct() throws Exception {
        store.markOwned("coins100");
        launch("no-inventory");
        // Consuming an unowned product leaves the owned one, consuming the owned one removes it,
        // and neither call writes to the engine.
        InApps.consume("gems");
        assertEquals(1, owned().size());
        InApps.consume("coins100");
        assertTrue(owned().isEmpty());
        assertTrue(engineLines().isEmpty());
    }

    @Test
    public void playAdWithCachedAdShowsItAndAdEventsReachEngine() throws Exception {
        launch(START + "inventory.json");
        // The first cycle finds the cached ad and tells the engine.
        assertEquals(Arrays.asList("nativeAdPlayCachedAdAvailable: "), engineLines());

        // This AdPlay is the engine-side bridge in this package; the fully qualified
        // adplay.ir.api.AdPlay used below holds the plugin's state.
        AdPlay.playAd("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch a short video for a reward?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity player = Robolectric.buildActivity(adPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf((VideoView) shadowOf(player).getContentView()).getOnCompletionListener().onCompletion(null);
        assertEquals(Arrays.asList("nativeAdPlayCachedAdAvailable: ", "nativeAdPlayFinished: "), engineLines());

        // Making the ad due again while offline turns the third engine line into an unavailable
        // report.
        adplay.ir.api.AdPlay.prefs.put(PrefKey.nextPopup.name(), 0);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdPlay.playAd("");
        assertEquals("nativeAdPlayAdUnavailable: ", engineLines().get(2));
    }

    @Test
    public void playAdWithoutCachedAdSaysSo() throws Exception {
        launch("no-inventory");
        AdPlay.playAd("");
        // Without a cached ad, a toast is shown and no dialog appears.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void activityResultReachesBillingOnceAndIsHandedOn() throws Exception {
        // The result is forwarded to billing, which logs its null-data message exactly once.
        launch("no-inventory").onActivityResult(32459, Activity.RESULT_OK, null);
        assertEquals(1, ShadowLog.getLogsForTag("iabv3").stream().filter(log -> log.msg.equals("handleActivityResult: data is null!")).count());
    }

    @Test
    public void destroyReleasesBilling() throws Exception {
        GameStart.pointAdPlayAt("no-inventory", "file:" + START + "ip.json");
        GameStart.launch().pause().stop().destroy();
        // Destroying the activity unbinds exactly one service connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
