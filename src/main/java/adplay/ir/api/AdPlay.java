/*
 * Holds the ad code's process-wide state in public static fields that other classes set and read
 * directly, and passes outcomes on to the registered listener. It also shows a long toast on the
 * UI thread, logs connection progress, and scans the saved token queue for a cached video.
 */
package adplay.ir.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import ir.adPlay.plugin.adPlayListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlay {
    private static final String TAG = "adPlay";

    public static String customData = "";
    /**
     * application is the app context used for storage lookups; activity is the one handed to init
     * and is needed for UI work such as toasts.
     */
    public static Context application;
    public static Activity activity;
    public static JSONObject prefs;
    public static String encryptionKey = "";
    public static JSONObject userInfo;
    public static boolean enabled = false;
    public static boolean autoDialogueDisplay = false;
    public static adPlayListener listener;

    public static void onInstallationCompleted(JSONObject token) {
        listener.onInstallationComplete();
    }

    public static void showFileUnavailable() {
        // Posting to the UI thread lets callers on the background scheduler thread show the toast,
        // which must be created on a looper thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "این فایل دیگر در دسترس نیست", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void reportConnectionProgress(int percent) {
        Log.d(TAG, "connection progress " + percent + "%");
    }

    public static boolean hasVideoAdsCached() {
        File contentDir = AdScheduler.getSubDirectory(application, "content");
        ArrayList<JSONObject> tokens = AdScheduler.loadTokens(application);
        for (JSONObject token : tokens) {
            try {
                // A token counts only when its type is video and its named file exists in the
                // content directory; a token missing either field throws JSONException and is
                // skipped.
                if (token.getString("contentType").equals("video") && new File(contentDir, token.getString("contentName")).isFile()) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        // An empty queue, or one with no cached video, yields false.
        return false;
    }

    public static void notifyAdFail() {
        listener.onAdFail();
    }
}
