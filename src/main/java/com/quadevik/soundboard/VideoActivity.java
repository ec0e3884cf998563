/*
 * Base activity for video boards. Subclasses inflate a layout that holds an ad view, route buttons
 * to their own onClick, and open web links with NavigateToUrl. Ad hiding reads
 * TabActivityWithMenu's static pro-key flag, so it only applies if that flag was set first.
 */
package com.quadevik.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public abstract class VideoActivity extends Activity implements View.OnClickListener {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void setContentView(final int aViewResId, final int aAdMobResId) {
		super.setContentView(aViewResId);

		// Same check as SoundActivity.SetViewInvisibleIfProKey, read when the layout is set.
		if(TabActivityWithMenu.ProKeyInstalledOnSystem)
		{
			Log.i("acmeboards", "Removing admob: " + aAdMobResId);

			final View view = findViewById(aAdMobResId);
			view.setVisibility(View.GONE);		
		}		
	}
	
	protected void SetUpButton(final int aResId) {
		Button button = (Button)findViewById(aResId);
		button.setOnClickListener(this);
	}
	
	protected void NavigateToUrl(final String aUrl) {
		Uri webUri = Uri.parse(aUrl);
		
		// ACTION_VIEW lets the system choose an app for the URI, such as a browser for a web
		// address.
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, webUri);
		startActivity(myIntent);
	}
}
