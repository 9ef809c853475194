/*
 * Reports whether the active network is connected, using the context saved by Melridex.init.
 */
package ir.melridex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MelridexUtilities {
    @SuppressWarnings("deprecation")
    public static boolean isOnline() {
        // Melridex.getContext returns null until init has run.
        ConnectivityManager manager = (ConnectivityManager) Melridex.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
