/*
 * Configures the shared overlay data screen for marine forecasts: the share subject, the favorite
 * type stored with a favorite, the page name "forecast", and a service URL chosen by country. The
 * usa edition gets one host and every other country the other.
 */
package com.renbevo.android.marineweather.activities;

import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;

public class ForecastOverlayDataActivity extends ShowOverlayDataActivity {

    public ForecastOverlayDataActivity() {
        super();
        
        shareSubject = "[Android] Marine Forecast - Marine Weather by Seabright";
        favoriteType = FavoriteType.FORECAST;
    }
    
    @Override
    protected String getServiceUrl(Country c) {
        return c == Country.usa 
                ? "http://mobile.weatherservice.example/offshoreweather/forecast.php"
                : "http://www.marinesite.example/forecast";
    }
    
    @Override
    protected String getPage() {
        return "forecast";
    }
}
