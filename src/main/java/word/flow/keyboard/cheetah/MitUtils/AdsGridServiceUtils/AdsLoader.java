/*
 * Fetches this app's ads from a remote service and sorts them into four public lists by placement
 * id. The constructor reads the network country, gets the service base URL from the native loader,
 * and takes the activity as listener if it implements OnAdsChangedListener. It then calls loadAds
 * when the network is up. loadAds sends a one-time download_app request on the first run and then
 * requests display_ads. parseAds fills the lists from the reply and calls onAdsChanged once for
 * each matching placement. The listener then reads whichever list it needs straight from the
 * fields.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import word.flow.keyboard.cheetah.MitUtils.LoadMakSekure;

public class AdsLoader {
	
	private String downloadResponse = "";
	private String baseUrl = "";
	/**
	 * Preference key of the flag that records whether the first-run download_app request has
	 * already been made.
	 */
	private static String installPrefKey = "install_pref";

	String countryCode;
	private LoadMakSekure sekureLoader;
	Activity activity;
	/**
	 * Ads grouped by placement id: firstAds holds id 1, secondAds id 2, settingsAds id 4 and
	 * trendingAds id 7. This class only ever appends to them, so each parse adds to what is
	 * already there.
	 */
	public ArrayList<AdItem> firstAds, settingsAds, trendingAds, secondAds;
	
	public AdsLoader(Activity context){
		activity = context;
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The mobile network's ISO country code, a lower-case two-letter string, or empty when no
		// network is registered. It is sent as the country parameter.
		countryCode = tm.getNetworkCountryIso();
		Log.e("TAG", "Country Code: "+countryCode);
		
		sekureLoader = new LoadMakSekure(activity);

		// base URL of the ads service comes from the native library
		baseUrl = sekureLoader.MitAdsService();
		// The lists exist before any request is queued, so parseAds always has somewhere to
		// append.
		firstAds = new ArrayList<AdItem>();
		settingsAds = new ArrayList<AdItem>();

		secondAds = new ArrayList<AdItem>();
		trendingAds = new ArrayList<AdItem>();

		// The listener stays null unless the activity implements OnAdsChangedListener.
		if(activity instanceof AdsLoader.OnAdsChangedListener){
			listener = (AdsLoader.OnAdsChangedListener)activity;
		}
		// When offline, nothing is requested. loadAds is public, so a caller can start loading
		// later.
		if(AdsAvailability.isNetworkAvailable()){
			loadAds();
		}
	}

	/**
	 * Posts the package name and country as a form body to baseUrl plus display_ads and passes the
	 * reply to parseAds. A failure is only logged, so the lists stay as they were.
	 */
	private void loadDisplayAds(){

		try {

			StringBuilder sb = new StringBuilder();
			// The path is appended directly, so baseUrl must carry its own trailing separator.
			sb.append(baseUrl);
			sb.append("display_ads");
			String url = sb.toString();


			StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
						
						@Override
						public void onResponse(String response) {
							// Volley delivers responses on the main thread, so parseAds and the
							// listener it calls may touch views.
							parseAds(response);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("Error Grid Ads", "==>" + error.getMessage());
				}
			}) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", activity.getPackageName());
                    params.put("country", countryCode);
                    return params;
                }
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
			};

            AppController.getInstance().addToRequestQueue(request);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Each notify method checks only its own list for null and then calls the one shared listener.
	 * All four fire the same onAdsChanged, so the listener has to inspect the list it cares about.
	 */
	private void notifySecondAds(){
		if(secondAds == null){
			return;
		}
		listener.onAdsChanged();

		
	}
	private void notifyFirstAds(){
		if(firstAds == null){
			return;
		}
		listener.onAdsChanged();
	}

	private void notifySettingsAds(){
		if(settingsAds == null){
			return;
		}
		listener.onAdsChanged();
	}
	private void notifyTrendingAds(){
		if(trendingAds == null){
			return;
		}
		listener.onAdsChanged();
	}

	/**
	 * Posts only the package name to baseUrl plus download_app and keeps the reply text in
	 * downloadResponse. Errors are ignored.
	 */
	private void loadDownloadApp(){
		try {
			
			StringBuilder sb = new StringBuilder();
			sb.append(baseUrl);
			sb.append("download_app");
			String url = sb.toString();
			StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
						
						@Override
						public void onResponse(String response) {
							
							downloadResponse = response;
							Log.e("TAG", "Response :"+downloadResponse);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", activity.getPackageName());
                    return params;
                }
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
			};

            AppController.getInstance().addToRequestQueue(request);
		} catch (Exception e) {

			e.printStackTrace();
		}

		
	}

	/**
	 * Returns the stored flag and sets it to true when it was false. The first call on a fresh
	 * install returns false and writes true; every later call returns true.
	 */
	private boolean wasInstalledBefore(){
		// The preferences file is named after the package.
		SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		boolean installed = pref.getBoolean(installPrefKey, false);
		if(!installed){
			pref.edit().putBoolean(installPrefKey, true).apply();
		}
		return installed;
	}
	
	/**
	 * Reading the flag also sets it, so repeated loadAds calls send download_app only once, while
	 * display_ads is requested on every call.
	 */
	public void loadAds(){
		if(!wasInstalledBefore()){
			loadDownloadApp();
		}
		loadDisplayAds();
	}


	/**
	 * Expects an object with a places array, where each place has an id and an ads array of
	 * objects with name, package_name and icon. Places with ids other than 1, 2, 4 and 7 are
	 * skipped. A missing key throws JSONException, which ends parsing there: places already
	 * handled keep their ads and later places are dropped.
	 */
	private void parseAds(String response){
    	try{
			JSONObject root = new JSONObject(response);
			JSONArray placesArray = root.getJSONArray("places");
			for(int i=0; i<placesArray.length(); i++){
				JSONObject currentObject = placesArray.getJSONObject(i);
				String idValue = currentObject.getString("id");
				// getString returns a numeric id as text, so both 1 and "1" match. The listener
				// fires for a matched place even when its ads array is empty.
				if(idValue.equalsIgnoreCase("1")){
					JSONArray ads = currentObject.getJSONArray("ads");
					for(int j=0; j<ads.length(); j++){
						JSONObject currAd = ads.getJSONObject(j);
						String name = currAd.getString("name");
						String packageName = currAd.getString("package_name");
						String iconUrl = currAd.getString("icon");
						AdItem item = new AdItem();
						item.setName(name);
						item.setPackageName(packageName);
						item.setIconUrl(iconUrl);
						firstAds.add(item);
					}
					notifyFirstAds();
				}
				if(idValue.equalsIgnoreCase("2")){

					JSONArray ads = currentObject.getJSONArray("ads");
					for(int j=0; j<ads.length(); j++){
						JSONObject currAd = ads.getJSONObject(j);
						String name = currAd.getString("name");
						String packageName = currAd.getString("package_name");
						String iconUrl = currAd.getString("icon");
						AdItem item = new AdItem();
						item.setName(name);
						item.setPackageName(packageName);
						item.setIconUrl(iconUrl);
						secondAds.add(item);
					}
					notifySecondAds();
				}

				if(idValue.equalsIgnoreCase("4")){
					JSONArray ads = currentObject.getJSONArray("ads");
					for(int j=0; j<ads.length(); j++){
						JSONObject currAd = ads.getJSONObject(j);
						String name = currAd.getString("name");
						String packageName = currAd.getString("package_name");
						String iconUrl = currAd.getString("icon");
						AdItem item = new AdItem();
						item.setName(name);
						item.setPackageName(packageName);
						item.setIconUrl(iconUrl);
						settingsAds.add(item);
					}
					notifySettingsAds();
				}

				if(idValue.equalsIgnoreCase("7")){
					JSONArray ads = currentObject.getJSONArray("ads");
					for(int j=0; j<ads.length(); j++){
						JSONObject currAd = ads.getJSONObject(j);
						String name = currAd.getString("name");
						String packageName = currAd.getString("package_name");
						String iconUrl = currAd.getString("icon");
						AdItem item = new AdItem();
						item.setName(name);
						item.setPackageName(packageName);
						item.setIconUrl(iconUrl);
						trendingAds.add(item);
					}
					notifyTrendingAds();
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}

	}
	/**
	 * Receives no argument, so an implementer must read the public lists itself to find out what
	 * changed.
	 */
	public interface OnAdsChangedListener{
		public void onAdsChanged();
	}
	
	
	/**
	 * Replaces the listener picked up in the constructor. Requests may already be queued, so the
	 * new listener only hears replies that arrive after this call.
	 */
	public void setListener(AdsLoader.OnAdsChangedListener listener) {
		this.listener = listener;
	}
	
	public OnAdsChangedListener listener;
}
