/*
 * Runs on the UI thread when posted by AdScheduler.showDialog and builds an AlertDialog on
 * AdPlay.activity showing the token's "message". DialogClickListener handles the positive button
 * and LaterPopupListener the neutral one, and both read the token and context back through this
 * task.
 */
package adplay.ir.api;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

final class ContentDialogTask implements Runnable {
    final JSONObject content;
    final Context context;

    ContentDialogTask(JSONObject content, Context context) {
        this.content = content;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        AlertDialog alertDialog;
        // Uses the Holo light theme on API 11 and newer, and the default builder below that.
        if (AndroidVersionHelper.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            alertDialog = new AlertDialog.Builder(AdPlay.activity,
                    AlertDialog.THEME_HOLO_LIGHT).create();
        } else {
            alertDialog = new AlertDialog.Builder(AdPlay.activity).create();
        }
        try {
            // If the message is missing, the error is logged and the dialog still shows, with no
            // text.
            alertDialog.setMessage(this.content.getString("message"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "باشه",
                new DialogClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "شاید بعدا",
                new LaterPopupListener(this));
        // Touching outside the dialog does not dismiss it, so the user must press one of the
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // nextPopup moves forward as soon as the dialog shows, whichever button is pressed later.
        // The default displayPeriod puts it about 16.7 minutes ahead.
        long now = System.currentTimeMillis();
        try {
            AdPlay.prefs.put(PrefKey.nextPopup.name(),
                    now + AdPlay.prefs.getLong(PrefKey.displayPeriod.name()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
