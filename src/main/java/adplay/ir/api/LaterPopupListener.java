/*
 * Dialog button handler that postpones the next popup by storing now plus the saved laterPeriod
 * under nextPopup in AdPlay.prefs.
 */
package adplay.ir.api;

import android.content.DialogInterface;

import org.json.JSONException;

class LaterPopupListener implements DialogInterface.OnClickListener {
    LaterPopupListener(ContentDialogTask contentDialogTask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long now = System.currentTimeMillis();
        try {
            // Example: now 1,000,000 ms and laterPeriod 3,600,000 give nextPopup 4,600,000; a
            // JSONException only logs and leaves the old value.
            AdPlay.prefs.put(PrefKey.nextPopup.name(), now + AdPlay.prefs.getLong(PrefKey.laterPeriod.name()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
