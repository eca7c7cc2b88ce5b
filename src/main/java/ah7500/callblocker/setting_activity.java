/*
 * Settings screen for the call blocker. It builds its checkboxes from the settings XML, copies a
 * bundled asset database into app storage on first launch, and keeps the four blocking modes
 * mutually exclusive through a shared-preferences listener. The action bar menu opens the number
 * lists, the blocked-calls log or a help dialog. An interstitial ad starts loading in onCreate and
 * is shown on back press if it has finished loading.
 */
package ah7500.callblocker;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class setting_activity extends SherlockPreferenceActivity {
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
	 * listener with no other reference could be garbage-collected and stop firing.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;
	SharedPreferences mysharedPreferences;
	CheckBoxPreference block_all_BoxPreference;
	CheckBoxPreference block_unknown_BoxPreference;
	CheckBoxPreference block_all_except_BoxPreference;
	CheckBoxPreference block_certain_numbers_BoxPreference;

	/**
	 * Keys are read from string resources so they match the keys used in the settings XML, both
	 * for findPreference and for the listener's comparisons.
	 */
	String block_all_keyString;
	String block_unknown_keyString;
	String block_all_except_keyString;
	String block_certain_numbers_keyString;

	@Override
	protected void onCreate(Bundle savedInstanceState) { // onCreate Of
															// Settings_activity
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		ActionBar actionBar =getSupportActionBar();
	        actionBar.setSubtitle(getResources().getString(R.string.select_one_from_list));
	        // Loading starts here so the ad has time to arrive before the user leaves;
	        // displayInterstitial checks isLoaded before showing it.
	        interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// to put database in the package files
		File appFile = this.getFilesDir();
		File f = new File(appFile, "mydata");
		// The copy runs only when the file is absent, so an existing copy is kept and later
		// changes to the asset are not picked up.
		if (!f.exists()) {
			try (InputStream is = getAssets().open("Call_blocker");
					FileOutputStream fos = new FileOutputStream(f)) {

				BufferedInputStream bis = new BufferedInputStream(is);

				BufferedOutputStream bos = new BufferedOutputStream(fos);

				int c;
				// Copies one byte at a time through the buffered streams until read returns -1 at
				// end of stream.
				while ((c = bis.read()) != -1) {
					bos.write(c);
				}
				bos.flush();
				bis.close();
				bos.close();
			} catch (IOException e) {
				// Removes a partly written file so the next onCreate retries the copy instead of
				// treating a truncated file as present.
				f.delete();
				e.printStackTrace();
			}
		}
		block_all_keyString = getResources().getString(
				R.string.block_all_calls_pref_key);
		block_unknown_keyString = getResources().getString(
				R.string.block_unkown_calls_pref_key);
		block_all_except_keyString = getResources().getString(
				R.string.block_all_except_pref_key);
		block_certain_numbers_keyString = getResources().getString(
				R.string.block_certain_calls_pref_key);
		// Each cast assumes the key maps to a CheckBoxPreference in the settings XML.
		block_all_BoxPreference = (CheckBoxPreference) findPreference(block_all_keyString);
		block_unknown_BoxPreference = (CheckBoxPreference) findPreference(block_unknown_keyString);
		block_all_except_BoxPreference = (CheckBoxPreference) findPreference(block_all_except_keyString);
		block_certain_numbers_BoxPreference = (CheckBoxPreference) findPreference(block_certain_numbers_keyString);

		mysharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// only one blocking mode may be checked at a time
		onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {

				// Only a key turned on triggers clearing; turning a mode off leaves the others
				// unchanged.
				boolean changed_key = sharedPreferences.getBoolean(key, false);
				if (changed_key) {
					SharedPreferences.Editor ed = sharedPreferences.edit();
					// For example, checking block-unknown clears block-all, block-all-except and
					// block-certain-numbers. The false values written here fire the listener
					// again, but getBoolean then returns false, so no further clearing happens.
					if (!key.equals(block_all_keyString)) {
						ed.putBoolean(block_all_keyString, false);
						// setChecked updates the visible checkbox so the screen matches the stored
						// value.
						block_all_BoxPreference.setChecked(false);
					}
					if (!key.equals(block_unknown_keyString)) {
						ed.putBoolean(block_unknown_keyString, false);
						block_unknown_BoxPreference.setChecked(false);
					}
					if (!key.equals(block_all_except_keyString)) {
						ed.putBoolean(block_all_except_keyString, false);
						block_all_except_BoxPreference.setChecked(false);
					}
					if (!key.equals(block_certain_numbers_keyString)) {
						ed.putBoolean(block_certain_numbers_keyString,
								false);
						block_certain_numbers_BoxPreference.setChecked(false);
					}
					ed.apply();
				}

			}
		};
		mysharedPreferences
				.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {  //actionBar Menu
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		
		return super.onCreateOptionsMenu(menu);
		
	}

@Override
	public boolean onOptionsItemSelected(MenuItem item) {  //actionBar Menu Item Selected
	// Each known item id opens its screen or the help dialog; other ids do nothing here.
	switch (item.getItemId()) {
	case R.id.show_exception_numbers:
		Intent number_exceptionIntent = new Intent(this,
				Show_exception_numbers_activity.class);
		startActivity(number_exceptionIntent);
		break;
	case R.id.show_blocked_numbers:
		Intent blocked_numbersIntent = new Intent(this,
				Show_blocked_numbers_activity.class);
		startActivity(blocked_numbersIntent);
		break;
	case R.id.show_blocked_calls_logitem1:
		Intent blocked_calls_logIntent = new Intent(this,
				Show_my_blocked_calls_log.class);
		startActivity(blocked_calls_logIntent);
		break;

	case R.id.help_item1:
		// show help
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(
				this);
		helpBuilder.setIcon(R.drawable.ic_action_help);
		helpBuilder.setTitle(R.string.Help);
		// A null listener means the OK button only dismisses the dialog.
		helpBuilder.setNeutralButton(R.string.ok, null);
		helpBuilder.setMessage(R.string.help_massage);
		helpBuilder.show();

	
		
		break;
		
	default:
		break;
	}
	
	
		
		
		// Every case falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	private InterstitialAd interstitial;

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	@Override
	public void onBackPressed() {
		// The ad, if already loaded, is shown before super.onBackPressed closes the activity;
		// otherwise back proceeds immediately.
		displayInterstitial();

		super.onBackPressed();
	}

}
