/*
 * Public entry point for the game. init stores the activity, its application context, the listener
 * and the loaded config in AdPlay's static fields, then starts a repeating cycle on one background
 * thread. Each cycle refreshes the token queue, handles installation tokens, shows any
 * notification and saves the config, in that order. The remaining methods forward to AdPlay and
 * AdScheduler.
 */
package ir.adPlay.plugin;

import android.app.Activity;

import adplay.ir.api.AdPlay;
import adplay.ir.api.AdScheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class adPlay {
    static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private static final long CHECK_PERIOD_SECONDS = 60;
    private static ScheduledFuture<?> periodicWork;

    public static synchronized void init(Activity activity, String appId, String appKey, adPlayListener listener) {
        AdPlay.activity = activity;
        AdPlay.application = activity.getApplicationContext();
        AdPlay.listener = listener;
        AdPlay.enabled = true;
        AdPlay.prefs = AdScheduler.getConfig(AdPlay.application);
        // Cancelling the previous schedule keeps repeated init calls from stacking cycles; false
        // lets a cycle already running finish.
        if (periodicWork != null) {
            periodicWork.cancel(false);
        }
        // An initial delay of 0 runs the first cycle at once, and the fixed delay starts each
        // later cycle 60 seconds after the previous one ends.
        periodicWork = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                AdScheduler.periodicCheck(AdPlay.application);
                AdScheduler.handleInstallTokens();
                AdScheduler.showNotification(AdPlay.application);
                AdScheduler.saveConfig(AdPlay.application);
            }
        }, 0, CHECK_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public static void setAutoDialogueDisplay(boolean display) {
        AdPlay.autoDialogueDisplay = display;
    }

    public static boolean checkAdAvailibility() {
        return AdPlay.hasVideoAdsCached();
    }

    public static void showAdIfAvailable(boolean notify) {
        AdScheduler.showAdIfDue(AdPlay.activity, notify);
    }
}
