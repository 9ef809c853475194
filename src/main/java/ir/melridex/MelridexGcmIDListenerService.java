/*
 * When the instance ID token is refreshed, starts the registration service to fetch and register a
 * new token.
 */
package ir.melridex;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MelridexGcmIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, MelridexGcmRegistrationService.class);
        startService(intent);
    }
}
