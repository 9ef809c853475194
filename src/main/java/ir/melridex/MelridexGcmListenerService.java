/*
 * Hands every incoming GCM message bundle to the app's Melridex listener; a listener must be set
 * beforehand, since it is used unchecked.
 */
package ir.melridex;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class MelridexGcmListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        MelridexListener melridexListener = Melridex.getListener();
        melridexListener.onMessageReceived(getApplicationContext(), bundle);
    }
}
