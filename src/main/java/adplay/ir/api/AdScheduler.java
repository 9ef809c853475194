/*
 * Stores ad tokens, notifications and a JSON config as files in app-private storage, and decides
 * when to fetch, download and show ad content. refreshTokens replaces the stored token and
 * notification files with a fresh server fetch and deletes downloaded content that no token names
 * any more. showAdIfDue and periodicCheck then download the first token's content and either offer
 * it in a dialog (showPopup) or launch it directly (launchFirstContent). Timing lives in the
 * shared AdPlay.prefs JSON as epoch-millisecond deadlines such as nextPopup and nextTokenRequest,
 * which move forward each time content is fetched or shown.
 */
package adplay.ir.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ir.adPlay.plugin.adPlayActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdScheduler {
    /**
     * Set for the whole of periodicCheck, so a call that starts while another is still running
     * returns at once.
     */
    static boolean running = false;
    /**
     * Does the same for showAdIfDue, and is independent of running, so the two entry points do not
     * block each other.
     */
    static boolean refreshing = false;

    /**
     * No separator is placed between "adPlay" and subdir, so "token" resolves to
     * <filesDir>/<package>/adPlaytoken. The directory is created on first use, which lets callers
     * list or write files without checking for it.
     */
    public static File getSubDirectory(final Context context, String subdir) {
        File config = new File(context.getFilesDir() + File.separator + context.getPackageName() + File.separator + "adPlay" + subdir);
        if (!config.isDirectory()) {
            config.mkdirs();
        }
        return config;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. The trailing separator
     * stops a sibling from matching: with dir /x/tok, the file /x/tok2/a does not start with
     * "/x/tok/", so it is rejected.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Builds a full set of defaults first, then tries to read and parse the file. A missing file,
     * a read error or invalid JSON all fall through to returning the defaults. The buffer is sized
     * from the file length cast to int.
     */
    public static JSONObject loadConfigOrDefaults(Context context, File configFile) {
        byte[] fileBytes = new byte[(int) configFile.length()];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PrefKey.neverShowPopup.name(), false);
            jsonObject.put(PrefKey.nextPopup.name(), 0);
            jsonObject.put(PrefKey.nextTokenRequest.name(), 0);
            jsonObject.put(PrefKey.totalView.name(), 0);
            jsonObject.put(PrefKey.nextNotification.name(), 0);
            jsonObject.put(PrefKey.requestPeriod.name(), 1000 * 60 * 60 * 24); //1 days
            jsonObject.put(PrefKey.ipApi.name(), "http://ip-api.com/json/");
            jsonObject.put(PrefKey.displayPeriod.name(), 1000 * 1000); //16 minutes
            jsonObject.put(PrefKey.laterPeriod.name(), 1000 * 60 * 60 * 3); //3 hour
            jsonObject.put(PrefKey.notificationPeriod.name(), 1000 * 60 * 60 * 24); //1 days
            jsonObject.put(PrefKey.pluginVersion.name(), 1.2);
            jsonObject.put(PrefKey.platform.name(), AdPlay.customData);
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(configFile));
            buf.read(fileBytes, 0, fileBytes.length);
            buf.close();

            String jsonString = new String(fileBytes, "UTF-8");
            // Replaces the defaults outright rather than merging into them, so any key absent from
            // a saved config is also absent from the result.
            jsonObject = new JSONObject(jsonString);
        } catch (FileNotFoundException e) {
        } catch (IOException ex) {
        } catch (JSONException ex) {
        }
        return jsonObject;
    }

    /**
     * Needs AdPlay.application to list tokens. Each stored "installation" token whose package is
     * now installed goes to handleInstallation, which also needs AdPlay.activity. A JSON error on
     * one token is logged and the loop continues with the next.
     */
    public static void handleInstallTokens() {
        if (AdPlay.application == null)
            return;
        ArrayList<JSONObject> tokens = loadTokens(AdPlay.application);
        if (tokens != null) {
            for (int i = 0; i < tokens.size(); i++) {
                try {
                    if (tokens.get(i).get("contentType").equals("installation") && PackageUtils.isPackageInstalled(tokens.get(i).getString("packageIdentifier"), AdPlay.application)) {
                        handleInstallation(AdPlay.activity, tokens.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the same config/config file that getConfig reads, with the current AdPlay.prefs.
     * Write failures are dropped silently, so the file on disk keeps its previous contents.
     */
    public static void saveConfig(Context context) {
        try {
            byte[] bytes = AdPlay.prefs.toString().getBytes("UTF-8");
            File pCache = getSubDirectory(context, "config");
            File configFile = new File(pCache, "config");
            FileOutputStream f = new FileOutputStream(configFile, false);
            f.write(bytes, 0, bytes.length);
            f.flush();
            f.close();
        } catch (IOException ex) {
        }
    }

    /**
     * The file name is the tokenId. Ids that canonicalise outside the token directory, such as
     * "../config/config", are dropped with no write.
     */
    public static void saveToken(Context context, String tokenId, JSONObject jSONObject) {
        try {
            byte[] bytes = jSONObject.toString().getBytes("UTF-8");
            File theCache = getSubDirectory(context, "token");
            File tokenFile = new File(theCache, tokenId);
            if (!isInsideDirectory(theCache, tokenFile)) {
                return;
            }
            FileOutputStream f = new FileOutputStream(tokenFile, false);
            f.write(bytes, 0, bytes.length);
            f.flush();
            f.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Entries without a "tokenId" are skipped. The others are written one file each.
     */
    public static void saveNotifications(Context context, ArrayList<JSONObject> jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            try {
                AdScheduler.saveNotification(context, jsonArray.get(i).getString("tokenId"), jsonArray.get(i));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Matches on the file name equal to tokenId. If the object has no tokenId, every iteration
     * throws and is swallowed, so nothing is deleted.
     */
    public static void deleteToken(Context context, JSONObject object) {
        File[] files = getSubDirectory(context, "token").listFiles();
        for (int i = 0; i < files.length; i++) {
            try {
                if (files[i].getName().equals(object.getString("tokenId"))) {
                    files[i].delete();
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Always refreshes and downloads first, then shows content if encryptionKey is longer than two
     * characters, or if the nextPopup deadline has passed and neverShowPopup is false. notify
     * chooses between a confirmation dialog and a direct launch.
     */
    public static void showAdIfDue(Context context, boolean notify) {
        if (refreshing)
            return;
        refreshing = true;
        AdScheduler.refreshTokens(context);
        AdScheduler.downloadFirstContent(context);
        long now = System.currentTimeMillis();
        try {
            // Example: nextPopup 5000, now 6000 and neverShowPopup false gives a show. A long
            // encryptionKey skips the schedule check, and the prefs null check, entirely.
            if (AdPlay.encryptionKey.length() > 2 || (AdPlay.prefs != null && AdPlay.prefs.getLong(PrefKey.nextPopup.name()) <= now && !AdPlay.prefs.getBoolean(PrefKey.neverShowPopup.name()))) {
                if (notify)
                    AdScheduler.showPopup(context);
                else
                    launchFirstContent(context);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        refreshing = false;
    }

    /**
     * Unlike loadConfigOrDefaults, it returns null on any read or parse failure, and callers drop
     * those nulls.
     */
    public static JSONObject readJsonFile(Context context, File file) {
        byte[] fileBytes = new byte[(int) file.length()];
        JSONObject jsonObject = null;
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(fileBytes, 0, fileBytes.length);
            buf.close();

            String jsonString = new String(fileBytes, "UTF-8");
            jsonObject = new JSONObject(jsonString);
        } catch (FileNotFoundException e) {
        } catch (IOException ex) {
        } catch (JSONException ex) {
        }
        return jsonObject;
    }

    /**
     * Clears the whole token directory. refreshTokens calls it just before saving a freshly
     * fetched set.
     */
    public static void deleteAllTokens(Context context) {
        File[] files = getSubDirectory(context, "token").listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    /**
     * Mirrors saveToken, but writes into the notification directory under the same tokenId naming
     * and containment check.
     */
    public static void saveNotification(Context context, String tokenId, JSONObject jSONObject) {
        try {
            byte[] bytes = jSONObject.toString().getBytes("UTF-8");
            File theCache = getSubDirectory(context, "notification");
            File tokenFile = new File(theCache, tokenId);
            if (!isInsideDirectory(theCache, tokenFile)) {
                return;
            }
            FileOutputStream f = new FileOutputStream(tokenFile, false);
            f.write(bytes, 0, bytes.length);
            f.flush();
            f.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Like saveNotifications, each entry without a "tokenId" is skipped.
     */
    public static void saveTokens(Context context, ArrayList<JSONObject> jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            try {
                AdScheduler.saveToken(context, jsonArray.get(i).getString("tokenId"), jsonArray.get(i));
            } catch (JSONException e) {
            }
        }
    }

    public static void deleteNotification(Context context, JSONObject object) {
        File[] files = getSubDirectory(context, "notification").listFiles();
        for (int i = 0; i < files.length; i++) {
            try {
                if (files[i].getName().equals(object.getString("tokenId"))) {
                    files[i].delete();
                }
            } catch (JSONException e) {
            }
        }
    }

    public static void deleteAllNotifications(Context context) {
        File[] files = getSubDirectory(context, "notification").listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    /**
     * Works only while AdPlay.activity exists. For an installed package it asks ContentTracker to
     * verify: true reports completion, false reports the file unavailable, and both delete the
     * token. A null result keeps the token for a later retry. For a package that is not installed,
     * a message dialog is posted to the UI thread instead.
     */
    public static void handleInstallation(Context context, JSONObject object) {
        if (AdPlay.activity != null) {
            try {
                if (PackageUtils.isPackageInstalled(object.getString("packageIdentifier"), context)) {
                    JSONObject result = ContentTracker.verifyInstallation(object);
                    if (result != null) {
                        if (result.getBoolean("result")) {
                            AdPlay.onInstallationCompleted(object);
                        } else {
                            AdPlay.showFileUnavailable();
                        }
                        deleteToken(context, object);
                    }
                } else {
                    AdPlay.activity.runOnUiThread(new MessageDialogRunnable(object, context));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tokens follow File.listFiles order, which is not sorted, so "first token" elsewhere means
     * whichever file the listing returns first. Unreadable or unparsable files are skipped.
     */
    public static ArrayList<JSONObject> loadTokens(Context context) {
        File[] files = getSubDirectory(context, "token").listFiles();
        ArrayList<JSONObject> tokens = new ArrayList<JSONObject>();
        for (int i = 0; i < files.length; i++) {
            JSONObject subObj = readJsonFile(context, files[i]);
            if (subObj != null)
                tokens.add(subObj);
        }
        return tokens;
    }

    /**
     * Posts to the UI thread because the dialog must be built there. Without an activity nothing
     * is shown.
     */
    private static void showDialog(Context context, JSONObject object) {
        if (AdPlay.activity != null) {
            AdPlay.activity.runOnUiThread(new ContentDialogTask(object, context));
        }
    }

    public static ArrayList<JSONObject> loadNotifications(Context context) {
        File[] files = getSubDirectory(context, "notification").listFiles();
        ArrayList<JSONObject> notifications = new ArrayList<JSONObject>();
        for (int i = 0; i < files.length; i++) {
            JSONObject subObj = readJsonFile(context, files[i]);
            if (subObj != null)
                notifications.add(subObj);
        }
        return notifications;
    }

    public static JSONObject getConfig(Context context) {
        File pCache = getSubDirectory(context, "config");
        File configFile = new File(pCache, "config");
        return AdScheduler.loadConfigOrDefaults(context, configFile);
    }

    /**
     * Gets fresh tokens and notifications from the server. The first loop cancels the refresh if
     * any stored video or survey token exists while nextTokenRequest is still ahead.
     */
    public static void refreshTokens(Context context) {
        ArrayList<JSONObject> tokens = loadTokens(context);
        int i = 0;
        long now = System.currentTimeMillis();
        try {
            for (i = 0; i < tokens.size(); i++) {
                if ((tokens.get(i).getString("contentType").equals("video") || tokens.get(i).getString("contentType").equals("survey"))
                        && AdPlay.prefs.getLong(PrefKey.nextTokenRequest.name()) > now) {
                    return;
                }
            }
            // Moves the deadline 10 seconds ahead before fetching. With now 100000 it becomes
            // 110000, so a fetch that fails is retried no sooner than that while such tokens
            // remain.
            AdPlay.prefs.put(PrefKey.nextTokenRequest.name(), 10 * 1000L + now);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (AdPlay.prefs != null) {
            try {
                // Progress runs 0, 50, 70 and 100 on Wi-Fi. The mobile branch skips 50.
                AdPlay.reportConnectionProgress(0);
                //connection device to WIFI
                if (NetworkUtils.isWifiConnected(context) && AdPlay.encryptionKey.length() < 2) {
                    AdPlay.reportConnectionProgress(50);
                    AdPlay.userInfo = UserInfoFetcher.getUserInfo();
                    AdPlay.reportConnectionProgress(70);
                } else if (NetworkUtils.isMobileConnected(context) && AdPlay.encryptionKey.length() < 2) {
                    AdPlay.userInfo = UserInfoFetcher.getUserInfo();
                    AdPlay.reportConnectionProgress(70);
                } else if (AdPlay.encryptionKey.length() < 2) {
                    return;
                }
                // fetch tokens and notifications
                Hashtable<String, ArrayList<JSONObject>> content = ContentTracker.fetchContent();
                if (content != null) {
                    AdPlay.reportConnectionProgress(100);
                    ArrayList<JSONObject> newTokens = content.get("tokens");
                    // Deleting before saving means tokens the server no longer returns disappear,
                    // and none are kept from earlier fetches.
                    deleteAllTokens(context);
                    saveTokens(context, newTokens);
                    // Schedules the next fetch one requestPeriod ahead. With the default
                    // 86,400,000 ms and now 1,000, the deadline becomes 86,401,000.
                    AdPlay.prefs.put(PrefKey.nextTokenRequest.name(), now + AdPlay.prefs.getLong(PrefKey.requestPeriod.name()));
                    // Collects the content names still referenced, so that downloaded files for
                    // dropped tokens can be found.
                    ArrayList<String> checkContentNames = new ArrayList();
                    for (i = 0; i < newTokens.size(); i++) {
                        checkContentNames.add(newTokens.get(i).getString("contentName"));
                    }
                    // Deletes any downloaded content file whose name matches no new token's
                    // contentName.
                    File[] contents = ContentDownloader.listContentFiles(context);
                    for (i = 0; i < contents.length; i++) {
                        if (!checkContentNames.contains(contents[i].getName())) {
                            contents[i].delete();
                        }
                    }
                    ArrayList<JSONObject> newNotifications = content.get("notifications");
                    // Notifications are replaced in the same way as tokens.
                    deleteAllNotifications(context);
                    saveNotifications(context, newNotifications);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads only the first listed token's content, passing its forceDownload flag through. A
     * missing field throws and is swallowed, and nothing is downloaded.
     */
    public static void downloadFirstContent(Context context) {
        ArrayList<JSONObject> tokens = loadTokens(context);
        try {
            if (tokens.size() != 0) {
                ContentDownloader.download(context, tokens.get(0).getString("contentUrl"), tokens.get(0).getString("contentName"), tokens.get(0).getBoolean("forceDownload"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Offers the first token after checking connectivity and that tokens exist. Each failure is
     * reported on the UI thread through a failure callback. Video and survey tokens get a
     * confirmation dialog. Installation tokens are verified: a true result goes to
     * handleInstallation, which verifies again, and a false result deletes the token. Other types
     * are ignored.
     */
    public static void showPopup(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            if (AdPlay.activity != null) {
                AdPlay.activity.runOnUiThread(new NetworkUnavailableAction());
            }
            return;
        }
        ArrayList<JSONObject> tokens = loadTokens(context);
        if (tokens.size() == 0) {
            if (AdPlay.activity != null) {
                AdPlay.activity.runOnUiThread(new EmptyQueueAction());
            }
            return;
        }
        try {
            if (tokens.get(0).getString("contentType").equals("video") || tokens.get(0).getString("contentType").equals("survey")) {
                AdScheduler.showDialog(context, tokens.get(0));
            } else if (tokens.get(0).getString("contentType").equals("installation")) {
                JSONObject result = ContentTracker.verifyInstallation(tokens.get(0));
                if (result != null && result.getBoolean("result")) {
                    AdScheduler.handleInstallation(context, tokens.get(0));
                }
                if (result != null && !result.getBoolean("result")) {
                    deleteToken(context, tokens.get(0));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Background tick. It refreshes, downloads content only when AdPlay.enabled is set, and
     * signals on the UI thread when video ads are cached. A dialog follows only when
     * autoDialogueDisplay is set and the popup is due. Unlike showAdIfDue, there is no
     * encryptionKey bypass and no direct launch.
     */
    public static void periodicCheck(Context context) {
        if (running) {
            return;
        }
        running = true;
        refreshTokens(context);
        if (AdPlay.enabled) {
            downloadFirstContent(context);
        }
        if (AdPlay.hasVideoAdsCached() && AdPlay.activity != null) {
            AdPlay.activity.runOnUiThread(new AdAvailableRunnable());
        }
        long now = System.currentTimeMillis();
        try {
            if (AdPlay.prefs != null)
                if ((AdPlay.prefs.getLong(PrefKey.nextPopup.name()) <= now && !AdPlay.prefs.getBoolean(PrefKey.neverShowPopup.name()))) {
                    if (AdPlay.autoDialogueDisplay)
                        AdScheduler.showPopup(context);
                }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        running = false;
    }

    /**
     * Runs only on API 16 and later, and at most once per notificationPeriod. The deadline
     * advances before notifications are loaded, so a tick with none stored still uses up the
     * period. With the default one day and now 0, the next deadline is 86,400,000.
     */
    public static void showNotification(Context context) {
        if (AndroidVersionHelper.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            long now = System.currentTimeMillis();
            try {
                if (now < AdPlay.prefs.getLong(PrefKey.nextNotification.name())) {
                    return;
                }
                AdPlay.prefs.put(PrefKey.nextNotification.name(), now + AdPlay.prefs.getLong(PrefKey.notificationPeriod.name()));
            } catch (JSONException e) {
                return;
            }
            ArrayList<JSONObject> notifications = loadNotifications(context);
            if (notifications != null && notifications.size() > 0) {
                NotificationHelper.show(context, notifications.get(0));
            }
        }
    }

    /**
     * Launches without a dialog, applying the same connectivity and empty-queue checks as
     * showPopup. Installation tokens are ignored here.
     */
    private static void launchFirstContent(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            if (AdPlay.activity != null) {
                AdPlay.activity.runOnUiThread(new NetworkUnavailableAction());
            }
            return;
        }
        ArrayList<JSONObject> tokens = loadTokens(context);
        if (tokens.size() == 0) {
            if (AdPlay.activity != null) {
                AdPlay.activity.runOnUiThread(new EmptyQueueAction());
            }
            return;
        }
        try {
            if (tokens.get(0).getString("contentType").equals("video")) {
                long now = System.currentTimeMillis();
                // Pushes nextPopup one displayPeriod ahead before launching. With the default
                // 1,000,000 ms, the next popup is about 16.7 minutes away.
                AdPlay.prefs.put(PrefKey.nextPopup.name(), now + AdPlay.prefs.getLong(PrefKey.displayPeriod.name()));
                Intent intent = new Intent(context, adPlayActivity.class);
                intent.putExtra("type", "video");
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("json", tokens.get(0).toString());
                context.startActivity(intent);
            } else if (tokens.get(0).getString("contentType").equals("survey")) {
                long now = System.currentTimeMillis();
                AdPlay.prefs.put(PrefKey.nextPopup.name(), now + AdPlay.prefs.getLong(PrefKey.displayPeriod.name()));
                Intent intent = new Intent(context, adPlayActivity.class);
                // Survey tokens open adPlayActivity in its "web" mode, carrying the same token
                // JSON as video tokens.
                intent.putExtra("type", "web");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("json", tokens.get(0).toString());
                context.startActivity(intent);
            }
        } catch (JSONException e) {
        }
    }
}
