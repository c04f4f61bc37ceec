/*
 * Builds the app's welcome and search dialogs and reads the installed version name. The welcome
 * dialog is a title-less CustomDialog showing the about text plus the version. Two of its buttons
 * open web pages through ACTION_VIEW intents, and its continue button clears the "welcome"
 * preference. The search dialog passes its search button's clicks to SearchController.
 */
package com.renbevo.android.marineweather;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;

public class Dialogs {
	
	/**
	 * Returns the dialog without showing it.
	 */
	public static Dialog getWelcomeDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setContentView(R.layout.about_dialog);
		dialog.setTitle(context.getString(R.string.app_name));
		
		// The version is read for the package that contains Dialogs.
		String versionName = getVersionName(context, Dialogs.class);
		TextView text = (TextView)dialog.findViewById(R.id.about_dialog_text);
		text.setText(context.getString(R.string.about_content) + versionName);
		
		Button terms = (Button)dialog.findViewById(R.id.terms_btn);
		terms.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				String url = "http://www.forecast-service.example/en/legal";
			    // ACTION_VIEW with an http URI lets the system choose a browser; it is started
			    // from the clicked view's context.
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    // Begin the activity
	            view.getContext().startActivity(i);
			}
		});
		
		Button privacy = (Button)dialog.findViewById(R.id.privacy_btn);
		privacy.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				String url = "http://www.forecast-service.example/en/privacy";
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    // Begin the activity
	            view.getContext().startActivity(i);
			}
		});
		
		Button continueBtn = (Button)dialog.findViewById(R.id.welcome_continue_btn);
		continueBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Preferences preferences = new Preferences(view.getContext());
				// Clears the "welcome" flag before closing, so code reading that preference sees
				// the welcome as done.
				preferences.setState("welcome", false);
				dialog.dismiss();  
			}
		});
		// Back presses and outside taps cannot close it, so continue is the only shown way to
		// dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * A plain Dialog, so unlike the welcome dialog it can be cancelled.
	 */
	public static Dialog  getSearchDialog(OffshoreWeatherMapActivity context) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.search_dialog);
		dialog.setTitle(context.getString(R.string.search_dialog_title));
		
		final EditText searchBox = (EditText)dialog.findViewById(R.id.search_edit_text);

		Button cancel = (Button)dialog.findViewById(R.id.search_cancel_btn);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		Button searchButton = (Button)dialog.findViewById(R.id.search_btn);
		// The handler receives the dialog, the text box and the activity.
		searchButton.setOnClickListener(new SearchController(dialog, searchBox, context));
		
		return dialog;
	}

	/**
	 * Returns the versionName of the package that owns the component for cls, or null if that
	 * package is not found.
	 */
	public static String getVersionName(Context context, Class cls) {
	    String versionName = null;
		try {
			ComponentName comp = new ComponentName(context, cls);
		     PackageInfo pinfo = 
		      context.getPackageManager().getPackageInfo(
		        comp.getPackageName(), 0);
		     versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionName;
	}
	
	static class CustomDialog extends Dialog {
		public CustomDialog(Context context) {
			super(context);
			// Window features must be requested before setContentView, so this is done in the
			// constructor.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

}
