/*
 * Builds and posts the status-bar notification for a MelridexObject and records its receive event.
 * fire downloads the large icon first when the object has an icon URL; otherwise it builds at
 * once, and both paths end in the three-argument _fire. Each notification's tap, dismiss and
 * action buttons open MelridexActivity with the object and an action name, using four request
 * codes derived from the object's id so that their PendingIntents stay distinct.
 */
package ir.melridex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;

public class MelridexNotification {

    /**
     * Type value that records the receive event without posting a notification.
     */
    protected static final int MELRIDEX_STYLE_TEST = 0;
    protected static final int MELRIDEX_STYLE_NOTIFICATION_NORMAL = 1;
    protected static final int MELRIDEX_STYLE_NOTIFICATION_BIG_IMAGE = 2;
    protected static final int MELRIDEX_STYLE_NOTIFICATION_INBOX = 3;
    protected static final int MELRIDEX_STYLE_POPUP = 3;

    public static void fire(final Context context, final MelridexObject melridexObject) {
        if (melridexObject.getIconUrl() != null) {
            // Only onSuccess is overridden, so after a failed download nothing is posted and no
            // receive event is saved. The success callback runs on the download's worker thread.
            MelridexDownload.fire(MelridexDownload.MELRIDEX_DOWNLOAD_TYPE_IMAGE, melridexObject.getIconUrl(), new MelridexCallback() {
                @Override
                public void onSuccess(InputStream inputStream) {
                    // decodeStream returns null for data it cannot decode; the notification is
                    // then posted without a large icon.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    _fire(context, melridexObject, bitmap);
                }
            });
        } else {
            _fire(context, melridexObject);
        }
    }

    private static void _fire(final Context context, final MelridexObject melridexObject) {
        _fire(context, melridexObject, null);
    }

    private static void _fire(final Context context, final MelridexObject melridexObject, Bitmap bitmap) {

        // Test-type objects skip posting, but the receive event at the end is saved for every
        // type.
        if (melridexObject.getType() != MELRIDEX_STYLE_TEST) {

            // pending intent open
            Intent intentOpen = getIntent(context, melridexObject, "click", "notification");
            // Request codes id*4 to id*4+3 belong to one notification: id 5 uses 20 for tap, 21
            // for dismiss, and 22 and 23 for the buttons. Intents that differ only in extras would
            // otherwise share a PendingIntent, and FLAG_UPDATE_CURRENT would overwrite one's
            // extras with another's.
            PendingIntent pendingIntentOpen = PendingIntent.getActivity(context, melridexObject.getId() * 4, intentOpen, PendingIntent.FLAG_UPDATE_CURRENT);

            // pending intent dismiss
            Intent intentDismiss = getIntent(context, melridexObject, "dismiss");
            PendingIntent pendingIntentDismiss = PendingIntent.getActivity(context, melridexObject.getId() * 4 + 1, intentDismiss, PendingIntent.FLAG_UPDATE_CURRENT);

            // define base NotificationCompat Builder
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Auto-cancel removes the notification when it is tapped; swiping it away fires the
            // dismiss intent.
            builder.setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(melridexObject.getTitle())
                    .setContentText(melridexObject.getMessage())
                    .setContentIntent(pendingIntentOpen)
                    .setDeleteIntent(pendingIntentDismiss);

            // set icon
            builder.setSmallIcon(R.drawable.ic_launcher);
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            // set priority
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // Priority is set only on releases newer than Jelly Bean.
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }

            // check for exist action
            builder = buildActions(context, melridexObject, builder);
            // create big text style Notification
            Notification notification;

            // The big-text style is applied to every posted notification, whatever its non-test
            // type.
            notification = buildBigTextStyle(melridexObject, builder);
            // Builds the notification and issues it.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Posting with the object's id replaces any notification already shown with that id.
            notificationManager.notify(melridexObject.getId(), notification);
        }

        // record the receive event
        MelridexAnalytic.save(melridexObject, "receive");
    }

    private static NotificationCompat.Builder buildActions(Context context, MelridexObject melridexObject, NotificationCompat.Builder builder) {
        // Transparent color is the fallback icon when no icon name is given; getIdentifier returns
        // 0 for a name not found among the app's drawables.
        int actionIcon1ResourceId = android.R.color.transparent;
        int actionIcon2ResourceId = android.R.color.transparent;

        if (melridexObject.getActionIcon1() != null && !melridexObject.getActionIcon1().equals("")) {
            actionIcon1ResourceId = context.getResources().getIdentifier(melridexObject.getActionIcon1(), "drawable", context.getPackageName());
        }
        if (melridexObject.getActionIcon2() != null && !melridexObject.getActionIcon2().equals("")) {
            actionIcon2ResourceId = context.getResources().getIdentifier(melridexObject.getActionIcon2(), "drawable", context.getPackageName());
        }

        // A button appears only when its text is non-empty; an icon alone is ignored.
        if (melridexObject.getActionText1() != null && !melridexObject.getActionText1().equals("")) {
            Intent actionIntent = getIntent(context, melridexObject, "click", "action1");
            builder.addAction(actionIcon1ResourceId
                    , melridexObject.getActionText1()
                    , PendingIntent.getActivity(context, melridexObject.getId() * 4 + 2, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        if (melridexObject.getActionText2() != null && !melridexObject.getActionText2().equals("")) {
            Intent actionIntent = getIntent(context, melridexObject, "click", "action2");
            builder.addAction(actionIcon2ResourceId
                    , melridexObject.getActionText2()
                    , PendingIntent.getActivity(context, melridexObject.getId() * 4 + 3, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder;
    }


    /**
     * Without a button name, that extra is left out, as it is for the dismiss intent.
     */
    private static Intent getIntent(Context context, MelridexObject melridexObject, String melridexAction) {
        return getIntent(context, melridexObject, melridexAction, null);
    }

    private static Intent getIntent(Context context, MelridexObject melridexObject, String melridexAction, String melridexButton) {
        Intent intentOpen = new Intent(context, MelridexActivity.class);
        intentOpen.putExtra("melridexObject", melridexObject);
        intentOpen.putExtra("melridexAction", melridexAction);
        if (melridexButton != null) {
            intentOpen.putExtra("melridexButton", melridexButton);
        }
        // With clear-top and single-top, an existing MelridexActivity in the task is brought to
        // the front, activities above it are cleared, and it receives the intent through
        // onNewIntent.
        intentOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intentOpen;
    }

    private static Notification buildBigTextStyle(MelridexObject melridexObject, NotificationCompat.Builder builder) {
        // Constructing the style with the builder attaches it, so build returns the builder's
        // notification with the style applied.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);

        // Falls back to the normal title when no big title was given; the summary line is added
        // only when it is present.
        bigTextStyle.setBigContentTitle((melridexObject.getBigTitle() != null) ? melridexObject.getBigTitle() : melridexObject.getTitle());
        bigTextStyle.bigText(melridexObject.getMessage());
        if (melridexObject.getSummary() != null) {
            bigTextStyle.setSummaryText(melridexObject.getSummary());
        }
        return bigTextStyle.build();
    }
}
