/*
 * Loads the map's data layers on a background thread and hands each result to
 * OffshoreWeatherMapActivity on the main thread through a Handler. The layers are forecast zones,
 * MinuteCast zones, tide stations, current stations, radar tile data and live weather stations.
 * load reads Preferences to pick each enabled layer whose cache is empty, builds a list of
 * progress labels and a per-item progress step, and starts LoadResourcesRunnable. The runnable
 * posts START_DIALOG_MSG, runs the chosen loaders one after another, and finishes with
 * STOP_DIALOG_MSG; each loader stores its result in a shared field, bumps msgCount and posts its
 * id. Preferences and marker icons are created lazily by init, so a public load entry point must
 * run before anything reads them.
 */
package com.renbevo.android.marineweather;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renbevo.android.marineweather.activities.ForecastOverlayDataActivity;
import com.renbevo.android.marineweather.activities.OffshoreWeatherMapActivity;
import com.renbevo.android.marineweather.data.Station;
import com.renbevo.android.marineweather.data.ZonePlacemark;
import com.renbevo.android.marineweather.map.ZoneOverlay;
import com.renbevo.android.marineweather.map.radar.AccuOverlay;
import com.renbevo.android.marineweather.map.radar.Radar;
import com.renbevo.android.marineweather.tides.TideStationProtos;
import com.renbevo.android.marineweather.utils.ResourceLoaderUtil;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ResourceLoader
{
	/**
	 * Each value is sent in Message.arg1 so the main-thread handler knows which step has finished.
	 */
	public static final int ZONE_OVERLAYS_LOADED_MSG		= 1;
	public static final int START_DIALOG_MSG				= 2;
	public static final int STOP_DIALOG_MSG					= 4;
	public static final int STATIONS_OVERLAYS_PARSED_MSG 	= 5;
	public static final int FORECAST_OVERLAYS_PARSED_MSG 	= 6;
	public static final int TIDE_OVERLAYS_PARSED_MSG 		= 7;
	public static final int RADAR_PARSED_MSG				= 8;
	public static final int CURRENT_OVERLAYS_PARSED_MSG		= 9;
	public static final int MINUTECAST_OVERLAYS_PARSED_MSG	= 10;

	/**
	 * Names of files in the app's assets folder; the loaders open them through AssetManager.
	 */
	private static final String KML_FORECAST_URL 			= "forecast.kml";
	private static final String KML_MINUTECAST_URL			= "minutecast.kml";
	private static final String PROTOC_TIDE_URL				= "tideStations.protoc";
	private static final String PROTOC_CURRENT_URL			= "currents.protoc";
	
	private OffshoreWeatherMapActivity mapActivity 			= null;
	private ProgressDialog progressDialog 					= null;
	/**
	 * Cached layer data, written by the background loaders and read by the handler. A non-null
	 * list (for the zone lists, a non-empty one) stops load from fetching that layer again.
	 */
	private List<Station> currentStationItemizedOverlay		= null;
	private List<Station> liveWeatherStationItemizedOverlay = null;
	private List<ZoneOverlay> forecastOverlays				= null;
	private List<ZoneOverlay> minuteCastOverlays			= null;
	private AccuOverlay accuOverlay							= null;
	private List<Station> tideStations						= null;
	private BitmapDescriptor liveWeatherStationDrawable		= null;
	private BitmapDescriptor tideStationDrawable			= null;
	private BitmapDescriptor currentStationDrawable			= null;
	private boolean loadStations							= false;
	private boolean loadRadar								= false;
	private boolean loadForecastZones						= false;
	private boolean loadTides								= false;
	private boolean loadMinuteCast							= false;
	private boolean loadCurrents							= false;
	/**
	 * How far the progress bar moves for each finished item. For example, 3 items give 100 / 3 =
	 * 33, so the bar stops at 99.
	 */
	private	int increment									= -1;
	private List<String> messages							= null;
	/**
	 * Index into messages. run resets it to 0, and each loader adds one before it posts, so the
	 * handler then shows the label for the next step.
	 */
	private int msgCount									= -1;
	/**
	 * When true, the stop message clears the map and adds back every enabled layer that is cached.
	 */
	private boolean updateLayers							= false;
	
	private Thread fetchOverlaysJob							= null;
	private Preferences preferences							= null;
	private boolean initLoadComplete						= false;

	private Date now										= null;
	private Date lastUpdated								= new Date();
	/**
	 * Ten minutes in milliseconds (600000), the least time between radar refreshes on resume.
	 */
	private final int  UPDATE_OFFSET						= 10 * 60 * 1000;

	
    public ResourceLoader(OffshoreWeatherMapActivity mapActivity) {
        this.mapActivity = mapActivity;
	}
	
	/**
	 * Builds the three marker icons and the Preferences instance. Both public entry points call it
	 * when preferences is still null.
	 */
	private void init(OffshoreWeatherMapActivity mapActivity)
	{
        liveWeatherStationDrawable = BitmapDescriptorFactory.fromResource(com.accuweather.marineweather.library.R.drawable.live_weather_station);
        tideStationDrawable = BitmapDescriptorFactory.fromResource(com.accuweather.marineweather.library.R.drawable.tide_station);
		currentStationDrawable = BitmapDescriptorFactory.fromResource(com.accuweather.marineweather.library.R.drawable.current_station);
		preferences = new Preferences(mapActivity);
	}

	/**
	 * A Handler made with no arguments binds to the looper of the thread that creates it, here the
	 * thread that constructs ResourceLoader. All map and dialog calls in handleMessage run on that
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mainThreadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// This case only moves the bar; it adds no layer and changes no label.
			if(msg.arg1 == ZONE_OVERLAYS_LOADED_MSG)
			{
				progressDialog.incrementProgressBy(increment);
			}
			else if(msg.arg1 == FORECAST_OVERLAYS_PARSED_MSG)
			{
				// An empty forecast list counts as a failure, the same as null.
				if(forecastOverlays == null || forecastOverlays.isEmpty())
					Toast.makeText(mapActivity,"Unable to parse forecast zones.", Toast.LENGTH_SHORT).show();
				else
					mapActivity.addOverlays(forecastOverlays);
				progressDialog.incrementProgressBy(increment);
				// The loader raised msgCount before posting, so this shows the label of the step
				// that comes next. For example, after the first of two loads, msgCount is 1 and
				// the second label is shown.
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == TIDE_OVERLAYS_PARSED_MSG)
			{
				if(tideStations == null)
					Toast.makeText(mapActivity,"Unable to parse tide stations.", Toast.LENGTH_SHORT).show();
				else
				{
					mapActivity.addStations(tideStations, tideStationDrawable);
				}
				progressDialog.incrementProgressBy(increment);
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == CURRENT_OVERLAYS_PARSED_MSG)
			{
				if(currentStationItemizedOverlay == null)
					Toast.makeText(mapActivity,"Unable to parse current stations.", Toast.LENGTH_SHORT).show();
				else
				{
					mapActivity.addStations(currentStationItemizedOverlay, currentStationDrawable);
				}
				progressDialog.incrementProgressBy(increment);
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == MINUTECAST_OVERLAYS_PARSED_MSG)
			{
				if(minuteCastOverlays == null)
					Toast.makeText(mapActivity,"Unable to parse MinuteCast.", Toast.LENGTH_SHORT).show();
				else
					mapActivity.addOverlays(minuteCastOverlays);
				progressDialog.incrementProgressBy(increment);
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == RADAR_PARSED_MSG)
			{
				if(accuOverlay == null)
					Toast.makeText(mapActivity,"Unable to fetch radar.", Toast.LENGTH_SHORT).show();
				else
					mapActivity.initRadar(accuOverlay);
				progressDialog.incrementProgressBy(increment);
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == STATIONS_OVERLAYS_PARSED_MSG)
			{
				if(liveWeatherStationItemizedOverlay == null)
					Toast.makeText(mapActivity,"Unable to load weather stations.  Connection error.", Toast.LENGTH_SHORT).show();
				else
				{
					mapActivity.addStations(liveWeatherStationItemizedOverlay, liveWeatherStationDrawable);
				}
				progressDialog.incrementProgressBy(increment);
				progressDialog.setMessage(messages.get(msgCount)); 
			}
			else if(msg.arg1 == START_DIALOG_MSG)
			{
				// A new dialog is made for each run, replacing the reference to the earlier one.
				progressDialog = new ProgressDialog(mapActivity);
				// With only the closing message listed, nothing is being fetched and this is a
				// refresh only, so a spinner is shown instead of a bar.
				if(messages.size() == 1)
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
				else
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
				progressDialog.setMessage(messages.get(msgCount)); 
				progressDialog.setCancelable(false); 
				progressDialog.show(); 
			}
			else if(msg.arg1 == STOP_DIALOG_MSG)
			{
				// A refresh starts from an empty map, so a layer that has been turned off stays
				// off. Each enabled layer is then drawn again from its cache, which may hold data
				// from an earlier run.
				if(updateLayers)
				{
					mapActivity.clearMap();
					boolean stationsState = preferences.getStationsState();
					boolean satelliteState = preferences.getSatelliteState();
					boolean radarState = preferences.isRadar();
					boolean forecastZonesState = preferences.getForecastState();
					boolean tidesState = preferences.getTidesState();
					boolean currentsState = preferences.getCurrentsState();
					boolean minuteCastState = preferences.getMinuteCastState();

					mapActivity.setMapType(satelliteState);
					if(forecastZonesState && forecastOverlays != null)
						mapActivity.addOverlays(forecastOverlays);
					if(minuteCastState && minuteCastOverlays != null)
						mapActivity.addOverlays(minuteCastOverlays);
					if(tidesState && tideStations != null)
						mapActivity.addStations(tideStations, tideStationDrawable);
					if(currentsState && currentStationItemizedOverlay != null)
						mapActivity.addStations(currentStationItemizedOverlay, currentStationDrawable);
					if(radarState && accuOverlay != null)
						mapActivity.initRadar(accuOverlay);
					if(stationsState && getLiveWeatherStationItemizedOverlay() != null)
						mapActivity.addStations(getLiveWeatherStationItemizedOverlay(), liveWeatherStationDrawable);
				}
				// Dismissal errors are swallowed, so the welcome dialog check below still runs.
				try
				{
					if(progressDialog.isShowing())
						progressDialog.dismiss();
				} 
				catch (Exception e) {/* survive */}
				// The welcome dialog is shown at the end of every run while this preference is
				// set.
				if(preferences.getShowWelcomeMessageState())
					Dialogs.getWelcomeDialog(mapActivity).show();
			}
		}
	};

	/**
	 * Returns false before the first job is started and after the last one has finished.
	 */
	public boolean isAlive()
	{
		return fetchOverlaysJob == null ? false : fetchOverlaysJob.isAlive();
	}

	/**
	 * Called when the layers screen is done. It always loads with update set to true, so the map
	 * is rebuilt even if nothing new is fetched; nothing happens while a job is still running.
	 */
	public void loadLayersAfterLayersActivityCompleted()
	{
		if(preferences == null)
			init(mapActivity);
		
		if(!isAlive())
		{
			now = new Date();
			load(true);
		}
	}

	/**
	 * The first resume does a full load without the rebuild. Later resumes reload only when radar
	 * is on and more than ten minutes have passed, since the radar data is fetched again on each
	 * load.
	 */
	public void loadLayersOnResume()
	{
		if(preferences == null)
			init(mapActivity);

		if(!isAlive())
		{
			if(!initLoadComplete)
			{
				initLoadComplete = true;
				load(false);
			}
			else if(preferences.isRadar())
			{
				now = new Date();
				if(loadDynamicLayers())
					load(true);
			}
		}
	}

	/**
	 * Strictly more than UPDATE_OFFSET. For example, 660000 ms since the last load is greater than
	 * 600000, so the layers are reloaded.
	 */
	private boolean loadDynamicLayers() 
	{
		return ((now.getTime() - lastUpdated.getTime()) > UPDATE_OFFSET);
	}

	private void load(boolean update)
	{
		// The timestamp is reset on every load, even when nothing ends up being fetched.
		lastUpdated = new Date();
		
		updateLayers = update;
		
		// The flags are cleared first so that a layer selected in an earlier run is not fetched
		// again.
		loadStations = false;
		loadMinuteCast = false;
		loadCurrents = false;
		loadRadar = false;
		loadForecastZones = false;
		loadTides = false;
		int itemsToLoad = 0;
		messages = new ArrayList<String>();
		
		boolean forecastZonesState = preferences.getForecastState();
		boolean tidesState = preferences.getTidesState();
		boolean stationsState = preferences.getStationsState();
		boolean currentsState = preferences.getCurrentsState();
		boolean minuteCastState = preferences.getMinuteCastState();
		boolean radarState = preferences.isRadar();

		// Each layer is queued only if it is enabled and has no cached data, and its label is
		// added in the same step.
		if(forecastZonesState && ((forecastOverlays == null || forecastOverlays.isEmpty())))
		{
			loadForecastZones = true;
			itemsToLoad++;
			messages.add("Loading Forecast Zones...");
		}

		if(minuteCastState && ((minuteCastOverlays == null || minuteCastOverlays.isEmpty())))
		{
			loadMinuteCast = true;
			itemsToLoad++;
			messages.add("Loading MinuteCast...");
		}

		if(tidesState && (tideStations == null))
		{
			loadTides = true;
			itemsToLoad++;
			messages.add("Loading Tides...");
		}
		
		// Radar has no cache check, so it is fetched on every load while it is enabled.
		if(radarState)
		{
			loadRadar = true;
			itemsToLoad++;
			messages.add("Loading Radar...");
		}
		
		if(currentsState && (currentStationItemizedOverlay == null))
		{
			loadCurrents = true;
			itemsToLoad++;
			messages.add("Loading Currents...");
		}
		
		if(stationsState && (liveWeatherStationItemizedOverlay == null))
		{
			loadStations = true;
			itemsToLoad++;
			messages.add("Loading weather stations...");
		}

		// The closing label always comes last. With nothing to fetch it is the only label, which
		// makes the start handler use a spinner.
		messages.add("Finalizing map layers...");
		
		// The thread starts only when there is work to do or the map must be rebuilt. With zero
		// items and a rebuild, increment is set to 100, which avoids dividing by zero; with 4
		// items it is 100 / 4 = 25.
		if(itemsToLoad > 0 || updateLayers)
		{
			if(itemsToLoad == 0 && updateLayers)
				increment = 100;
			else
				increment = 100 / itemsToLoad;	
			fetchOverlaysJob = new Thread(new LoadResourcesRunnable());
			fetchOverlaysJob.start();
		}
		
		// Runs on the calling thread, right after the job starts, without waiting for the fetch to
		// finish.
		if(loadRadar)
		{
			Radar radar = Radar.none;
			try
			{
				// Radar.valueOf throws on a null or unknown name, and the catch then keeps
				// Radar.none.
				radar = Radar.valueOf(preferences.getRadar());
			}
			catch(Exception e) {/* survive */}
			
			mapActivity.displayRadarUI(radar);
		}
		else
			mapActivity.displayRadarUI(Radar.none);
	}
	
	/**
	 * An inner class, so it reads the load flags set by load and writes its results straight into
	 * the outer cache fields.
	 */
	class LoadResourcesRunnable implements Runnable
	{
		/**
		 * The msg passed in is replaced by a new message. If parsing fails, tideStations stays
		 * null and the message is still posted, so the handler shows a toast.
		 */
		public void loadTide(Message msg, int msgId) 
		{
			try
			{
				InputStream protocTidesIS = mapActivity.getResources().getAssets().open(PROTOC_TIDE_URL);
				TideStationProtos.TideStations tideStationsObj = TideStationProtos.TideStations.parseFrom(protocTidesIS);
				protocTidesIS.close();
				tideStations = createTideStationItemizedOverlay(tideStationsObj);
			}
			catch(Exception e) {/* survive */}
			msgCount++;
			msg = mainThreadHandler.obtainMessage();
			msg.arg1 = msgId;
			mainThreadHandler.sendMessage(msg);
		}

		/**
		 * Reads the same protobuf type as the tides, from a different asset. A failure leaves the
		 * field null, and the handler then shows a toast.
		 */
		public void loadCurrent(Message msg, int msgId) 
		{
			try
			{
				InputStream protocCurrentsIS = mapActivity.getResources().getAssets().open(PROTOC_CURRENT_URL);
				TideStationProtos.TideStations tideStations = TideStationProtos.TideStations.parseFrom(protocCurrentsIS);
				protocCurrentsIS.close();
				currentStationItemizedOverlay = createCurrentStationItemizedOverlay(tideStations);
			}
			catch(Exception e) {/* survive */}
			msgCount++;
			msg = mainThreadHandler.obtainMessage();
			msg.arg1 = msgId;
			mainThreadHandler.sendMessage(msg);
		}

		/**
		 * A failed fetch drops the earlier overlay, which may be another product's, and the
		 * message is still posted, so the handler shows a toast.
		 */
		public void loadRadar(Message msg) 
		{
			try
			{
				// The saved product name goes both into the request query and into the new
				// AccuOverlay.
				String product = preferences.getRadar();
				String jsonStr = ResourceLoaderUtil.getUrlContents("http://tiles.example/radar-tiles?product=" + product + "&output=json");
				accuOverlay = new AccuOverlay(product, new JSONObject(jsonStr));
			}
			catch(Exception e)
			{
				accuOverlay = null;
				e.printStackTrace();
			}
			msgCount++;
			msg = mainThreadHandler.obtainMessage();
			msg.arg1 = RADAR_PARSED_MSG;
			mainThreadHandler.sendMessage(msg);
		}

		/**
		 * msgId picks both the parser and the field that takes the result. Forecast zones get the
		 * info window title "Forecast", while MinuteCast zones get none.
		 */
		public void loadZone(String kmlName, Message msg, int msgId, Class onTapActivityClass) 
		{
			try
			{
				InputStream zoneIS = mapActivity.getResources().getAssets().open(kmlName);
				ArrayList<ZonePlacemark> zones = null;
				String infoWindowTitle = null;
				switch(msgId)
				{
					case FORECAST_OVERLAYS_PARSED_MSG:
						zones = ResourceLoaderUtil.parseZones(zoneIS);
						infoWindowTitle = "Forecast";
						break;
					case MINUTECAST_OVERLAYS_PARSED_MSG:
						zones = ResourceLoaderUtil.parseMinuteCast(zoneIS);
						infoWindowTitle = null;
						break;
                    default: break;
				}
				// A failure to close the stream is ignored, so it does not throw away zones that
				// were parsed correctly.
				try
				{
					zoneIS.close();
				}
				catch(Exception e) {/* survive */}
				// A null parse result leaves the earlier list in place, and the message is posted
				// either way.
				if(zones != null)
				{
                    ArrayList<ZoneOverlay> zoneOverlays = createZoneOverlays(zones, onTapActivityClass, infoWindowTitle);
                    switch(msgId)
                    {
                        case FORECAST_OVERLAYS_PARSED_MSG:
                            forecastOverlays = zoneOverlays;
                            break;
                        case MINUTECAST_OVERLAYS_PARSED_MSG:
                            minuteCastOverlays = zoneOverlays;
                            break;
                        default: break;
                    }
				}
				msgCount++;
				msg = mainThreadHandler.obtainMessage();
				msg.arg1 = msgId;
				mainThreadHandler.sendMessage(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		public void loadStations(Message msg) 
		{

			// A null result keeps the earlier list, so a failed fetch never wipes out stations
			// that were already loaded.
			ArrayList<Station> liveWeatherStations = ResourceLoaderUtil.getLiveWeatherStations();
			if(liveWeatherStations != null)
				liveWeatherStationItemizedOverlay = liveWeatherStations;

			msgCount++;
			msg = mainThreadHandler.obtainMessage();
			msg.arg1 = STATIONS_OVERLAYS_PARSED_MSG;
			mainThreadHandler.sendMessage(msg);
		}

		@Override
		public void run() 
		{
			// msgCount is reset before the start message, so the dialog opens with the first
			// label.
			msgCount = 0;
			Message msg = mainThreadHandler.obtainMessage();
			msg.arg1 = START_DIALOG_MSG;
			mainThreadHandler.sendMessage(msg);

			// Loaders run in this fixed order on this thread, each one finishing before the next
			// starts. The stop message is posted after all of them.
			if(loadForecastZones)
				loadZone(KML_FORECAST_URL, msg, FORECAST_OVERLAYS_PARSED_MSG, ForecastOverlayDataActivity.class);
			
			if(loadMinuteCast)
				loadZone(KML_MINUTECAST_URL, msg, MINUTECAST_OVERLAYS_PARSED_MSG, ForecastOverlayDataActivity.class);

			if(loadTides)
				loadTide(msg, TIDE_OVERLAYS_PARSED_MSG);

			if(loadCurrents)
				loadCurrent(msg, CURRENT_OVERLAYS_PARSED_MSG);

			if(loadRadar)
				loadRadar(msg);
			
			if(loadStations)
				loadStations(msg);
			
			msg = mainThreadHandler.obtainMessage();
			msg.arg1 = STOP_DIALOG_MSG;
			mainThreadHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Each station id has the form "name:<name>::::description:<desc>". For example,
	 * "name:Foo||1::::description:au" gives the name "Foo" and the au country type. When the name
	 * is "uk", the label comes from the part of the description before "||", and a description
	 * ending in UK_AC_POL picks that country type. All other stations are treated as US and use
	 * the name as it is.
	 */
	private List<Station> createTideStationItemizedOverlay(TideStationProtos.TideStations tideStations) 
	{
		ArrayList<Station> stations = new ArrayList<Station>();
		for(TideStationProtos.TideStation tideStation : tideStations.getTideStationList())
		{
			String id = tideStation.getId();
			
			Station.CountryType countryType = Station.CountryType.usa;
			String [] idSplit = id.split("::::");
			String name = idSplit[0].substring("name:".length());
			String description = idSplit[1].substring("description:".length());
			String nameDesc = "";
			if(description.trim().equalsIgnoreCase("au"))
			{
				// from australia
				nameDesc = name.substring(0, name.indexOf("||"));
				countryType = Station.CountryType.au;
			}
			else if(name.trim().equalsIgnoreCase("uk"))
			{
				// from uk
				nameDesc = description;
				countryType = Station.CountryType.UK_GOV_UKHO_EASYTIDE;

				if(nameDesc.endsWith("UK_AC_POL"))
					countryType = Station.CountryType.UK_AC_POL;
					
				nameDesc = nameDesc.substring(0, nameDesc.indexOf("||"));
			} 
			else // it's from the US
				nameDesc = name;
			stations.add(new Station(nameDesc, new LatLng(e6ToDouble(tideStation.getLat()), e6ToDouble(tideStation.getLon())), Station.Type.tide, countryType));
		}
		return stations;
	}

	/**
	 * The raw station id is used as the label, and every current station is marked usa.
	 */
	private List<Station> createCurrentStationItemizedOverlay(TideStationProtos.TideStations tideStations) 
	{
		ArrayList<Station> stations = new ArrayList<Station>();
		for(TideStationProtos.TideStation tideStation : tideStations.getTideStationList())
		{
			String nameDesc = tideStation.getId();
			Station.CountryType countryType = Station.CountryType.usa;
			stations.add(new Station(nameDesc, 
					new LatLng(e6ToDouble(tideStation.getLat()), e6ToDouble(tideStation.getLon())), 
					Station.Type.current, countryType));
		}
		return stations;
	}
	
	/**
	 * Coordinates are stored as integer millionths of a degree. For example, 47606200 becomes
	 * 47.6062.
	 */
	public static double e6ToDouble(int e6)
	{
		return e6 / 1000000.0;
	}

	/**
	 * Builds one ZoneOverlay per placemark, each with the same tap activity and info window title.
	 */
	private ArrayList<ZoneOverlay> createZoneOverlays(ArrayList<ZonePlacemark> zones, Class onTapActivityClass, String infoWindowTitle) 
	{
		ArrayList<ZoneOverlay> zoneOverlays = new ArrayList<ZoneOverlay>();
		for(ZonePlacemark placemark : zones)
		{
			ZoneOverlay zoneOverlay = new ZoneOverlay(placemark, onTapActivityClass, infoWindowTitle); 
			zoneOverlays.add(zoneOverlay);
		}
		return zoneOverlays;
	}

	/**
	 * The stop handler calls this to redraw the live weather stations.
	 */
	public List<Station> getLiveWeatherStationItemizedOverlay() {
		return liveWeatherStationItemizedOverlay;
	}
}
