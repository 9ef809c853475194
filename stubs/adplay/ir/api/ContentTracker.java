/*
 * Stand-in for the AdPlay ad server (it can't be had here): serves the tokens and
 * notifications of the inventory JSON file that the system property
 * "adplay.inventory" names, and verifies an installation while the inventory still
 * offers its token. Without a readable inventory the server is unreachable (null).
 */
package adplay.ir.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentTracker {

    static Hashtable<String, ArrayList<JSONObject>> fetchContent() {
        JSONObject inventory = readInventory();
        if (inventory == null) {
            return null;
        }
        Hashtable<String, ArrayList<JSONObject>> content = new Hashtable<String, ArrayList<JSONObject>>();
        content.put("tokens", list(inventory.optJSONArray("tokens")));
        content.put("notifications", list(inventory.optJSONArray("notifications")));
        return content;
    }

    static JSONObject verifyInstallation(JSONObject token) throws JSONException {
        JSONObject inventory = readInventory();
        if (inventory == null) {
            return null;
        }
        boolean offered = false;
        for (JSONObject offer : list(inventory.optJSONArray("tokens"))) {
            offered |= offer.optString("tokenId").equals(token.getString("tokenId"));
        }
        return new JSONObject().put("result", offered);
    }

    private static JSONObject readInventory() {
        String path = System.getProperty("adplay.inventory");
        return path == null ? null : AdScheduler.readJsonFile(null, new File(path));
    }

    private static ArrayList<JSONObject> list(JSONArray array) {
        ArrayList<JSONObject> objects = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.optJSONObject(i));
        }
        return objects;
    }
}
