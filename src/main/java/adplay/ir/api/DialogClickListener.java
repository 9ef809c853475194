/*
 * Handles the dialog's positive button by starting adPlayActivity for the owning task's token.
 * "video" tokens open with type "video" and "survey" tokens with type "web", each with the token
 * JSON as the "json" extra.
 */
package adplay.ir.api;

import android.content.DialogInterface;
import android.content.Intent;

import ir.adPlay.plugin.adPlayActivity;

import org.json.JSONException;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ContentDialogTask owner;

    DialogClickListener(ContentDialogTask contentDialogTask) {
        this.owner = contentDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other contentType builds the intent but starts nothing.
        Intent intent = new Intent(owner.context, adPlayActivity.class);
        try {
            if (owner.content.getString("contentType").equals("video")) {
                intent.putExtra("type", "video");
                // NEW_TASK is needed because the owner's context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("json", owner.content.toString());
                owner.context.startActivity(intent);
            } else if (owner.content.getString("contentType").equals("survey")) {
                intent.putExtra("type", "web");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("json", owner.content.toString());
                owner.context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
