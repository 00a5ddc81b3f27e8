/*
 * Shows the app's preference screen from R.xml.setting and wires four entries: rate and more open
 * store pages, lighter opens SlectLighter, and share sends a text message through a chooser. The
 * rate, more and share handlers each show a StartApp ad, load the next one, launch their intent
 * and then show the AdMob interstitial if it has loaded. Pressing back finishes this screen and
 * starts MainActivity.
 */
package com.dordeno.virtuallighter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Setting extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener{
	
	private static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private InterstitialAd interstitial;
	SharedPreferences pref,prefer;
	SharedPreferences.Editor editor;
	private StartAppAd startAppAd ;

	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity, and a new MainActivity is then started on
		// top.
		super.onBackPressed();
		Intent dest = new Intent(Setting.this, MainActivity.class);
		startActivity(dest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The StartApp SDK is initialised before the slider and StartAppAd below use it.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
		// Preferences must be added before findPreference, which returns null for any key that is
		// not in the loaded XML; a null here makes the listener calls below throw.
		addPreferencesFromResource(R.xml.setting);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(MY_AD_UNIT_ID);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		StartAppAd.showSlider(this);
		startAppAd = new StartAppAd(this);
		prefer = PreferenceManager.getDefaultSharedPreferences(this);
		Preference rate = findPreference("rate");
		Preference more = findPreference("more");
		Preference changelighter = findPreference("lighter");
		Preference share = findPreference("share");
		
		editor = prefer.edit();
		
		rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				// Shows the ad loaded for this click and loads the next one for the following
				// click.
				startAppAd.showAd(); 
				startAppAd.loadAd();    
				String url = "https://play.google.com/store/apps/details?id=com.dordeno.virtuallighter";
				Intent i1 = new Intent(Intent.ACTION_VIEW);
				i1.setData(Uri.parse(url));
				startActivity(i1);
				displayInterstitial();
				// Returning true marks the click as handled.
				return true;
			}
		});
		more.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				startAppAd.showAd(); 
				startAppAd.loadAd();
				String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
				Intent i1 = new Intent(Intent.ACTION_VIEW);
				i1.setData(Uri.parse(url));
				startActivity(i1);
				displayInterstitial();
				return true;
			}
		});
		
		changelighter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				// Starts SlectLighter on top; this screen stays on the back stack.
				Intent selct = new Intent(Setting.this, SlectLighter.class);
				startActivity(selct);
				return true;
			}
		});
		
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference pref) {
				// Any exception while sharing is swallowed, and the click still counts as handled.
				try {
					startAppAd.showAd(); 
					startAppAd.loadAd();
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.app_name));
					// The message is the R.string.let text followed directly by the store link and
					// a blank line.
					String shareText = getString(R.string.let);
					shareText = shareText
							+ "https://play.google.com/store/apps/details?id=com.dordeno.virtuallighter"
							+ " \n\n";
					i.putExtra(Intent.EXTRA_TEXT, shareText);
					// The chooser makes the user pick a target app on every share.
					startActivity(Intent.createChooser(i, getString(R.string.choose)));
					displayInterstitial();
				} catch (Exception e) {
				}
				return true;
			}
		});
	}
	
	
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}
	
	/**
	 * Shows the interstitial only if it has finished loading; otherwise it does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
