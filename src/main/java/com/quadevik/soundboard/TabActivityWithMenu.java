/*
 * Abstract tab host base that supplies the options menu, a custom title bar, scrolling of the
 * horizontal tab strip, and the static pro-key flag read by SoundActivity and VideoActivity.
 * onCreate requests the custom title feature before any content is set. SetUpCustomTitleBar,
 * called later by a subclass, fills that title and then runs RemoveAds, which sets the flag when
 * the key package is installed. Taps on the title views and the switch-boards menu item both open
 * ApplicationListActivity.
 */
package com.quadevik.soundboard;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public abstract class TabActivityWithMenu extends TabActivity implements
		View.OnClickListener {

	/**
	 * Package whose installation marks a pro user. It is also the target of the market link in
	 * SoundActivity.
	 */
	public static final String AdKeyPackage = "com.example.adkey";

	/**
	 * Static, so every activity in the process sees the same value. It starts false and is set
	 * true only by RemoveAds.
	 */
	public static boolean ProKeyInstalledOnSystem = false;
	
	private static final int MaximumFavoritesFreeUser = 12;
	private static final int MaximumFavoritesProUser = 100;
	
	/**
	 * Returns 100 for pro users and 12 otherwise.
	 */
	public static int GetMaximumNumberOfFavoritesAllowed()
	{
		final int maximumFavorites = ProKeyInstalledOnSystem ? MaximumFavoritesProUser : MaximumFavoritesFreeUser;
		return maximumFavorites;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("TabActivityWithMenu", "Setting Volume Controls");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// May not be able to support custom title depending on version
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	/**
	 * Meant to be called after the subclass sets its content. Activities that check the pro flag
	 * only see it after this runs.
	 */
	protected void SetUpCustomTitleBar() {
		try {

			CharSequence appName = getText(R.string.app_name);
			SetTextToCustomTitleBar(appName.toString(), "switch");

		} catch (Exception ex) {
			Log.e("TabActivityWithMenu", ex.toString());

			CharSequence toastString = "Failed to set custom title bar. Please report: ";
			Toast errorToast = Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG);

			errorToast.show();
		}	

		// Kept outside the try so that the pro check still runs if the title setup throws.
		RemoveAds();
	}

	protected void CenterOnWidthPercentage(final double aCenterPercentage)
	{
		// The percentage is clamped to 0..1. For example, 0.5 on an 800-pixel-wide view scrolls to
		// 400.
		double percentage = aCenterPercentage;
		if(percentage < 0)
		{
			percentage = 0;
		}
		else if(percentage > 1)
		{
			percentage = 1;
		}

		HorizontalScrollView horizontal = (HorizontalScrollView)findViewById(R.id.horizontalScroll);

		final double horizontalTotalWidth = horizontal.getWidth();

		final int scrollToWidth = (int) (horizontalTotalWidth * percentage);

		Log.i("Tab", "Scroll To : " + scrollToWidth);

		horizontal.smoothScrollTo(scrollToWidth, scrollToWidth);
	}

	boolean customTitleSupported;

	private void RemoveAds()
	{
		PackageManager pkManager =  getPackageManager();
		try
		{
			// Throws when the package is absent; the catch then returns and leaves the flag
			// unchanged.
			pkManager.getPackageInfo(AdKeyPackage, 0);
		}
		catch(Exception e)
		{
			Log.i("acmeboards","Key not found. Keeping ads");
			return;
		}

		boolean keyPackageFound = true;
		ProKeyInstalledOnSystem = false;
		
		if(keyPackageFound)
		{
			ProKeyInstalledOnSystem = true;
		}
	}

	private void SetTextToCustomTitleBar(String aBoardName, String aSwitchText) {

		// Text longer than 20 characters is cut to its first 20.
		if(aSwitchText.length() > 20)
		{
			aSwitchText = aSwitchText.substring(0, 20);
		}

		if (customTitleSupported) {

			final Drawable androidIcon = getResources().getDrawable(
					R.drawable.greenball_24);

			// Swaps in the custom title layout. The title views looked up below exist only after
			// this call.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title_bar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);

			titleTvLeft.setText(aBoardName);
			titleTvRight.setText(aSwitchText);
			titleTvRight.setOnClickListener(this);
			ImageView imageView = (ImageView) findViewById(R.id.title_image);

			imageView.setImageDrawable(androidIcon);
			imageView.setOnClickListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	// Handle options menu selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		HandleMenu(item);

		// Reports every selection as handled, including ids that HandleMenu does not match.
		return true;
	}

	public void HandleMenu(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_share_app:
			ShareApp();
			break;
		case R.id.menu_switch_boards:
			Intent appListIntent = new Intent(this, ApplicationListActivity.class);
			startActivity(appListIntent);	
			break;
		case R.id.menu_find_more_app:
			final Intent intent = ApplicationListAdapter.GetShowMarketAppsIntent();
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// Devices with no app for the market intent only log the failure.
				Log.e("TabActivityWithMenu", ex.toString());
			}
			break;
		case R.id.menu_about:
			ShowAboutDialog();
			break;
		case R.id.menu_quit:
			QuitApp();
			break;
		}
	}

	private void QuitApp() {
		finish();
	}

	private void ShowAboutDialog() {
		TextView message = new TextView(this);
		final SpannableString s = new SpannableString(getText(R.string.disclaimer));
		// Web addresses in the disclaimer become links, and LinkMovementMethod makes them
		// clickable inside the dialog.
		Linkify.addLinks(s, Linkify.WEB_URLS);
		message.setText(s);
		message.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this)
		.setCancelable(true).setTitle("Application Info").setView(message)
		.setPositiveButton("OK", null);

		alertbox.show();
	}

	private void ShareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		Context aShareContext = getApplicationContext();
		CharSequence appName = aShareContext.getText(R.string.app_name);
		share.putExtra(Intent.EXTRA_SUBJECT, appName);
		String textTemplate = "I've been enjoying " + appName
				+ " and thought you would, too!  " + SoundActivity.MarketUrl;
		share.putExtra(Intent.EXTRA_TEXT, textTemplate);

		startActivity(Intent.createChooser(share, "Share This App"));
	}

	@Override
	public void onClick(View v) {
		Intent appListIntent = new Intent(this, ApplicationListActivity.class);
		startActivity(appListIntent);		
	}
}
