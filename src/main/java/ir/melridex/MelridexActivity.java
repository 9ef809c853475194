/*
 * Handles notification taps. It reports the melridexAction event through MelridexAnalytic, and for
 * a "click" it opens the target chosen by melridexButton, then always finishes. "action1" and
 * "action2" select the two button targets; any other button value, including none, uses the
 * notification's main target.
 */
package ir.melridex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class MelridexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MelridexObject melridexObject = intent.getParcelableExtra("melridexObject");
        String action = intent.getStringExtra("melridexAction");
        // The event is sent for every action, click or not, before any navigation.
        MelridexAnalytic.save(melridexObject, action);
        if ("click".equals(action)) {
            String button = intent.getStringExtra("melridexButton");
            if ("action1".equals(button)) {
                open(melridexObject.getActionIntentUrl1(), melridexObject.getActionIntentAction1(), melridexObject.getActionIntentPackage1());
            } else if ("action2".equals(button)) {
                open(melridexObject.getActionIntentUrl2(), melridexObject.getActionIntentAction2(), melridexObject.getActionIntentPackage2());
            } else {
                open(melridexObject.getIntentUrl(), melridexObject.getIntentAction(), melridexObject.getIntentPackage());
            }
        }
        finish();
    }

    /**
     * Tries url, then action, then packageName, and the first non-null one wins; for example, a
     * null url and a non-null action give an intent for that action. If all three are null, or the
     * package has no launch intent, nothing starts.
     */
    private void open(String url, String action, String packageName) {
        Intent target = null;
        if (url != null) {
            target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (action != null) {
            target = new Intent(action);
        } else if (packageName != null) {
            target = getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (target != null) {
            // The target opens in a new task, apart from this activity, which finishes right away.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }
    }
}
