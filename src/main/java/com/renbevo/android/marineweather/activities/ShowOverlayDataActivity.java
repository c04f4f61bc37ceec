/*
 * Shows a station's marine data page in a WebView and keeps the station's favorite state in sync
 * between a local database, the action-bar menu and the page itself. onCreate reads the station
 * from the intent, looks up any stored favorite id, builds a query URL through overridable hooks
 * (getServiceUrl, getPage, buildUrl) and loads it. The page calls back through a JavaScript bridge
 * to set the title, toggle the favorite or refresh, and the menu offers the same actions. Sharing
 * fetches a plain-text version of the page on a worker thread and hands the result to a
 * main-thread Handler that opens a send chooser.
 */
package com.renbevo.android.marineweather.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.accuweather.marineweather.library.R;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.renbevo.android.marineweather.Dialogs;
import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.FavoriteType;
import com.renbevo.android.marineweather.db.FavoritesDBAdapter;
import com.renbevo.android.marineweather.db.FavoritesDBAdapter2;
import com.renbevo.android.marineweather.utils.AccuAdManager;
import com.renbevo.android.marineweather.utils.ResourceLoaderUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.Calendar;

public class ShowOverlayDataActivity extends ActionBarActivity {

    /**
     * Created in onCreate; refresh, onDateSet handlers and the share dialogs all depend on it
     * being set.
     */
    protected WebView webview = null;
    
    /**
     * Initialised in onCreate with the subclass page name and then follows onResume/onPause.
     */
    protected final AccuAdManager mAccuAdManager = new AccuAdManager();
    
 // The subject to include in the email
    protected String shareSubject = null;
    
    /**
     * Subclasses assign this in their constructors; onCreate and toggleFavorite read its code for
     * every database call.
     */
    protected FavoriteType favoriteType = null;
    
    /**
     * Full query URL. buildUrl rebuilds it from scratch, refresh rewrites its favorite flag, and
     * the share thread derives the text URL from it.
     */
    protected String url = null;

    /**
     * Set by the page through setTitleCallback; adding a favorite is refused until it is non-null.
     */
    private String dataTitle = null;

    protected String stationId = null;

    /**
     * Falls back to the country name when the intent has no "type" extra.
     */
    protected String type = null;

    protected Country country = null;

    /**
     * Zero-based like Calendar.MONTH; buildUrl adds one when writing the query.
     */
    protected int month = -1;

    protected int day = -1;

    protected int year = -1;
    
    /**
     * True between the start/resume callbacks and the pause/stop/destroy callbacks, so WebView
     * errors only raise a dialog while the activity is on screen.
     */
    private boolean isAlive = false;
    
    /**
     * Links whose URL contains this name, in any letter case, open in ImageUrlActivity instead of
     * an external browser.
     */
    public final String IMAGE_PAGE = "sstImage.php";
    
    /**
     * Kept from onCreateOptionsMenu so toggleFavorite and the menu key can change items later.
     */
    private Menu mainMenu;

    private FavoritesDBAdapter favoritesDbAdapter = null;
    
    private FavoritesDBAdapter2 favoritesDbAdapter2 = null;
    
    /**
     * Row id of this station in the favorites table, or -1 when it is not a favorite.
     */
    private long favoriteId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuantcastClient.beginSessionWithApiKey(this, getString(R.string.Quantcast_api_key));
        
        isAlive = true;

        Intent intent = getIntent();
        stationId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        country = Country.valueOf(intent.getStringExtra("country"));
        if (type == null) type = country.name();
        
        // The adapter chosen here by the device country must match the branch in toggleFavorite,
        // which reuses the same field.
        if (Country.get(this) == Country.usa) {
            favoritesDbAdapter = new FavoritesDBAdapter(this);
            favoritesDbAdapter.open();
            
            Cursor favoriteCursor = favoritesDbAdapter.fetchFavorite(stationId, type, favoriteType.getCode());
            // Only an exact single match counts; zero or several rows leave favoriteId at -1 and
            // the page starts as non-favorite.
            if (favoriteCursor != null && favoriteCursor.getCount() == 1) {
                favoriteId = favoriteCursor.getLong(0);
            }
            if (favoriteCursor != null) favoriteCursor.close();
            favoritesDbAdapter.close();
        } else {
            favoritesDbAdapter2 = new FavoritesDBAdapter2(this);
            favoritesDbAdapter2.open();
            
            Cursor favoriteCursor = favoritesDbAdapter2.fetchFavorite(stationId, type, favoriteType.getCode());
            if (favoriteCursor != null && favoriteCursor.getCount() == 1) {
                favoriteId = favoriteCursor.getLong(0);
            }
            if (favoriteCursor != null) favoriteCursor.close();
            favoritesDbAdapter2.close();
        }
        
