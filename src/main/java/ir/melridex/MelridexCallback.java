/*
 * No-op base for request and download callbacks; subclasses override only the hooks they need,
 * with JSON or stream success.
 */
package ir.melridex;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MelridexCallback {
    public void onStart() { }
    public void onSuccess(JSONObject jsonBody) throws JSONException { }
    public void onSuccess(InputStream inputStream) { }
    public void onFailure(String error) { }
    public void onFinish() { }
}
