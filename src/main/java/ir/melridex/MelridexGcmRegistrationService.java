/*
 * Fetches a GCM registration token, reports it to the server, subscribes it to two fixed topics,
 * and records a status code for the outcome. IntentService handles each intent on a worker thread.
 */
package ir.melridex;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class MelridexGcmRegistrationService extends IntentService {
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global", "ads"};

    public MelridexGcmRegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // Locks the shared string constant so that token fetch, registration and subscription
            // do not interleave between threads in the process.
            synchronized (TAG) {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(System.getProperty("melridex.sender", "YOUR_GCM_SENDER_ID"),
                        "GCM", null);

                Melridex.log("GCM Registration Token: " + token);

                Melridex.registerTokenOnServer(token);

                subscribeTopics(token);
                // Set only after every step has succeeded; an exception from any earlier step
                // skips it and sets the failure status instead.
                Melridex.setStatus(3);

            }
        } catch (Exception e) {
            Melridex.setStatus(2);
            Melridex.log("Failed to complete token refresh.");
        }
    }

    private void subscribeTopics(String token) throws IOException {
        for (String topic : TOPICS) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
