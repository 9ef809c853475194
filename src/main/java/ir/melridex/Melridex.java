/*
 * Static entry point for the push module: init stores the application context and starts the GCM
 * registration service. registerTokenOnServer later sends a token and the app's package name to
 * the server's "register" call, and throws MelridexException with the server's message when the
 * reply reports failure. The context, a fixed listener and an integer status are shared static
 * state, so init must run before getContext or registerTokenOnServer.
 */
package ir.melridex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Melridex {
    private static final String TAG = "Melridex";
    /**
     * Anonymous listener that overrides nothing, so getListener always returns this one object
     * with the listener type's own behaviour.
     */
    private static final MelridexListener listener = new MelridexListener() {
    };
    private static Context context;
    private static int status;

    public static void init(Context context) {
        // Keeping the application context avoids holding the caller's Activity in static state.
        Melridex.context = context.getApplicationContext();
        context.startService(new Intent(context, MelridexGcmRegistrationService.class));
    }

    static Context getContext() {
        return context;
    }

    public static MelridexListener getListener() {
        return listener;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void registerTokenOnServer(String token) throws MelridexException, JSONException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("package", context.getPackageName());
        JSONObject result = MelridexApi.request("register", params);
        // getBoolean throws JSONException when "success" is absent.
        if (!result.getBoolean("success")) {
            throw new MelridexException(result.getString("message"));
        }
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int status) {
        Melridex.status = status;
    }
}
