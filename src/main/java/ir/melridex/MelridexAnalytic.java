/*
 * Reports one event for a notification object to the server's "analytic" call through
 * MelridexApi.call; only failures are handled, by logging them.
 */
package ir.melridex;

import java.util.HashMap;

public class MelridexAnalytic {
    public static void save(MelridexObject melridexObject, String event) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(melridexObject.getId()));
        params.put("event", event);
        MelridexApi.call("analytic", params, new MelridexCallback() {
            @Override
            public void onFailure(String error) {
                Melridex.log("analytic " + error);
            }
        });
    }
}
