/*
 * Sends named actions to a remote JSON API as URL-encoded POST requests and hands the results to
 * callbacks. call starts an ApiAsyncTask: its doInBackground runs the blocking request off the
 * main thread, and its onPostExecute unpacks the wrapper object that request returns. request
 * turns IOException and parse errors into a failure wrapper instead of throwing, so the task only
 * has to branch on the success flag. Callbacks run in the order onStart, then onSuccess or
 * onFailure, then onFinish.
 */
package ir.melridex;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MelridexApi {

    /**
     * Starts a fresh task on each call; AsyncTask.execute must be invoked on the main thread, and
     * params must be non-null because request iterates it.
     */
    public static void call(String action, HashMap<String, String> params, MelridexCallback apiCallback) {
        new ApiAsyncTask(action, params, apiCallback).execute();
    }

    /**
     * Blocking, and runs on the task's worker thread. Example: offline gives success false with
     * message "Device not online"; a valid JSON reply gives success true with body set to the
     * parsed object.
     */
    public static JSONObject request(String action, Map<String, String> params) {
        HttpResponse response;
        DefaultHttpClient httpClient;
        String responseBody = null;
        JSONObject responseJson = null;
        String errorMessage = null;

        if (MelridexUtilities.isOnline()) {
            httpClient = new DefaultHttpClient();
            try {
                httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
                httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

                // The base URL comes from the melridex.api system property when it is set; the
                // action is appended as is, with no separator added.
                String url = System.getProperty("melridex.api", "https://api-host.example/api/v1/") + action;
                HttpPost httpPost = new HttpPost(url);

                // Adds an Accept-Encoding gzip header; DefaultHttpClient does not unpack such
                // replies itself, hence the Content-Encoding check below.
                AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpPost);

                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

                // iterate request params
                Set<Map.Entry<String, String>> s = params.entrySet();
                // HashMap order is unspecified, so form fields may be sent in any order.
                Iterator<Map.Entry<String, String>> it = s.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> m = it.next();
                    String key = m.getKey();
                    String value = m.getValue();
                    nameValuePairList.add(new BasicNameValuePair(key, value));
                }

                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");

                httpPost.setEntity(urlEncodedFormEntity);
                response = httpClient.execute(httpPost);

                HttpEntity entity = response.getEntity();

                Header contentEncoding = response.getFirstHeader("Content-Encoding");

                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    InputStream input = entity.getContent();
                    InputStream is = new GZIPInputStream(input);
                    try {
                        responseBody = convertStreamToString(is);
                    } finally {
                        // Closing the gzip wrapper also closes the entity stream beneath it.
                        is.close();
                    }
                } else {
                    responseBody = EntityUtils.toString(entity);
                }

                // A reply that is not a JSON object becomes a failure carrying the parse message,
                // even though the HTTP exchange succeeded.
                try {
                    responseJson = new JSONObject(responseBody);
                } catch (JSONException e) {
                    errorMessage = "Error parsing data " + e.toString();
                }
            } catch (IOException e) {
                errorMessage = "Error retrieving data " + e.toString();
            } finally {
                // Runs after success and after IOException alike, releasing the client's
                // connections; a new client is built for each request.
                httpClient.getConnectionManager().shutdown();
            }
        } else {
            errorMessage = "Device not online";
        }
        JSONObject output = null;
        try {
            output = new JSONObject();
            if (errorMessage == null) {
                output.put("success", true);
                output.put("body", responseJson);
            } else {
                output.put("success", false);
                output.put("message", errorMessage);
            }
        } catch (JSONException e) {
        }
        return output;
    }

    /**
     * Reads line by line with the platform default charset and joins the lines without separators,
     * so "a", newline, "b" becomes "ab"; for JSON this only drops whitespace between tokens.
     */
    public static String convertStreamToString(java.io.InputStream is) throws IOException {
        StringBuilder total = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = rd.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }

    public static class ApiAsyncTask extends AsyncTask<Void, Void, JSONObject> {

        private MelridexCallback requestCallback;
        private String requestAction;
        private HashMap<String, String> requestParams;

        public ApiAsyncTask(String requestAction, HashMap<String, String> requestParams, MelridexCallback requestCallback) {
            this.requestCallback = requestCallback;
            this.requestAction = requestAction;
            this.requestParams = requestParams;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request starts.
            requestCallback.onStart();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            return MelridexApi.request(requestAction, requestParams);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // A JSONException thrown by the callback's own onSuccess is caught here too, so
                // onFailure can follow an onSuccess that has already started.
                if (result.getBoolean("success")) {
                    requestCallback.onSuccess(result.getJSONObject("body"));
                } else {
                    requestCallback.onFailure(result.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                requestCallback.onFailure("Error parsing data " + e.toString());
            }
            // Reached after either branch, so onFinish is always the last callback.
            requestCallback.onFinish();
        }
    }
}
