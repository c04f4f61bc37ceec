/*
 * Specialises the overlay page for tide predictions, picking the service URL by country. The
 * page's JavaScript bridge starts a two-step choice: a date picker for the begin date, then a
 * single-choice list of ranges from resources. Picking a range rebuilds the URL for the new date,
 * appends the range and reloads the page.
 */
package com.renbevo.android.marineweather.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.accuweather.marineweather.library.R;
import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;

public class TideOverlayDataActivity extends ShowOverlayDataActivity implements DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener {

    private CharSequence[] dateRanges = null;
    
    private String dateRange = null;
    
    /**
     * Sets the favorite type and share subject before onCreate reads them.
     */
    public TideOverlayDataActivity() {
        super();
        
        shareSubject = "[Android] Tide Prediction - Marine Weather by Seabright";
        favoriteType = FavoriteType.TIDE_STATION;
    }
    
    /**
     * USA stations use one service; every other country uses the second address.
     */
    @Override
    protected String getServiceUrl(Country c) {
        return c == Country.usa 
                ? "http://mobile.weatherservice.example/offshoreweather/tideStation.php"
                : "http://www.marinesite.example/tide";
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "AndroidTideActivity");
    }
    
    @Override
    protected String getPage() {
        return "tides";
    }
    
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Posted to the UI thread because the dialog cannot be shown from the bridge's calling
         * thread.
         */
        public void changeDateRange() {
            runOnUiThread(new Runnable() {
                public void run() {
                    TideOverlayDataActivity.this.doChangeDateRange();
                }
            });
        }
    }

    private void doChangeDateRange() {
        Dialog datePicker = new DatePickerDialog(this, this, year, month, day);
        datePicker.setTitle("Select Begin Date");
        datePicker.show();
    }

    /**
     * Saves the date first, so the range dialog's onClick builds the URL for it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        
        dateRanges = getResources().getStringArray(R.array.tideRanges);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Date Range");
        // Starting with -1 checks no item, so a range is chosen only by tapping one.
        builder.setSingleChoiceItems(dateRanges, -1, this);
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        dateRange = dateRanges[item].toString();
        
        buildUrl();
        url += "&range=" + dateRange;
        
        webview.loadUrl(url);
    }

}
