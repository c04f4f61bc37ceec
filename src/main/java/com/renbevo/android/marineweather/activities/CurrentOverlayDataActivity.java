/*
 * Shows current predictions in the shared overlay web view and lets the page ask for a different
 * date. The page calls the JavaScript bridge, which shows a date picker on the UI thread. The
 * picked date is stored in the inherited year, month and day fields, and the page reloads with a
 * URL whose id part carries that date.
 */
package com.renbevo.android.marineweather.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CurrentOverlayDataActivity extends ShowOverlayDataActivity implements
		DatePickerDialog.OnDateSetListener {

	public CurrentOverlayDataActivity() {
		shareSubject = "[Android] Current Prediction - Tidewatch Pro";
		favoriteType = FavoriteType.CURRENT_STATION;
	}

	/**
	 * Indexed by the zero-based month the date picker supplies, so 0 maps to January.
	 */
	public final String[] MONTHS = new String[] { "January", "February",
		"March", "April", "May", "June", "July", "August", "September",
		"October", "November", "December" }; 

	@Override
	protected String getServiceUrl(Country country) {
		return "http://www.seaside-data.example/current";
	}

	@Override
	protected String getPage() {
		return "currents";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pages loaded into the web view can call changeDateRange through the global name
		// AndroidCurrentActivity.
		webview.addJavascriptInterface(new JavaScriptInterface(this),
				"AndroidCurrentActivity");
	}
	
	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		public void changeDateRange() {
			// Bridge calls arrive off the UI thread, so the dialog is posted with runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					doChangeDateRange();
				}
			});
		}
	}

	private void doChangeDateRange() {
		Dialog d = new DatePickerDialog(this, this, year, month, day);
		d.setTitle("Select Date");
		d.show();
	}

	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
			int selectedDay) {
		year = selectedYear;
		month = selectedMonth;
		day = selectedDay;
		buildUrl();
		webview.loadUrl(url);
	}

	@Override
	protected void buildUrl(String id, String type,
			Country country) {
				// For id "abc", day 5 and month 0, the name is "abc-5 January, " plus the year. It
				// is URL-encoded before the base class builds the URL, and the fixed suffix is
				// appended afterwards for every country.
				String name = id + "-" + day + " " + MONTHS[month] + ", " + year;
				try {
					super.buildUrl(URLEncoder.encode(name, "UTF-8"), type,
							country);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				url += "&type=usa&output=html";
			}
}
