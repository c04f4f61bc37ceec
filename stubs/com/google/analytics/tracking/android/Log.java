// Stand-in for Google Analytics v3's Log (not served in a form that runs here): android.util.Log.
package com.google.analytics.tracking.android;

public class Log {

	public static void i(String message) {
		android.util.Log.i("GAV3", String.valueOf(message));
	}
}
