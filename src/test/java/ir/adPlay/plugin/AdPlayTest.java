/*
 * Robolectric tests that drive the ad code end to end against files in a temporary folder: a JSON
 * inventory of tokens and notifications, content files reached by file URIs, and an IP answer.
 * Each test starts the plugin and waits for its first background cycle. It then checks the token
 * queue, the content directory, dialogs, started activities, notifications and the events recorded
 * by a listener.
 */
package ir.adPlay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.VideoView;

import adplay.ir.api.AdPlay;
import adplay.ir.api.AdScheduler;
import adplay.ir.api.PrefKey;
import org.cocos2dx.cpp.GameStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdPlayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A thread-safe list, because listener callbacks can arrive from the scheduler thread while
     * the test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final adPlayListener listener = new adPlayListener() {
        public void onInstallationComplete() {
            events.add("installed");
        }

        public void onVideoComplete() {
            events.add("video");
        }

        public void onAdAvailable() {
            events.add("available");
        }

        public void onAdFail() {
            events.add("fail");
        }
    };
    private Application app;
    private File contentDir;

    /**
     * The scheduler has a single thread, so this empty task runs only after the cycle queued ahead
     * of it has finished. The 30 second limit fails the test instead of letting it hang.
     */
    public static void awaitCycle() throws Exception {
        adPlay.scheduler.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        contentDir = AdScheduler.getSubDirectory(app, "content");
    }

    private File file(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Builds one token as lenient single-quoted JSON. Its content is a temp file holding "content
     * of <id>" and its message is "about <id>", which later assertions match. extra is spliced in
     * before the closing brace and must start with a comma.
     */
    private String token(String id, String type, String extra) throws Exception {
        return "{'tokenId':'" + id + "','contentType':'" + type + "','message':'about " + id + "','contentName':'" + id
                + "','contentUrl':'" + file(id, "content of " + id).toURI() + "','forceDownload':false" + extra + "}";
    }

    /**
     * Rewrites the inventory the ad code reads, so a test can change what the next refresh sees.
     */
    private void serve(String tokens, String notifications) throws Exception {
        file("inventory.json", "{'tokens':[" + tokens + "],'notifications':[" + notifications + "]}");
    }

    /**
     * Order matters: the inventory must exist before init, whose first cycle reads it, and idling
     * the main looper afterwards runs the UI work that cycle posted.
     */
    private void start(String tokens, String notifications) throws Exception {
        serve(tokens, notifications);
        GameStart.pointAdPlayAt(new File(folder.getRoot(), "inventory.json").getPath(), file("ip.json", "{}").toURI().toString());
        adPlay.init(Robolectric.buildActivity(Activity.class).setup().get(), "app-id", "app-key", listener);
        adPlay.setAutoDialogueDisplay(false);
        awaitCycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so the work posted by the
     * click has run before the test asserts.
     */
    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the package with the shadow package manager so that installation checks find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void periodicCheckRefreshesQueueDownloadsFirstContentAndAnnouncesIt() throws Exception {
        // A stray file is placed in the content directory before start; the directory listing
        // below expects the first cycle to have removed it.
        file("stale", "old");
        Files.copy(new File(folder.getRoot(), "stale").toPath(), new File(contentDir, "stale").toPath());
        start(token("v1", "video", ""), "");

        assertEquals("v1", AdScheduler.loadTokens(app).get(0).getString("tokenId"));
        assertEquals(Arrays.asList("v1"), Arrays.asList(contentDir.list()));
        assertEquals("content of v1", new String(Files.readAllBytes(new File(contentDir, "v1").toPath()), StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("available"), events);

        // Zeroing nextTokenRequest makes the next check fetch the inventory at once instead of
        // waiting for its scheduled time.
        serve(token("v2", "video", ""), "");
        AdPlay.prefs.put(PrefKey.nextTokenRequest.name(), 0);
        AdScheduler.periodicCheck(app);
        // The new inventory replaces the queue rather than adding to it, and v1's cached content
        // goes with it.
        assertEquals(1, AdScheduler.loadTokens(app).size());
        assertEquals("v2", AdScheduler.loadTokens(app).get(0).getString("tokenId"));
        assertEquals(Arrays.asList("v2"), Arrays.asList(contentDir.list()));
    }

    @Test
    public void dueAdShowsDialogOrLaunchesDirectlyAndLaterPostpones() throws Exception {
        start(token("v1", "video", ""), "");
        // With notify true, a dialog showing the token's message comes up instead of the player
        // starting.
        adPlay.showAdIfAvailable(true);
        assertEquals("about v1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        Intent started = nextStarted();
        assertEquals(adPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("video", started.getStringExtra("type"));

        // Zeroing nextPopup makes an ad due again right after the last one.
        AdPlay.prefs.put(PrefKey.nextPopup.name(), 0);
        adPlay.showAdIfAvailable(true);
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        long now = System.currentTimeMillis();
        // The neutral button postpones: nextPopup moves at least laterPeriod past now, so the next
        // two calls neither show a new dialog nor start an activity.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(AdPlay.prefs.getLong(PrefKey.nextPopup.name()) >= now + AdPlay.prefs.getLong(PrefKey.laterPeriod.name()));
        adPlay.showAdIfAvailable(true);
        assertSame(later, ShadowAlertDialog.getLatestAlertDialog());
        adPlay.showAdIfAvailable(false);
        assertEquals(null, nextStarted());

        // Once the ad is due again, notify false starts the player directly without a dialog.
        AdPlay.prefs.put(PrefKey.nextPopup.name(), 0);
        adPlay.showAdIfAvailable(false);
        assertEquals("video", nextStarted().getStringExtra("type"));
    }

    @Test
    public void emptyQueueOrNoNetworkReportsFailure() throws Exception {
        // An empty queue reports one failure; a later call with no active network fails too and
        // adds a second event.
        start("", "");
        adPlay.showAdIfAvailable(true);
        assertEquals(Arrays.asList("fail"), events);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        adPlay.showAdIfAvailable(false);
        assertEquals(Arrays.asList("fail", "fail"), events);
    }

    @Test
    public void installedAndVerifiedOfferCompletes() throws Exception {
        install("com.example.offer");
        // The package is installed before start, so the first cycle completes the offer, fires
        // installed and removes the token.
        start(token("i1", "installation", ",'packageIdentifier':'com.example.offer'"), "");
        assertEquals(Arrays.asList("installed"), events);
        assertTrue(AdScheduler.loadTokens(app).isEmpty());

        // Later checks must not fire installed a second time.
        AdScheduler.periodicCheck(app);
        AdScheduler.handleInstallTokens();
        assertEquals(Arrays.asList("installed"), events);
    }

    @Test
    public void offerNotInstalledAsksToInstallAndWithdrawnOfferIsUnavailable() throws Exception {
        start(token("i1", "installation", ",'packageIdentifier':'com.example.offer'"), "");
        // While the package is not installed, accepting the dialog opens the token's content URL
        // with ACTION_VIEW.
        adPlay.showAdIfAvailable(true);
        assertEquals("about i1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(new File(folder.getRoot(), "i1").toURI().toString(), store.getDataString());

        // After installing, an inventory without the token makes the offer unavailable: a toast is
        // shown, the queue empties, and no listener event fires, not even available for the offer
        // itself.
        install("com.example.offer");
        serve("", "");
        AdScheduler.handleInstallTokens();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(AdScheduler.loadTokens(app).isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void videoCompletionIsCountedAndSurveyIsShown() throws Exception {
        start(token("v1", "video", ""), "");
        adPlay.showAdIfAvailable(false);
        // Builds the player from the intent that the call started; its content view is a VideoView
        // playing the cached file.
        adPlayActivity player = Robolectric.buildActivity(adPlayActivity.class, nextStarted()).setup().get();
        VideoView video = (VideoView) shadowOf(player).getContentView();
        assertEquals(new File(contentDir, "v1").getPath(), shadowOf(video).getVideoPath());
        // Simulates the end of playback: totalView counts one view, video is reported and the
        // activity finishes.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, AdPlay.prefs.getInt(PrefKey.totalView.name()));
        assertEquals(Arrays.asList("available", "video"), events);
        assertTrue(player.isFinishing());

        // Both times are zeroed so that the survey token can be fetched and shown without waiting;
        // it opens as a web-type player whose WebView loads the content URL.
        serve(token("s1", "survey", ""), "");
        AdPlay.prefs.put(PrefKey.nextTokenRequest.name(), 0);
        AdPlay.prefs.put(PrefKey.nextPopup.name(), 0);
        adPlay.showAdIfAvailable(false);
        Intent survey = nextStarted();
        assertEquals("web", survey.getStringExtra("type"));
        WebView web = (WebView) shadowOf(Robolectric.buildActivity(adPlayActivity.class, survey).setup().get()).getContentView();
        assertEquals(new File(folder.getRoot(), "s1").toURI().toString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void notificationIsShownOncePerPeriod() throws Exception {
        // The notification comes from the inventory and is posted during the first cycle.
        start("", "{'tokenId':'n1','title':'News','message':'New missions'}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New missions", shown.extras.getString(Notification.EXTRA_TEXT));

        // After cancelling, a second call within the same period posts nothing.
        manager.cancelAll();
        AdScheduler.showNotification(app);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void configIsKeptAcrossRestart() throws Exception {
        start(token("v1", "video", ""), "");
        // The first refresh schedules the next one in the future.
        long nextRequest = AdPlay.prefs.getLong(PrefKey.nextTokenRequest.name());
        assertTrue(nextRequest > System.currentTimeMillis());

        // Clearing prefs forces init to reload them from storage. Matching values show that the
        // config was saved, that the second cycle did not reschedule the refresh, and that the IP
        // answer given at start was stored as ipApi.
        AdPlay.prefs = null;
        adPlay.init(Robolectric.buildActivity(Activity.class).setup().get(), "app-id", "app-key", listener);
        awaitCycle();
        assertEquals(nextRequest, AdPlay.prefs.getLong(PrefKey.nextTokenRequest.name()));
        assertEquals(new File(folder.getRoot(), "ip.json").toURI().toString(), AdPlay.prefs.getString(PrefKey.ipApi.name()));
    }
}
