/*
 * Posts a system notification that dismisses itself when tapped, using the app icon and a JSON
 * object's title and message.
 */
package adplay.ir.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;

class NotificationHelper {
    @SuppressWarnings("deprecation")
    static void show(Context context, JSONObject notification) {
        Notification built = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notification.optString("title"))
                .setContentText(notification.optString("message"))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the hash of tokenId, so a later notification with the same tokenId replaces
        // the earlier one; missing fields become empty strings through optString.
        manager.notify(notification.optString("tokenId").hashCode(), built);
    }
}
