/*
 * Builds and shows an alert dialog from a JSON content object, taking its text from "message" and
 * giving it one positive button that opens "contentUrl" through a view intent. As a Runnable it
 * can be posted to the UI thread; the dialog is built on AdPlay.activity while the link is
 * launched through the stored context.
 */
package adplay.ir.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageDialogRunnable implements Runnable {
    final JSONObject content;
    final Context context;

    MessageDialogRunnable(JSONObject content, Context context) {
        this.content = content;
        this.context = context;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(AdPlay.activity).create();
        try {
            // A missing "message" key only logs; the dialog still shows, without text.
            alertDialog.setMessage(content.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "نصب", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getString("contentUrl")));
                    // NEW_TASK lets the stored context start the activity even when that context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }
}
