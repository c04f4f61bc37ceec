/*
 * Geocodes text typed into a search dialog and centres the map activity on the first match.
 * onClick starts a background thread running SearchRunnable, which never touches views. It reports
 * progress through searchThreadHandler as messages whose arg1 holds one of the three kinds below
 * and whose obj holds either a message string or the found Address. The handler shows a spinner on
 * start, and on error or success dismisses it and shows a toast. The start message is sent first
 * from the same thread, so the handler builds progressDialog before any message dismisses it.
 */
package com.renbevo.android.marineweather;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;

import java.io.IOException;
import java.util.List;

public class SearchController implements View.OnClickListener {

	/**
	 * Message kinds are carried in Message.arg1, not Message.what.
	 */
	private static final int START_SEARCH_MSG = 1;
	private static final int END_SEARCH_MSG = 2;
	private static final int ERROR_SEARCH_MSG = 3;
	
	private EditText searchBox = null;
	private Dialog dialog = null;
	private Thread searchJob = null;
	private OffshoreWeatherMapActivity mapActivity = null;
	private ProgressDialog progressDialog = null;

	public SearchController(Dialog dialog, EditText searchBox,
			OffshoreWeatherMapActivity mapActivity) {
		this.searchBox = searchBox;
		this.dialog = dialog;
		this.mapActivity = mapActivity;
	}

	/**
	 * Blank or whitespace-only input is ignored and leaves the dialog open; otherwise the dialog
	 * closes and a new search thread starts.
	 */
	public void onClick(View view) {
		if (searchBox.getText() != null
				&& searchBox.getText().toString() != null
				&& !searchBox.getText().toString().trim().equals("")) {
			dialog.dismiss();
			searchJob = new Thread(new SearchRunnable());
			searchJob.start();
		}
	}

	class SearchRunnable implements Runnable {

		public void run() {
			// Send message to indicate job is starting
			Message msg = searchThreadHandler.obtainMessage();
			msg.arg1 = START_SEARCH_MSG;
			searchThreadHandler.sendMessage(msg);
			String keyword = searchBox.getText().toString();
			Geocoder gcd = new Geocoder(mapActivity);
			List<Address> addresses = null;
			Address address = null;
			
			try {
				// Asks the Geocoder for at most one match. A null or empty list becomes the
				// no-results toast, and an IOException from the lookup becomes the generic error
				// toast.
				addresses = gcd.getFromLocationName(keyword, 1);
				if (addresses == null || addresses.size() == 0) {
					// no results
					msg = searchThreadHandler.obtainMessage();
					msg.obj = mapActivity.getString(R.string.search_no_results);
					msg.arg1 = ERROR_SEARCH_MSG;
					searchThreadHandler.sendMessage(msg);
					return;
				}
				address = addresses.get(0);
			} catch (IOException e) {
				// send search error message
				msg = searchThreadHandler.obtainMessage();
				msg.obj = mapActivity.getString(R.string.search_error);
				msg.arg1 = ERROR_SEARCH_MSG;
				searchThreadHandler.sendMessage(msg);
				return;
			}
			
			// send job complete message with the location
			msg = searchThreadHandler.obtainMessage();
			msg.arg1 = END_SEARCH_MSG;
			msg.obj = address;
			searchThreadHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Built with no Looper argument, so it handles messages on the thread that constructs the
	 * controller; each case below works with dialogs and the activity on that thread.
	 */
	private Handler searchThreadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case START_SEARCH_MSG:
				progressDialog = new ProgressDialog(mapActivity);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog
						.setMessage(mapActivity.getString(R.string.searching));
				progressDialog.setCancelable(false);
				progressDialog.show();
				break;
			case ERROR_SEARCH_MSG:
				progressDialog.dismiss();
				Toast.makeText(mapActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case END_SEARCH_MSG:
				progressDialog.dismiss();
				Address address = (Address) msg.obj;
				mapActivity.show(address);
				
				// Up to three address lines are joined with newlines, and a null city or state
				// line is skipped; for lines "1 Harbour Rd" and "Portside" with no third line, the
				// toast shows just those two lines.
				String streetName = address.getAddressLine(0); 
				String city = address.getAddressLine(1); 
				String state = address.getAddressLine(2); 
				
				String value = streetName;
				if (city != null) {
					value += "\n" + city;
				}
				if (state != null) {
					value += "\n" + state;
				}
				
				Toast.makeText(mapActivity, value, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
