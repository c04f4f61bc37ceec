/*
 * Configures the shared overlay data screen for live weather stations: the share subject, the
 * LIVE_STATION favorite type, the page name "stations", and a service URL chosen by country. The
 * usa edition gets one host and every other country the other.
 */
package com.renbevo.android.marineweather.activities;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;

public class StationOverlayDataActivity extends ShowOverlayDataActivity {

    public StationOverlayDataActivity() {
        super();
        
        shareSubject = "[Android] Weather Station - Marine Weather by Seabright";
        favoriteType = FavoriteType.LIVE_STATION;
    }
    
    @Override
    protected String getServiceUrl(Country c) {
        return c == Country.usa 
                ? "http://mobile.weatherservice.example/offshoreweather/station.php"
                : "http://www.marinesite.example/station";
    }
    
    @Override
    protected String getPage() {
        return "stations";
    }
}
