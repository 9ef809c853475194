/*
 * Stand-in for the support library's NotificationCompat (Maven Central's support-v4
 * r7 lacks BigTextStyle, addAction and setPriority): the members MelridexNotification
 * calls, on top of android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

@SuppressWarnings("deprecation")
public class NotificationCompat {

    public static class Builder {
        final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setPriority(int priority) {
            // Calls the platform setPriority directly, which needs API level 16; the support
            // library's NotificationCompat skips priority on older releases.
            builder.setPriority(priority);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }
    }

    public static class BigTextStyle {
        private final Notification.BigTextStyle style;

        public BigTextStyle(Builder builder) {
            // Builds the platform BigTextStyle, which needs API level 16; the support library's
            // version falls back to a plain notification on older releases.
            style = new Notification.BigTextStyle(builder.builder);
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence text) {
            style.setSummaryText(text);
            return this;
        }

        public Notification build() {
            return style.build();
        }
    }
}
