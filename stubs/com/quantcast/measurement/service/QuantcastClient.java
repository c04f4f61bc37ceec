// Stand-in for Quantcast measurement (not served in a form that runs here): logs and sends nothing.
package com.quantcast.measurement.service;

import android.content.Context;
import android.util.Log;

public class QuantcastClient {

	private static final String TAG = "QuantcastClient";

	public static void beginSessionWithApiKey(Context context, String apiKey) {
		Log.i(TAG, "begin session");
	}

	public static void resumeSession() {
		Log.i(TAG, "resume session");
	}

	public static void pauseSession() {
		Log.i(TAG, "pause session");
	}

	public static void endSession(Context context) {
		Log.i(TAG, "end session");
	}
}
