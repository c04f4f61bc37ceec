/*
 * Specialises the overlay page for sunrise and sunset data at a coordinate. The station id packs
 * latitude, longitude and a location name separated by '|', and the built URL adds those plus the
 * device time zone and month name. The page can ask for a new date through its own JavaScript
 * bridge, which opens a date picker whose result rebuilds and reloads the URL.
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
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SunmoonOverlayDataActivity extends ShowOverlayDataActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Indexed by the zero-based month, so index 0 gives January.
     */
    public final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    /**
     * Runs before onCreate, so the base class sees the favorite type and share subject when it
     * needs them.
     */
    public SunmoonOverlayDataActivity() {
        super();
        
        shareSubject = "[Android] Sun Rise/Set - Marine Weather by Seabright";
        favoriteType = FavoriteType.SUNMOON_STATION;
    }

    @Override
    protected String getServiceUrl(Country c) {
        return "http://mobile.weatherservice.example/offshoreweather/sunmoon.php";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "AndroidSunmoonActivity");
    }

    @Override
    protected String getPage() {
        return "sun-rise-set";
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
                    SunmoonOverlayDataActivity.this.doChangeDateRange();
                }
            });
        }
    }

    private void doChangeDateRange() {
        // Opens on the currently shown date; the picker uses the same zero-based month as the
        // month field.
        Dialog datePicker = new DatePickerDialog(this, this, year, month, day);
        datePicker.setTitle("Select Date");
        datePicker.show();
    }

    /**
     * Stores the picked date in the shared fields and reloads with a freshly built URL.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        buildUrl();

        webview.loadUrl(url);
    }
    
    @Override
    protected void buildUrl(String id, String type, Country country) {
        super.buildUrl("", type, country);

        String[] split = id.split("[|]{1}");
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        Date now = new Date();
        // Whole hours from UTC at this moment, truncated by integer division: -18000000 ms gives
        // -5 and a +5:30 zone gives 5.
        int offset = tz.getOffset(now.getTime()) / (1000 * 60 * 60);
        try {
            url += "&timezone=" + URLEncoder.encode(tz.getDisplayName(tz.inDaylightTime(now), TimeZone.LONG), "UTF-8") 
            + "&offset=" + offset 
            + "&monthStr=" + MONTHS[month] 
            + "&lat=" + split[0] 
            + "&lng=" + split[1] 
            + "&location=" + URLEncoder.encode(split[2], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