        Log.i(url);

        setContentView(R.layout.overlay_data_view);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        
        mAccuAdManager.initAmobee(this, (AmobeeAdPlaceholder) this.findViewById(R.id.placeholder), getPage());

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_1);

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Javascript inabled on webview
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The progress meter will automatically disappear when we reach 100%
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }

            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.i(message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            // Any load error becomes a plain alert with the WebView's description, skipped when
            // the activity is paused.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (isAlive) {
                    AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage(description);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.show();
                }
            }

            // Returning true in both branches means the WebView never follows a clicked link
            // itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().contains(IMAGE_PAGE.toLowerCase())) {
                    Intent intent = new Intent(webview.getContext(), ImageUrlActivity.class);
                    intent.putExtra(ImageUrlActivity.URL_EXTRA, url);
                    startActivity(intent);
                } else {
                    loadBrowser(url);
                    return true;
                }
                
                return true;
            }
        });

        // The page opens on today's date; the date fields feed buildUrl below.
        Calendar cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        buildUrl();

        webview.loadUrl(url);

        // Registered after loadUrl; subclasses add a second bridge under their own name.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
    }
    
    protected String getPage() {
        return "";
    }
    
    protected void buildUrl() {
        buildUrl(stationId, type, country);
    }
    
    protected String getServiceUrl(Country c) {
        return null;
    }

    /**
     * Assembles the query as id, day, one-based month, year, a pro flag from the is_free string,
     * the type for non-USA countries, the current favorite state and the app version. For example
     * Calendar.MONTH 2 (March) is sent as month=3.
     */
    protected void buildUrl(String id, String type, Country country) {
        url = getServiceUrl(country);
        url += "?id=" + id;
        url += "&day=" + day;
        url += "&month=" + (month + 1);
        url += "&year=" + year;

        // Any value other than "true", ignoring case, counts as the paid build and sends pro=1.
        if (getString(R.string.is_free).equalsIgnoreCase("true")) {
            url += "&pro=0";
        } else {
            url += "&pro=1";
        }

        if (country != Country.usa) {
            url += "&type=" + type;
        }

        url += "&isFavorite=" + (favoriteId > 0 ? "true" : "false");

        url += "&version=" + Dialogs.getVersionName(this, Dialogs.class);
        
        Log.i(url);
    }

    /**
     * Methods here are called from page script; those that touch the menu, database or WebView are
     * posted to the UI thread.
     */
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Runs on the bridge's calling thread and only stores the string.
         */
        public void setTitleCallback(String title) {
            ((ShowOverlayDataActivity) mContext).setDataTitle(title);
        }
        
        public void toggleFavorite() {
            runOnUiThread(new Runnable() {
                public void run() {
                    ((ShowOverlayDataActivity) mContext).toggleFavorite(); 
                }
            });
        }
        
        public void refresh() {
            runOnUiThread(new Runnable() {
                public void run() {
                    ((ShowOverlayDataActivity) mContext).refresh(); 
                }
            });
        }
    }

    private void loadBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        isAlive = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isAlive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        QuantcastClient.resumeSession();
        mAccuAdManager.onResume(getPage());
        mAccuAdManager.requestNewAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAlive = false;
        QuantcastClient.pauseSession();
        mAccuAdManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        isAlive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        QuantcastClient.endSession(this);
    }
    
    /**
     * favoriteId decides which of the add/remove items is visible, so only one favorite action
     * shows at a time.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.overlay_menu, menu);
        if (favoriteId < 0) {
            menu.findItem(R.id.add_favorite_item).setVisible(true);
            menu.findItem(R.id.remove_favorite_item).setVisible(false);
        } else {
            menu.findItem(R.id.add_favorite_item).setVisible(false);
            menu.findItem(R.id.remove_favorite_item).setVisible(true);
        }
        mainMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The hardware menu key fires the settings item once the options menu exists.
     */
    public boolean onKeyUp(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                if (mainMenu != null) 
                    mainMenu.performIdentifierAction(R.id.settings_item, 0);
                
                break;
        }

        return super.onKeyUp(keycode, e);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == R.id.refresh_item) {
            refresh();
        } else if (itemId == R.id.add_favorite_item) {
            toggleFavorite();
        } else if (itemId == R.id.remove_favorite_item) {
            toggleFavorite();
        } else if (itemId == R.id.share_item) {
            // The network fetch runs on a new thread; GetShareTextRunnable reports back through
            // mainThreadHandler.
            new Thread(new GetShareTextRunnable()).start();
        } else {
            result = false;
        }
        return result;
    }
    
    /**
     * Removes whichever favorite flag the URL carries and appends the current one, so a reload
     * reflects favorites changed since the last load. Other query parameters, such as an added
     * range, are kept.
     */
    private void refresh() {
        url = url.replace("&isFavorite=true", "");
        url = url.replace("&isFavorite=false", "");
        url = url + "&isFavorite=" + (favoriteId > 0 ? "true" : "false");
        webview.loadUrl(url);
    }

    /**
     * Adds the station when favoriteId is -1, otherwise deletes it and resets to -1; after either,
     * the menu items swap and the page's own button is updated through setWebviewFavoriteButton.
     */
    private void toggleFavorite() {
        if (favoriteId < 0) {
            if (dataTitle != null) {
                if (Country.get(this) == Country.usa) {
                    favoritesDbAdapter.open();
                    favoriteId = favoritesDbAdapter.createFavorite(stationId, type, favoriteType.getCode(), dataTitle, country.name());
                    favoritesDbAdapter.close();
                } else {
                    favoritesDbAdapter2.open();
                    favoriteId = favoritesDbAdapter2.createFavorite(stationId, type, favoriteType.getCode(), dataTitle, country.name());
                    favoritesDbAdapter2.close();
                }
                Toast.makeText(this, "Added to Favorites!", Toast.LENGTH_SHORT).show();
                mainMenu.findItem(R.id.add_favorite_item).setVisible(false);
                mainMenu.findItem(R.id.remove_favorite_item).setVisible(true);
                setWebviewFavoriteButton(true);
            } else {
                Toast.makeText(this, "Please wait for the page to load!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Country.get(this) == Country.usa) {
                favoritesDbAdapter.open();
                favoritesDbAdapter.deleteFavorite(favoriteId);
                favoriteId = -1;
                favoritesDbAdapter.close();
            } else {
                favoritesDbAdapter2.open();
                favoritesDbAdapter2.deleteFavorite(favoriteId);
                favoriteId = -1;
                favoritesDbAdapter2.close();
            }
            Toast.makeText(this, "Removed from Favorites!", Toast.LENGTH_SHORT).show();
            mainMenu.findItem(R.id.add_favorite_item).setVisible(true);
            mainMenu.findItem(R.id.remove_favorite_item).setVisible(false);
            setWebviewFavoriteButton(false);
        }
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public String getDataTitle() {
        return this.dataTitle;
    }
    
    /**
     * Calls the page's setFavorite function with the string "true" or "false".
     */
    public void setWebviewFavoriteButton(boolean isFavorite) {
        Log.i("webview.loadUrl javascript:setFavorite(\"" + isFavorite + "\")");
        webview.loadUrl("javascript:setFavorite(\"" + isFavorite + "\")"); 
    }
    
    private final int START_DIALOG_MSG = 1;
    private final int STOP_DIALOG_MSG = 2;
    private ProgressDialog progressDialog = null;
    private String text = null;
    
    /**
     * Created on the thread that constructs the activity, so its messages run on the main thread.
     * arg1 carries the message kind rather than what.
     */
    private Handler mainThreadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == START_DIALOG_MSG) {
                progressDialog = new ProgressDialog(webview.getContext());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading share text...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (msg.arg1 == STOP_DIALOG_MSG) {
                // text is the shared field written by the share thread; a null value, left when
                // the fetch throws, shows an error instead of the chooser.
                progressDialog.dismiss();
                if (text != null) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);

                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(webview.getContext()).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Share text unavailable");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.show();
                }
            }

        }
    };
    
    /**
     * Sends START before the fetch and STOP after it, in that order on the same queue, so the
     * progress dialog always exists when STOP dismisses it.
     */
    class GetShareTextRunnable implements Runnable {
        public void run() {
            Message msg = mainThreadHandler.obtainMessage();
            msg.arg1 = START_DIALOG_MSG;
            mainThreadHandler.sendMessage(msg);
            
            try {
                String urlStr = url;
                // Asks the service for text output, either by switching an existing output=html
                // parameter or by appending output=text.
                if (urlStr.contains("output=html")) {
                    urlStr = urlStr.replace("output=html", "output=text");
                } else {
                    urlStr += "&output=text";
                }
                text = ResourceLoaderUtil.getUrlContents(urlStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            msg = mainThreadHandler.obtainMessage();
            msg.arg1 = STOP_DIALOG_MSG;
            mainThreadHandler.sendMessage(msg);
            
        }
    }

}
