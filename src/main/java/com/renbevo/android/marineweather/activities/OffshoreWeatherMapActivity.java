/*
 * Runs the marine map screen: it hosts a Google Maps fragment, puts station markers, tappable
 * overlays and animated radar tiles on it, and opens detail activities from one shared marker info
 * window. The map, controllers and listeners are built once in init, on the first onResume in
 * which Google Play services reports success, and initComplete keeps the public map-loading
 * methods from doing anything before then. Layer loading is posted 500 ms after each resume
 * through ResourceLoader, which is built with this activity and can reach addStations,
 * addOverlays, initRadar and displayRadarUI. Long-presses reverse-geocode a point on a background
 * task into a sun rise/set marker, and every camera move is written to Preferences, which
 * initLocation reads on the next init.
 */
package com.renbevo.android.marineweather.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.accuweather.marineweather.library.R;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.renbevo.android.marineweather.Dialogs;
import com.renbevo.android.marineweather.ImageOnlyButton;
import com.renbevo.android.marineweather.Preferences;
import com.renbevo.android.marineweather.RadarController;
import com.renbevo.android.marineweather.ResourceLoader;
import com.renbevo.android.marineweather.data.Country;
import com.renbevo.android.marineweather.data.Station;
import com.renbevo.android.marineweather.data.Station.CountryType;
import com.renbevo.android.marineweather.map.MapWrapperLayout;
import com.renbevo.android.marineweather.map.OnInfoWindowElemTouchListener;
import com.renbevo.android.marineweather.map.Overlay;
import com.renbevo.android.marineweather.map.radar.AccuOverlay;
import com.renbevo.android.marineweather.map.radar.AccuTileContainer;
import com.renbevo.android.marineweather.map.radar.AccuTileOverlay;
import com.renbevo.android.marineweather.map.radar.AccuTileProvider;
import com.renbevo.android.marineweather.map.radar.Radar;
import com.renbevo.android.marineweather.utils.AccuAdManager;
import com.renbevo.android.marineweather.utils.AdViewUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.quantcast.measurement.service.QuantcastClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * The four map listener interfaces are registered on the map in init, so none of their callbacks
 * fire before the map exists.
 */
