/*
 * Answers connectivity questions from ConnectivityManager's active network: any connection, Wi-Fi
 * only, or mobile data only.
 */
package adplay.ir.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings("deprecation")
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        // isConnected short-circuits first, so a missing network yields false before getType is
        // read.
        return isConnected(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context) && activeNetwork(context).getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
