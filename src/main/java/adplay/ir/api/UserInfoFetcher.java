/*
 * Downloads JSON from the URL stored under ipApi and decodes it as UTF-8; any failure, network or
 * parse, yields null.
 */
package adplay.ir.api;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.json.JSONObject;

public class UserInfoFetcher {
    public static JSONObject getUserInfo() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ContentDownloader.copy(new URL(AdPlay.prefs.getString(PrefKey.ipApi.name())).openStream(), body);
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