public class OffshoreWeatherMapActivity extends ActionBarActivity implements GoogleMap.OnMapLongClickListener,
		GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener {
	
	private static final String TAG = "OffshoreWeatherMapActivity";
	
	/**
	 * Lowest zoom gotoMyLocation leaves the camera at; a closer current zoom is kept.
	 */
	private final int MY_LOCATION_ZOOM_LEVEL = 9;
	/**
	 * Same kind of zoom floor, used by show(Address) for search results.
	 */
	private final int SEARCH_ZOOM_LEVEL = 12;
	
	public static final int MIN_ZOOM_LEVEL = 1;
	public static final int MAX_ZOOM_LEVEL = 19;
	/**
	 * Upper bound on the radar frames initRadar turns into tile overlays; only the newest frames
	 * are kept.
	 */
	public static final int MAX_ANIMATION_FRAME_COUNT = 6;

	// inner class used to return location info
	public static class MinuteCastLocation {
		/**
		 * Filled by MinuteCastRevGeocodeAsyncTask on its background thread and read in
		 * onPostExecute; state and zip stay empty when no address is found.
		 */
		double lat;
		double lng;
		String location;
		String state;
		String zip;
	}

	/**
	 * Reverse-geocodes the point of a marker that has no snippet and then opens the forecast
	 * through launchMinuteCast; its spinner is stored in the activity's shared progressDialog
	 * field.
	 */
	public class MinuteCastRevGeocodeAsyncTask extends AsyncTask<LatLng, Integer, MinuteCastLocation> {

		private Context context;

		public MinuteCastRevGeocodeAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(context.getText(R.string.getting_location));
			// Not cancelable, so the user cannot dismiss it while the lookup runs. It is dismissed in
			// onPostExecute.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(MinuteCastLocation result) {
			// Dismisses the dialog made in onPreExecute; launchMinuteCast still runs when the
			// lookup failed, with the "Geo Point" label.
			progressDialog.dismiss();
			launchMinuteCast(result.lat, result.lng, result.location, result.state, result.zip);
		}

		@Override
		protected MinuteCastLocation doInBackground(LatLng... params) {
			// Only the first point passed to execute is used.
			LatLng geoPoint = params[0];
			// Fallback label kept when the geocoder throws or returns no address.
			String snippet = "Geo Point";
			String state = "";
			String zip = "";

			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				// Blocking lookup that can use the network, which is why it runs in
				// doInBackground; at most one result is asked for.
				List<Address> addresses = geocoder.getFromLocation(geoPoint.latitude, geoPoint.longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					// Cleared so the label is built only from the address parts that are present.
					snippet = "";
					Address address = addresses.get(0);
					state = address.getAdminArea();
					zip = address.getPostalCode();

					// The separator is added only between parts, e.g. with no locality,
					// sub-locality or sub-admin area, admin area Queensland and a country code AU
					// the label is "Queensland, AU" with no leading comma.
					String div = "";
					if (address.getLocality() != null) {
						snippet = address.getLocality();
					} else if (address.getSubLocality() != null) {
						snippet = address.getSubLocality();
					} else if (address.getSubAdminArea() != null) {
						snippet = address.getSubAdminArea();
					}

					if (snippet.length() > 0) {
						div = ", ";
					}
					if (address.getAdminArea() != null) {
						snippet += div + address.getAdminArea();
						div = ", ";
					}
					if (address.getCountryName() != null) {
						snippet += div + address.getCountryCode();
					}
				}
			} catch (IOException e) {
				// An I/O failure is only logged; the task still returns a location carrying the
				// fallback label.
				e.printStackTrace();
			}

			MinuteCastLocation minuteCastLocation = new MinuteCastLocation();
			minuteCastLocation.lat = geoPoint.latitude;
			minuteCastLocation.lng = geoPoint.longitude;
			minuteCastLocation.location = snippet;
			minuteCastLocation.state = state;
			minuteCastLocation.zip = zip;

			return minuteCastLocation;
		}
	}

	/**
	 * Reverse-geocodes a long-pressed point into a sun rise/set marker, adds it to the map, opens
	 * its info window and pans to it; keeping it in sunmoonMarker is what makes the info window
	 * and otherButtonListener treat it as the sun/moon case.
	 */
	public class RevGeocodeAsyncTask extends AsyncTask<LatLng, Integer, MarkerOptions> {

		private OffshoreWeatherMapActivity activity;
		private GoogleMap googleMap;

		public RevGeocodeAsyncTask(OffshoreWeatherMapActivity activity) {
			this.activity = activity;
			// Map captured at construction; onPostExecute adds the marker to this map.
			this.googleMap = activity.googleMap;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(activity.getText(R.string.getting_location));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(MarkerOptions result) {
			progressDialog.dismiss();
			// Stored so clearMarkers can remove it on the next tap or long-press.
			sunmoonMarker = googleMap.addMarker(result);
			sunmoonMarker.showInfoWindow();
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(result.getPosition()));
		}

		@Override
		protected MarkerOptions doInBackground(LatLng... params) {
			LatLng geoPoint = params[0];
			// Same fallback label as the MinuteCast task when no address comes back.
			String snippet = "Geo Point";

			Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocation(geoPoint.latitude, geoPoint.longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					snippet = "";
					Address address = addresses.get(0);

					String div = "";
					if (address.getLocality() != null) {
						snippet = address.getLocality();
					} else if (address.getSubLocality() != null) {
						snippet = address.getSubLocality();
					} else if (address.getSubAdminArea() != null) {
						snippet = address.getSubAdminArea();
					}

					if (snippet.length() > 0) {
						div = ", ";
					}
					if (address.getAdminArea() != null) {
						snippet += div + address.getAdminArea();
						div = ", ";
					}
					if (address.getCountryName() != null) {
						snippet += div + address.getCountryCode();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The snippet holds the place name; otherButtonListener puts it into the id sent to
			// SunmoonOverlayDataActivity, and the MinuteCast button uses it directly instead of
			// geocoding again.
			return new MarkerOptions().position(geoPoint).title("Sun Rise/Set").snippet(snippet).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.sunmoon_station));
		}

	}

	/**
	 * Null until init runs; onResume uses null to decide that init is still needed.
	 */
	private GoogleMap googleMap = null;
	/**
	 * Set as the last step of init; methods that touch map content do nothing while it is false.
	 */
	private boolean initComplete = false;

	private OnInfoWindowElemTouchListener otherButtonListener;
	private OnInfoWindowElemTouchListener minuteCastButtonListener;
	private Button otherMarkerBtn;
	private View otherMarkerDiv;
	private Button minuteCastBtn;

	/**
	 * One info window view reused for every marker; getInfoContents resets its buttons before each
	 * display.
	 */
	private ViewGroup infoWindow;

	private ResourceLoader resourceLoader = null;
	private Preferences preferences;
	private RadarController radarController = null;
	private ImageView radarKeyImageView = null;
	private TextView radarTimeView = null;
	private LinearLayout radarTimeLayout = null;
	private Menu mainMenu;

	/**
	 * Set when the layers screen is opened so the next onResume reloads through
	 * loadLayersAfterLayersActivityCompleted instead of loadLayersOnResume.
	 */
	private boolean layersActivityRequested = false;
	/**
	 * Main-thread handler that runs the delayed layer-loading runnables.
	 */
	private Handler loadLayersHandler = new Handler();
	/**
	 * Shared by both reverse-geocode tasks; each one replaces it in onPreExecute and dismisses it
	 * in onPostExecute.
	 */
	private ProgressDialog progressDialog = null;

	protected final AccuAdManager mAccuAdManager = new AccuAdManager();

	/**
	 * Marker from the last long-press; at most one exists because clearMarkers runs before a new
	 * one is made.
	 */
	private Marker sunmoonMarker;

	/**
	 * Marker placed where an overlay accepted a tap; overlay holds the matching Overlay and both
	 * are cleared together.
	 */
	private Marker overlayMarker;

	/**
	 * Maps a map marker id to the station it was made for, so clicks and info windows can tell
	 * station markers from the others.
	 */
	private Map<String,Station> markerData = new HashMap<String,Station>();
	private Overlay overlay;
	
	/**
	 * Overlays added since the last clearMap; onMapClick hit-tests the tapped point against these.
	 */
	private Set<Overlay> overlays = new HashSet<Overlay>();
	
	/**
	 * Holds the radar tile overlays, one per animation frame, filled by initRadar.
	 */
	private AccuTileContainer accuTileContainer = new AccuTileContainer();
		
	private Runnable loadLayersAfterLayersActivityCompletedRunnable = new Runnable() {
		public void run() {
			resourceLoader.loadLayersAfterLayersActivityCompleted();
		}
	};

	private Runnable loadLayersOnResumeRunnable = new Runnable() {
		public void run() {
			resourceLoader.loadLayersOnResume();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QuantcastClient.beginSessionWithApiKey(this, getString(R.string.Quantcast_api_key));
		
		setContentView(R.layout.mapview);

		try {
			MapsInitializer.initialize(getApplicationContext());
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

		// Ads on this screen use the "maps" placement, the same name passed to onResume of the ad
		// manager.
		mAccuAdManager.initAmobee(this, (AmobeeAdPlaceholder) this.findViewById(R.id.placeholder), "maps");
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private void initLocation() {
		// Resource defaults handed to Preferences for the case where no camera position has been
		// stored.
		float defaultLat = Float.valueOf(getString(R.string.init_lat));
		float defaultLng = Float.valueOf(getString(R.string.init_lng));
		double lat = preferences.getLat(defaultLat);
		double lng = preferences.getLng(defaultLng);
		int defaultZoom = Integer.valueOf(getString(R.string.init_zoom));
		int zoom = preferences.getZoom(defaultZoom);

		Log.i("init: " + lat + ", " + lng + ", " + zoom);

		// Restores the camera that onCameraChange keeps saving.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
	}
	
	/**
	 * Switches between satellite and normal tiles; before init completes the call has no effect.
	 */
	public void setMapType(boolean satellite) {
		if (initComplete) {
			if (satellite) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			} else {
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
		}
	}

	/**
	 * Google Play services is checked on every resume; when it is not available an error dialog is
	 * shown and neither map setup nor layer loading happens.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Check that Google Play services is available
		int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resp != ConnectionResult.SUCCESS) {
			// getErrorDialog can return null for an error it cannot resolve, so a generic alert is
			// shown instead.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resp, this, 1);
			if (dialog != null) {
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder
						.setMessage("Something went wrong. Please make sure that you have the Play Store installed and that you are connected to the internet. Contact developer with details if this persists.");
				builder.setCancelable(true);
				builder.setPositiveButton("OK", null);
				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			// The map is built only once; later resumes reuse it.
			if (googleMap == null) {
				init();
			}

			// The flag is cleared before the 500 ms delayed reload so a later plain resume takes
			// the other path.
			if (layersActivityRequested) {
				layersActivityRequested = false;
				refreshButtons();
				loadLayersHandler.postDelayed(loadLayersAfterLayersActivityCompletedRunnable, 500);
			} else {
				loadLayersHandler.postDelayed(loadLayersOnResumeRunnable, 500);
			}
		}

		QuantcastClient.resumeSession();
		
		mAccuAdManager.onResume("maps");
		mAccuAdManager.requestNewAd();
		
	}

	/**
	 * Forces the custom map control buttons to redraw after returning from the layers screen.
	 */
	private void refreshButtons() {
		this.findViewById(R.id.zoom_down_btn).invalidate();
		this.findViewById(R.id.zoom_up_btn).invalidate();
		this.findViewById(R.id.layers_btn).invalidate();
		this.findViewById(R.id.myloc_btn).invalidate();
	}

	/**
	 * Builds the map, controllers, buttons, info window and listeners; googleMap and preferences
	 * are set before initLocation and the adapter use them, and initComplete is set only at the
	 * end.
	 */
	private void init() {
		googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
		resourceLoader = new ResourceLoader(this);
		radarController = new RadarController(this);
		radarKeyImageView = (ImageView) findViewById(R.id.radar_key);
		radarTimeView = (TextView) findViewById(R.id.radar_time);
		radarTimeLayout = (LinearLayout) findViewById(R.id.radar_time_layout);

		preferences = new Preferences(this);
		boolean satellite = preferences.getSatelliteState();
		setMapType(satellite);

		ImageOnlyButton zoomOutButton = (ImageOnlyButton) this.findViewById(R.id.zoom_down_btn);
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				googleMap.animateCamera(CameraUpdateFactory.zoomOut());
			}
		});

		ImageOnlyButton zoomInButton = (ImageOnlyButton) this.findViewById(R.id.zoom_up_btn);
		zoomInButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				googleMap.animateCamera(CameraUpdateFactory.zoomIn());
			}
		});

		ImageOnlyButton layersButton = (ImageOnlyButton) this.findViewById(R.id.layers_btn);
		layersButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startLayersPreferenceActivity();
			}
		});

		ImageOnlyButton myLocButton = (ImageOnlyButton) this.findViewById(R.id.myloc_btn);
		myLocButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				gotoMyLocation();
			}
		});

		// Turns on the location layer that gotoMyLocation reads; the built-in zoom and location
		// buttons are switched off in favour of the custom ones.
		googleMap.setMyLocationEnabled(true);

		googleMap.setOnMapLongClickListener(this);
		googleMap.setOnMapClickListener(this);
		googleMap.setOnMarkerClickListener(this);
		googleMap.setOnCameraChangeListener(this);

		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);

		initLocation();

		// Construct our Info window
		infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.info_window, null);
		// Both info-window buttons get underlined text so they read as links.
		minuteCastBtn = (Button) infoWindow.findViewById(R.id.minutecast_btn);
		minuteCastBtn.setPaintFlags(minuteCastBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		otherMarkerBtn = (Button) infoWindow.findViewById(R.id.other_marker_btn);
		otherMarkerDiv = infoWindow.findViewById(R.id.other_marker_div);
		otherMarkerBtn.setPaintFlags(otherMarkerBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// A marker with a snippet, such as the sun/moon marker, supplies the place name directly;
		// station and overlay markers have none, so their point is reverse-geocoded first.
		minuteCastButtonListener = new OnInfoWindowElemTouchListener(minuteCastBtn) {
			@Override
			protected void onClickConfirmed(View v, Marker marker) {
				if (marker.getSnippet() != null) {
					launchMinuteCast(marker.getPosition().latitude, marker.getPosition().longitude, marker
							.getSnippet(), null, null);
				} else {
					new MinuteCastRevGeocodeAsyncTask(v.getContext()).execute(marker.getPosition());
				}
			}
		};

		minuteCastBtn.setOnTouchListener(minuteCastButtonListener);

		// Picks the detail action by marker kind in a fixed order: a station found by marker id,
		// then the sun/moon marker, then the overlay marker; each path also moves the ad location
		// to the marker.
		otherButtonListener = new OnInfoWindowElemTouchListener(otherMarkerBtn) {
			@Override
			protected void onClickConfirmed(View v, Marker marker) {

				Station station = null;
				if (marker.getId() != null) {
					station = markerData.get(marker.getId()); // get data for
																				// the clicked station
				}
				
				if(station != null) {
					// Screen used for station types other than tide and current.
					Class classToStart = StationOverlayDataActivity.class;
					String id = station.getStationId();
					if (station.getType() == Station.Type.tide) {
						classToStart = TideOverlayDataActivity.class;
					} else if (station.getType() == Station.Type.current) {
						classToStart = CurrentOverlayDataActivity.class;
					}			
	
					Intent intent = new Intent(v.getContext(), classToStart);
					intent.putExtra("id", id);
	
					// The country extra follows the station's country type; the three UK types all
					// become uk, and any other type adds no country extra.
					intent.putExtra("type", station.getCountryType().name());
					if (station.getCountryType() == CountryType.au) {
						intent.putExtra("country", Country.au.name());
					} else if (station.getCountryType() == CountryType.usa) {
						intent.putExtra("country", Country.usa.name());
					} else if (station.getCountryType() == CountryType.uk
								|| station.getCountryType() == CountryType.UK_AC_POL
								|| station.getCountryType() == CountryType.UK_GOV_UKHO_EASYTIDE) {
						intent.putExtra("country", Country.uk.name());
					}
					
					addLocation(marker.getPosition().latitude, marker.getPosition().longitude);
					
					startActivity(intent);
				} else if (sunmoonMarker != null) {
					// Id format is lat|lng|place, e.g. 50.3|-4.1|Plymouth, England, GB.
					String id = sunmoonMarker.getPosition().latitude + "|" + sunmoonMarker.getPosition().longitude
							+ "|" + sunmoonMarker.getSnippet();
	
					Intent intent = new Intent(v.getContext(), SunmoonOverlayDataActivity.class);
	
					intent.putExtra("id", id);
					intent.putExtra("type", Country.usa.name());
					intent.putExtra("country", Country.usa.name());
	
					addLocation(sunmoonMarker.getPosition().latitude, sunmoonMarker.getPosition().longitude);
					
					startActivity(intent);
				} else if (overlayMarker != null) {
					// The overlay handles the tap itself; no activity is started on this path.
					overlay.onTap(v.getContext());
					addLocation(overlayMarker.getPosition().latitude, overlayMarker.getPosition().longitude);
				}
			}
		};

		otherMarkerBtn.setOnTouchListener(otherButtonListener);

		// We want to reuse the info window for all the markers,
		// so lets create only one class member instance
		MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) this.findViewById(R.id.map_relative_layout);

		// Passes 30 dp converted to pixels, e.g. 45 on a screen with density 1.5.
		mapWrapperLayout.init(googleMap, getPixelsFromDp(this, 30.0f));

		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the default window frame and makes the map ask
				// getInfoContents for the body.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {

				// Both touch listeners need the marker being shown so their click handlers act on
				// it.
				minuteCastButtonListener.setMarker(marker);
				otherButtonListener.setMarker(marker);
				
				// Reset to visible each time because the overlay case below may have hidden them
				// for an earlier marker.
				otherMarkerBtn.setVisibility(View.VISIBLE);
				otherMarkerDiv.setVisibility(View.VISIBLE);

				Station station = null;
				if (marker.getId() != null) {
					station = markerData.get(marker.getId());
				}

				// Same lookup order as otherButtonListener, so the button label always matches the
				// action the button takes.
				if (station != null) {
					String otherName = "Station";
					if (station.getType() == Station.Type.tide) {
						otherName = "Tide";
					} else if (station.getType() == Station.Type.current) {
						otherName = "Current";
					}

					otherMarkerBtn.setText(otherName);
				} else if (sunmoonMarker != null) {
					otherMarkerBtn.setText("Sun Rise/Set");
				} else if (overlayMarker != null) {
					if(overlay.getInfoWindowTitle() != null) {
						otherMarkerBtn.setText(overlay.getInfoWindowTitle());
					} else {
						otherMarkerBtn.setVisibility(View.GONE);
						otherMarkerDiv.setVisibility(View.GONE);
					}
				}

				// We must call this to set the current marker and
				// infoWindow references
				// to the MapWrapperLayout
				mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
				return infoWindow;
			}
		});

		initComplete = true;
	}

	private void addLocation(double latitude, double longitude) {

		// Points ads at a tapped place as a weather location, with no state or postal code.
		mAccuAdManager.updateAdParameters(latitude, longitude, AdViewUtil.LatLngType.weather, null, null);
		
	}

	/**
	 * Builds the id as lat|lng|location, e.g. 27.5|-82.4|Tampa, FL, US, and always sends usa for
	 * type and country; state and zip go only to the ad parameters and are null when called from a
	 * marker with a snippet.
	 */
	private void launchMinuteCast(double latitude, double longitude, String location, String state, String zip) {
		String id = latitude + "|" + longitude + "|" + location;

		Intent intent = new Intent(OffshoreWeatherMapActivity.this, MinuteCastOverlayDataActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", Country.usa.name());
		intent.putExtra("country", Country.usa.name());
		
		mAccuAdManager.updateAdParameters(latitude, longitude, AdViewUtil.LatLngType.weather, state, zip);

		startActivity(intent);
	}

	// convert from dip to pixels for infoWindow
	public static int getPixelsFromDp(Context context, float dp) {
		// Scales by density and rounds to nearest by adding 0.5 before truncating: 30 dp at
		// density 1.5 gives 45.5, cast to 45.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) ((dp * scale) + 0.5f);
	}

	/**
	 * Radar is paused here and again in onStop and onDestroy; the null check covers a resume in
	 * which init never ran.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (radarController != null) {
			radarController.pause();
		}
		QuantcastClient.pauseSession();
		
		mAccuAdManager.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of finishing the activity, so the
		// map and its state stay alive; other keys get the default handling.
		boolean next = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			moveTaskToBack(true);
			break;
		default:
			next = super.onKeyDown(keyCode, event);
		}
		return next;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.map_menu, menu);
		// The upgrade entry is shown only when the is_free resource reads true, ignoring case.
		if (!getString(R.string.is_free).equalsIgnoreCase("true")) {
			menu.findItem(R.id.upgrade_item).setVisible(false);
		}
		// Kept so the hardware menu key in onKeyUp can trigger the settings item.
		mainMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_MENU:
				if (mainMenu != null) {
					// Opens settings directly instead of the overflow menu; the event still goes
					// on to the superclass.
					mainMenu.performIdentifierAction(R.id.settings_item, 0);
				}
				break;
		}
	
		return super.onKeyUp(keycode, e);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean next = true;
		int itemId = item.getItemId();
		if (itemId == R.id.about_item) {
			Intent aboutIntent = new Intent(this, WebpageActivity.class);
			aboutIntent.putExtra(WebpageActivity.URL_EXTRA, Country.getAboutUrl(this));
			startActivity(aboutIntent);
		} else if (itemId == R.id.help_item) {
			Intent helpIntent = new Intent(this, WebpageActivity.class);
			helpIntent.putExtra(WebpageActivity.URL_EXTRA, Country.getHelpUrl(this));
			startActivity(helpIntent);
		} else if (itemId == R.id.layers_item) {
			startLayersPreferenceActivity();
		} else if (itemId == R.id.my_location_item) {
			gotoMyLocation();
		} else if (itemId == R.id.upgrade_item) {
			// UK builds use the plain pro package; any other country inserts its name, e.g. au
			// gives the ".au.pro" package.
			String uri = "market://details?id=com.renbevo.android.marineweather.pro";
			if (Country.get(this) != Country.uk) {
				uri = "market://details?id=com.renbevo.android.marineweather." + Country.get(this).name() + ".pro";
			}
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
			startActivity(goToMarket);
		} else if (itemId == R.id.share_item) {
			startShareActivity();
		} else if (itemId == R.id.favorites_item) {
			startFavoritesActivity();
		} else if (itemId == R.id.search_item) {
			Dialogs.getSearchDialog(this).show();
		} else {
			// Unhandled items return false so the system can process them.
			next = false;
		}
		
		return next;
	}

	private void startFavoritesActivity() {
		Intent intent = new Intent(this, FavoritesActivity.class);
		startActivity(intent);
	}

	private void startShareActivity() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.menu_share_subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.menu_share_body));
		Intent chooser = Intent.createChooser(sendIntent, getText(R.string.menu_share_chooser));
		startActivity(chooser);
	}

	private void startLayersPreferenceActivity() {
		// Read and cleared by the next onResume.
		layersActivityRequested = true;
		startActivity(new Intent(this, LayersPreferenceActivity.class));
	}

	private void gotoMyLocation() {

		// getMyLocation is null until the location layer has a fix, so a toast is shown instead.
		if (googleMap != null && googleMap.getMyLocation() != null) {
			Location firstLoc = googleMap.getMyLocation();

			float zoom = googleMap.getCameraPosition().zoom;
			// Keeps closer zooms: 12 stays 12, 5 becomes 9.
			if (zoom < MY_LOCATION_ZOOM_LEVEL) {
				zoom = MY_LOCATION_ZOOM_LEVEL;
			}
			
			mAccuAdManager.updateAdParameters(firstLoc.getLatitude(), firstLoc.getLongitude(), AdViewUtil.LatLngType.physical, null, null);
			// The device position is sent as a physical location, unlike the weather type used for
			// tapped places.
			mAccuAdManager.requestNewAd();
			
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstLoc.getLatitude(), firstLoc
					.getLongitude()), zoom));
			
		} else {
			Toast.makeText(this, "Current location unavailable!", Toast.LENGTH_SHORT).show();
		}
	}

	public void show(Address address) {
		// Same floor rule with 12: a current zoom of 15 stays 15, 7 becomes 12; ads get the
		// address's state and postal code.
		float zoom = googleMap.getCameraPosition().zoom;
		if (zoom < SEARCH_ZOOM_LEVEL) {
			zoom = SEARCH_ZOOM_LEVEL;
		}
		
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), zoom));
		
		mAccuAdManager.updateAdParameters(address.getLatitude(), address.getLongitude(), AdViewUtil.LatLngType.weather, address.getAdminArea(), address.getPostalCode());
		mAccuAdManager.requestNewAd();
	}

	public RadarController getRadarController() {
		return radarController;
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (radarController != null) {
			radarController.pause();
		}
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (radarController != null) {
			radarController.pause();
		}
		
		QuantcastClient.endSession(this);
	}

	/**
	 * Removes only the sun/moon and overlay markers; station markers and their markerData entries
	 * stay. overlay is cleared with its marker so the info-window button cannot reach an old
	 * overlay.
	 */
	public void clearMarkers() {
		if (sunmoonMarker != null) {
			sunmoonMarker.hideInfoWindow();
			sunmoonMarker.remove();
			sunmoonMarker = null;
		}

		if (overlayMarker != null) {
			overlayMarker.hideInfoWindow();
			overlayMarker.remove();
			overlayMarker = null;
			overlay = null;
		}
	}

	public GoogleMap getGoogleMap() {
		return googleMap;
	}

	public void addOverlays(List<? extends Overlay> overlays) {
		// Does nothing before init completes; each overlay is kept for hit-testing and has add
		// called with this activity, and the set stores an equal overlay only once.
		if (initComplete) {
			this.overlays.addAll(overlays);
			for (Overlay overlay : overlays) {
				overlay.add(this);
			}
		}
	}
	
	/**
	 * One marker per station with the shared icon, recorded by marker id; the markers get no title
	 * or snippet, which sends the MinuteCast button through reverse geocoding.
	 */
	public void addStations(List<Station> stations, BitmapDescriptor icon) {
		if (initComplete) {			
			for (Station station : stations) {
				Marker marker = googleMap.addMarker(new MarkerOptions().position(station.getCoordinate()).icon(icon));
				markerData.put(marker.getId(), station);
			}
		}
	}
	
	public void clearMap() {
		if (initComplete) {
			// Pauses the radar controller before the map, the overlay set and the marker map are
			// all cleared.
			radarController.pause();
			googleMap.clear();
			overlays.clear();
			markerData.clear();
		}
	}

	public void onMapLongClick(LatLng point) {
		// Active only when the sun/moon setting is on; gives a 50 ms vibration, removes the
		// previous marker and starts the reverse-geocode task.
		if (preferences.getSunmoonState()) {
			Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				v.vibrate(50);
			}

			clearMarkers();
			new RevGeocodeAsyncTask(this).execute(point);
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// Every tap first removes the sun/moon and overlay markers; a new marker is placed only
		// for the first overlay, in the set's undefined iteration order, whose isTap accepts the
		// point.
		clearMarkers();
		for (Overlay overlay : this.overlays) {
			if (overlay.isTap(point, this)) {
				MarkerOptions markerOptions = new MarkerOptions().position(point).title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.sunmoon_station));
				this.overlayMarker = googleMap.addMarker(markerOptions);
				this.overlay = overlay;
				overlayMarker.showInfoWindow();
				googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
				break;
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Station markers get their window opened explicitly, while all markers fall through to
		// the map's default click handling.
		Station station = markerData.get(marker.getId());
		if (station != null) {
			marker.showInfoWindow();
		}

		return false; // allow default behavior
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Runs on every camera move so the latest position persists; zoom is truncated, e.g. 9.7
		// is saved as 9.
		preferences.setState("lat", (float) position.target.latitude);
		preferences.setState("lng", (float) position.target.longitude);
		preferences.setState("zoom", (int) position.zoom);
	}

	/**
	 * Replaces the radar animation with one overlay of 256 px tiles per frame id, taken from the
	 * end of the frames array: with 10 frames indices 4 to 9 are used, with 3 frames 0 to 2. Only
	 * the newest frame starts visible. A JSON error is logged, keeps any frames already added and
	 * skips radarController.init.
	 */
	public void initRadar(AccuOverlay accuOverlay) {
		if (initComplete){
			accuTileContainer.clearOverlays();
			try {
				JSONArray frames = accuOverlay.getJsonObject().getJSONArray("frames");
				String url = accuOverlay.getJsonObject().getString("url");
				int numberOfAnimationFrames = Math.min(MAX_ANIMATION_FRAME_COUNT, frames.length());
				for (int i = 0; i < numberOfAnimationFrames; i++) {
					int frameIndex = frames.length() - numberOfAnimationFrames + i;
					String frameId = (String) frames.get(frameIndex);						
					AccuTileProvider tileProvider = new AccuTileProvider(256, 256, frameId, url);
					TileOverlay tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
					
					if (i != numberOfAnimationFrames - 1) {
						tileOverlay.setVisible(false);
					} else {
						tileOverlay.setVisible(true);
					}
					
					accuTileContainer.addTileOverlay(new AccuTileOverlay(frameId, tileOverlay));						
				}
				
				radarController.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateRadarTime(String time) {
		// radarTimeView is looked up in init, so this relies on init having run.
		radarTimeView.setText(time);
		radarTimeView.invalidate();
	}
	
	/**
	 * Radar.none hides the key, time and time layout with INVISIBLE, which keeps their space;
	 * other values set the key image first. The shown state is saved under btn_next_radar before
	 * the radar button is redrawn.
	 */
	public void displayRadarUI(Radar radar) {
		if (initComplete) {
			boolean show = radar != Radar.none;
			
			if (show) {	
				radarKeyImageView.setImageResource(radar.getKeyImageResource());
			}
			
			this.preferences.setState("btn_next_radar", show);			
						
			radarKeyImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			radarTimeView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			radarTimeLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);			
	
			this.radarController.redrawRadarButton();
			radarKeyImageView.invalidate();
			radarTimeLayout.invalidate();
		}
	}

	public void hideRadarTiles(int frame) {
		accuTileContainer.hideTiles(frame);
	}

	/**
	 * Shows the tiles of one frame through the container and updates the time label from that
	 * frame's timestamp.
	 */
	public void showRadarTiles(int frame) {
		accuTileContainer.showTiles(frame);
		updateRadarTime(accuTileContainer.buildTimestamp(frame));
	}
}
