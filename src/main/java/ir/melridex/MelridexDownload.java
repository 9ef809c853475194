/*
 * Downloads a resource in a background task and reports through a MelridexCallback; only the image
 * type is handled, by opening an HTTP connection and passing its input stream on. Unlike the API
 * task, the success and failure callbacks run on the worker thread inside doInBackground, while
 * onStart and onFinish run on the main thread.
 */
package ir.melridex;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class MelridexDownload {

    protected static final int MELRIDEX_DOWNLOAD_TYPE_IMAGE = 1;

    public static void fire(int downloadType, String url, MelridexCallback downloadCallback) {
        new DownloadAsyncTask(downloadType, url, null, downloadCallback).execute();
    }

    public static void fire(int downloadType, String url, HashMap<String, String> params, MelridexCallback downloadCallback) {
        new DownloadAsyncTask(downloadType, url, params, downloadCallback).execute();
    }

    /**
     * Returns the open response stream, or null on any IOException, including an HTTP error
     * status, which makes getInputStream throw; the caller owns and reads the stream.
     */
    public static InputStream downloadImage(String url) {
        InputStream in = null;
        try {

            URL imageUrl = new URL(url);
            HttpURLConnection connection;
            connection = (HttpURLConnection) imageUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();

        } catch (IOException e) {
            e.printStackTrace();
            in = null;
        }
        return in;
    }

    public static class DownloadAsyncTask extends AsyncTask<Void, Void, Void> {

        private MelridexCallback requestCallback;
        private String url;
        private int type;
        private HashMap<String, String> requestParams;

        public DownloadAsyncTask(int type, String url, HashMap<String, String> requestParams, MelridexCallback requestCallback) {
            this.requestCallback = requestCallback;
            this.url = url;
            this.type = type;
            this.requestParams = requestParams;
        }

        @Override
        protected void onPreExecute() {
            requestCallback.onStart();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (type == MELRIDEX_DOWNLOAD_TYPE_IMAGE) {
                InputStream result = MelridexDownload.downloadImage(url);
                if (result != null) {
                    // Called on the worker thread, so the stream can be read here without blocking
                    // the main thread.
                    requestCallback.onSuccess(result);
                } else {
                    requestCallback.onFailure("download image faild!");
                }
            } else {
                // Any type other than image reports failure with an empty message.
                requestCallback.onFailure("");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the success or failure callback has returned.
            requestCallback.onFinish();
        }
    }
}
