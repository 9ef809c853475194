/*
 * Connects the adPlay SDK to the native game code. onCreate stores the activity and registers a
 * listener, and each listener callback forwards its event to a native method with an empty string.
 * The static playAd either shows an available ad or shows a toast on the stored activity, so
 * onCreate must run before playAd.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

import ir.adPlay.plugin.adPlay;
import ir.adPlay.plugin.adPlayListener;

public class AdPlay {

	private static AppActivity app = null;

	protected void onCreate(AppActivity application) {
		app = application;
		
		adPlay.init(application, "YOUR_ADPLAY_APP_ID","YOUR_ADPLAY_APP_KEY", adplayListener);
		// Turns off the SDK's automatic dialogue.
		adPlay.setAutoDialogueDisplay(false);
	}

	public void onDestroy() {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onStart() {
	}

	protected void onStop() {
	}

	/**
	 * A field initializer runs when the object is constructed, so this listener already exists
	 * when onCreate passes it to init.
	 */
	private final adPlayListener adplayListener = new adPlayListener() {

		@Override
		public void onInstallationComplete() {
			System.out.println("AdPlay.onInstallationComplete");
			// Installation completion and video completion both report the same finished event to
			// native code.
			AdPlay.nativeAdPlayFinished("");
		}

		@Override
		public void onVideoComplete() {
      System.out.println("AdPlay.onVideoComplete");
			AdPlay.nativeAdPlayFinished("");
		}

		@Override
		public void onAdAvailable() {
      System.out.println("AdPlay.onAdAvailable");
			AdPlay.nativeAdPlayCachedAdAvailable("");
		}

		@Override
		public void onAdFail() {
      System.out.println("AdPlay.onAdFail");
			AdPlay.nativeAdPlayAdUnavailable("");
		}

	};

	public static void playAd(String unuse) {
		// The ad is shown only when the SDK reports one available; otherwise the user sees a short
		// toast instead.
		if (adPlay.checkAdAvailibility()) {
			adPlay.showAdIfAvailable(true);
		}
		else {
			Toast.makeText(app, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd?\ufffd? \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd?\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd?\ufffd\u02a1 \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd?\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd",
					Toast.LENGTH_SHORT).show();
		}
	}

 	public static native void nativeAdPlayAdUnavailable(String str);
	public static native void nativeAdPlayCachedAdAvailable(String str);
	public static native void nativeAdPlayFinished(String str);
	public static native void nativeAdPlayStart(String str);

}
