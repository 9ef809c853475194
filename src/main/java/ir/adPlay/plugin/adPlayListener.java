/*
 * Ad event callbacks; onVideoComplete follows full playback and onAdAvailable comes from
 * AdAvailableRunnable.
 */
package ir.adPlay.plugin;

public interface adPlayListener {
    void onInstallationComplete();

    void onVideoComplete();

    void onAdAvailable();

    void onAdFail();
}
