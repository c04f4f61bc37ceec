/*
 * Fills the screen with an ImageView, then loads the bitmap named by the intent's URL_EXTRA on an
 * AsyncTask, so the network read stays off the main thread.
 */
package com.renbevo.android.marineweather.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.renbevo.android.marineweather.utils.ResourceLoaderUtil;

/**
 * Shows the image at URL_EXTRA, fetched off the main thread.
 */
public class ImageUrlActivity extends Activity {

	public static final String URL_EXTRA = "url";

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		setContentView(imageView);
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				try {
					return ResourceLoaderUtil.getBitmapFromUrl(urls[0]);
				} catch (Exception e) {
					// Any failure yields null, which onPostExecute passes to setImageBitmap,
					// leaving the view empty instead of ending the activity.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Runs on the main thread, where the view may be changed.
				imageView.setImageBitmap(bitmap);
			}
		}.execute(getIntent().getStringExtra(URL_EXTRA));
	}
}
