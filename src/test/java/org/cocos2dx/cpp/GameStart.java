/*
 * Drives the game's start-up under Robolectric: it registers a local billing store as the service
 * behind the Play billing bind intent, points the AdPlay config at a local inventory file and
 * IP-lookup URL, launches AppActivity, then calls AdPlay and InApps as the C++ side would.
 * openStore and pointAdPlayAt run before launch because the activity's setup is what binds billing
 * and reads the ad config. Nothing is asserted; the latest dialog message and toast are only
 * printed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import adplay.ir.api.AdScheduler;
import adplay.ir.api.PrefKey;
import com.android.vending.billing.InAppBillingStore;
import ir.adPlay.plugin.AdPlayTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's start: the host's part under Robolectric, then the calls the C++ side makes.
 * mvn test -Dtest=GameStart -Dproduct=coins100 -Dcatalogue=... -Dinventory=... -DipApi=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // One product id, from -Dproduct or coins100, is used for details, purchase and consume.
        String product = System.getProperty("product", "coins100");
        openStore(System.getProperty("catalogue", "src/test/resources/start/catalogue.json"));
        pointAdPlayAt(System.getProperty("inventory", "src/test/resources/start/inventory.json"),
                System.getProperty("ipApi", "file:src/test/resources/start/ip.json"));
        launch();
        AdPlay.playAd("");
        InApps.requestDetails(product);
        InApps.purchase(product);
        InApps.consume(product);
        // Runs the main-thread work the calls above posted, so any dialog or toast they raise
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("ad dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Throws if the catalogue file is missing or does not hold a JSON array; the store is returned
     * so a caller can inspect it.
     */
    public static InAppBillingStore openStore(String catalogue) throws Exception {
        String products = new String(Files.readAllBytes(Paths.get(catalogue)), StandardCharsets.UTF_8);
        InAppBillingStore store = new InAppBillingStore(new JSONArray(products));
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // After this, a bindService call with an intent matching bind connects to the given
        // component, with store as its binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    public static void pointAdPlayAt(String inventory, String ipApi) throws Exception {
        System.setProperty("adplay.inventory", inventory);
        Application application = RuntimeEnvironment.getApplication();
        // The stored config is loaded into the static AdPlay.prefs, its ipApi entry is overridden
        // and the config is saved back, so the host reads the given URL.
        adplay.ir.api.AdPlay.prefs = AdScheduler.getConfig(application);
        adplay.ir.api.AdPlay.prefs.put(PrefKey.ipApi.name(), ipApi);
        AdScheduler.saveConfig(application);
    }

    public static ActivityController<AppActivity> launch() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AdPlayTest.awaitCycle();
        // Returns only once tag id_inapp has logged onBillingInitialized, or fails when await
        // gives up.
        await(() -> ShadowLog.getLogsForTag("id_inapp").stream().anyMatch(log -> log.msg.equals("onBillingInitialized")));
        return controller;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle, check and 10 ms sleep, about 10 s plus idle time; idling
        // before each check lets posted main-thread tasks make the condition true.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }
}
