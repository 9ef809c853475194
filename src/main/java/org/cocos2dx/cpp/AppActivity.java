/*
 * Main activity of the native game. It loads the cocos2dcpp library when the class loads, forwards
 * lifecycle calls to an AdPlay helper and an InApps helper, and starts Melridex in onCreate. The
 * helpers get create, start and resume after super, and pause, stop and destroy before it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ir.melridex.Melridex;

public class AppActivity extends Activity {
	static {
		// Runs once when the class loads, before any instance exists, so native code is loaded by
		// onCreate.
		System.loadLibrary("cocos2dcpp");
	}

	private final AdPlay adPlay = new AdPlay();
	private final InApps inApps = new InApps();
	/**
	 * Guards against re-entry: a nested onActivityResult that arrives while InApps is handling a
	 * result goes to the superclass instead.
	 */
	private boolean handingOnResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adPlay.onCreate(this);
		inApps.onCreate(this);
		Melridex.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		adPlay.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adPlay.onResume();
	}

	@Override
	protected void onPause() {
		adPlay.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		adPlay.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		adPlay.onDestroy();
		inApps.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (handingOnResult) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		handingOnResult = true;
		inApps.onActivityResult(requestCode, resultCode, data);
		handingOnResult = false;
	}
}
