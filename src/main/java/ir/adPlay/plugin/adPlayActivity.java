/*
 * Full-screen activity that shows one ad described by the intent's "json" extra. A "type" of
 * "video" plays the file named by contentName from the "content" subdirectory; on completion it
 * increments totalView in AdPlay.prefs, notifies AdPlay.listener and closes. Any other type,
 * including a missing one, loads contentUrl in a WebView. Bad JSON closes the activity at once.
 */
package ir.adPlay.plugin;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.VideoView;

import adplay.ir.api.AdPlay;
import adplay.ir.api.AdScheduler;
import adplay.ir.api.PrefKey;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class adPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject token = new JSONObject(getIntent().getStringExtra("json"));
            // The constant comes first, so a null type extra falls through to the WebView branch.
            if ("video".equals(getIntent().getStringExtra("type"))) {
                VideoView videoView = new VideoView(this);
                File content = new File(AdScheduler.getSubDirectory(this, "content"), token.getString("contentName"));
                videoView.setVideoPath(content.getPath());
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            // Example: totalView 4 becomes 5; this listener runs only when
                            // playback reaches the end, so leaving early counts nothing.
                            AdPlay.prefs.put(PrefKey.totalView.name(), AdPlay.prefs.getInt(PrefKey.totalView.name()) + 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AdPlay.listener.onVideoComplete();
                        finish();
                    }
                });
                setContentView(videoView);
                videoView.start();
            } else {
                WebView webView = new WebView(this);
                setContentView(webView);
                webView.loadUrl(token.getString("contentUrl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Closes on a parse error so that no empty activity stays on screen.
            finish();
        }
    }
}
