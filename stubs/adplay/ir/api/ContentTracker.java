/*
 * Stand-in for the AdPlay ad server (it can't be had here): serves the tokens and
 * notifications of the inventory JSON file that the system property
 * "adplay.inventory" names, and verifies an installation while it still serves its
 * token. Like the server, it records an installation verified while its package is on
 * the device: from its next fetch on it no longer serves that token, and a verification
 * of it is not a success. Without a readable inventory the server is unreachable (null).
 */
package adplay.ir.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentTracker {
    private static final Set<String> installed = ConcurrentHashMap.newKeySet();
    private static final Set<String> withdrawn = ConcurrentHashMap.newKeySet();

    static Hashtable<String, ArrayList<JSONObject>> fetchContent() {
        JSONObject inventory = readInventory();
        if (inventory == null) {
            return null;
        }
        withdrawn.addAll(installed);
        Hashtable<String, ArrayList<JSONObject>> content = new Hashtable<String, ArrayList<JSONObject>>();
        content.put("tokens", served(inventory));
        content.put("notifications", list(inventory.optJSONArray("notifications")));
        return content;
    }

    static JSONObject verifyInstallation(JSONObject token) throws JSONException {
        JSONObject inventory = readInventory();
        if (inventory == null) {
            return null;
        }
        boolean offered = false;
        for (JSONObject offer : served(inventory)) {
            offered |= offer.optString("tokenId").equals(token.getString("tokenId"));
        }
        if (offered && PackageUtils.isPackageInstalled(token.optString("packageIdentifier"), AdPlay.application)) {
            installed.add(key(token.getString("tokenId")));
        }
        return new JSONObject().put("result", offered);
    }

    private static JSONObject readInventory() {
        String path = System.getProperty("adplay.inventory");
        return path == null ? null : AdScheduler.readJsonFile(null, new File(path));
    }

    private static ArrayList<JSONObject> served(JSONObject inventory) {
        ArrayList<JSONObject> tokens = list(inventory.optJSONArray("tokens"));
        tokens.removeIf(offer -> withdrawn.contains(key(offer.optString("tokenId"))));
        return tokens;
    }

    private static String key(String tokenId) {
        return System.getProperty("adplay.inventory") + "#" + tokenId;
    }

    private static ArrayList<JSONObject> list(JSONArray array) {
        ArrayList<JSONObject> objects = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.optJSONObject(i));
        }
        return objects;
    }
}
