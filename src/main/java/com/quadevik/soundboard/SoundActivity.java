/*
 * Base activity for sound boards. Subclasses map each button's view id to a raw audio resource
 * through GetRawAudio and supply the dialog icon through GetAppIcon. A tap plays the mapped sound
 * in a fresh MediaPlayer. A long press opens a dialog whose actions copy the resource into a
 * folder on external storage and then register it as a ringtone, share it, or report where it was
 * saved. Ad and payment views are hidden from the static pro-key flag in TabActivityWithMenu, so
 * they only disappear if that flag was set before these methods run.
 */
package com.quadevik.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SoundActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	public static String MarketUrl = "http://acmeboards.example/";

	/**
	 * Folder on external storage, with a trailing slash. SaveFile writes into it and returns this
	 * prefix plus the file name.
	 */
	String path = Environment.getExternalStorageDirectory() + "/acmeboards/";

	/**
	 * Used for the saved file's suffix, the "audio/" MIME type and the suffix check in ShareFile.
	 */
	String fileExtension = "mp3";
	final String LogTag = "SoundActivity";

	/**
	 * Called with the id of the tapped or long-pressed view, and must return a raw resource id
	 * usable by MediaPlayer.create and openRawResource.
	 */
	protected abstract int GetRawAudio(int viewId);

	protected abstract int GetAppIcon();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The extra argument is the id of the ad view, which is hidden by SetViewInvisibleIfProKey
	 * once the layout is inflated.
	 */
	public void setContentView(final int aViewResId, final int aAdMobResId) {
		super.setContentView(aViewResId);

		SetViewInvisibleIfProKey(aAdMobResId);
	}

	protected void SetViewInvisibleIfProKey(final int aAdMobResId) {
		// The static flag is read at call time, so if it is still false the ad view stays visible.
		if(TabActivityWithMenu.ProKeyInstalledOnSystem) {
			Log.i(LogTag, "Removing admob: " + aAdMobResId);
			final View view = findViewById(aAdMobResId);
			view.setVisibility(View.GONE);		
		}		
	}
	
	/**
	 * Pro users get the button removed; other users get a "Remove Ads" link to the key package's
	 * market page.
	 */
	protected void SetButtonForPaymentMarketLink(final int aButtonResId)
	{
		Button button = (Button)findViewById(aButtonResId);
		
		if(TabActivityWithMenu.ProKeyInstalledOnSystem)
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			button.setText("Remove Ads");
			button.setTextColor(0xFF4DD848);
			button.setOnClickListener(new PaymentButtonClickListener());
		}
	}
	
	class PaymentButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			GoToMarketForProKeyDownload();
		}
		
	}
	
	protected void GoToMarketForProKeyDownload()
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);
	    // A market: URI that opens the details page for the key package named in
	    // TabActivityWithMenu.
	    final Uri data = Uri.parse("market://details?id=" + TabActivityWithMenu.AdKeyPackage);
	    intent.setData(data);
	    startActivity(intent);
	}

	public void onClick(final View aView)
	{
		final Context context = getApplicationContext();

		// The view id is resolved to a sound on every tap, so one listener serves all buttons.
		final int raw_sound = GetRawAudio(aView.getId());

		MediaPlayer mp = null;

		// MediaPlayer.create can return null, so retry a few times
		int creationAttemptCounter = 1;
		// The counter starts at 1 and the loop stops at 5, so create is tried at most four times
		// before giving up.
		while((mp == null) && (creationAttemptCounter < 5))
		{
			mp = MediaPlayer.create(context, raw_sound);
			++creationAttemptCounter;
		}


		if(mp != null)
		{
			// Every tap creates a new player, released when it completes. The error listener only
			// logs, and returning false lets the player carry on to its completion listener.
			mp.setOnErrorListener(this);
			mp.setOnCompletionListener(this);
			mp.start();
		}
		else
		{
			// Reached only when all four attempts returned null; the user sees a short toast.
			final String message = "Failed to create MediaPlayer";
			Log.e("SoundActivity", message);
			Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public boolean onError(MediaPlayer aMediaPlayer, int aWhat, int aExtra)
	{
		String message = "Media Player Error : " + aWhat + " Extra : " + aExtra;
		Log.e("SoundActivity", message);
		return false;
	}

	public void onCompletion(MediaPlayer aMediaPlayer)
	{
		// Frees the player created for this tap once playback finishes.
		aMediaPlayer.release();
	}

	/**
	 * Lets a subclass supply its own long-press behaviour in place of the ringtone dialog.
	 */
	protected void SetUpButton(final int aResId, final View.OnLongClickListener aOnLongClickListener)
	{
		Button button = (Button)findViewById(aResId);

		button.setOnClickListener(this);
		button.setOnLongClickListener(aOnLongClickListener);
	}
	
	protected void SetUpButton(final int aResId) {
		Button button = (Button)findViewById(aResId);

		// The button label becomes the saved file name and the dialog title, e.g. a button
		// labelled "Hello!" is saved as "Hello .mp3".
		String message = button.getText().toString();

		button.setOnClickListener(this);

		button.setOnLongClickListener(new OnLongClickListenerSetRingtone(message));
	}

	/**
	 * Holds the file name and the id of the last long-pressed view, and the dialog actions read
	 * both when a choice is made.
	 */
	public class OnLongClickListenerSetRingtone implements View.OnLongClickListener
	{		
		int m_clickViewId;
		public String m_fileName;

		protected OnLongClickListenerSetRingtone(String aFileName)
		{
			m_fileName = aFileName;
		}

		public boolean onLongClick(View aView) {
			// Stored so that the later dialog callback resolves the same sound that was
			// long-pressed.
			m_clickViewId = aView.getId();
			ShowYesNoDialogForSetRingtone(this);
			// Returning true consumes the long press, so the tap handler does not also play the
			// sound.
			return true;
		}

		public void SetAsRingtoneOnConfirmation()
		{
			final int raw_sound = GetRawAudio(m_clickViewId);

			boolean success = SetAsRingtone(m_fileName, raw_sound);

			if(success)
			{
				final String message =  "\"" + m_fileName + "\" Sound set as ringtone, notification, and alarm.";

				Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
				toast.show();
			}

		}

		public void ShareOnConfirmation()
		{
			final int raw_sound = GetRawAudio(m_clickViewId);

			// A null result means SaveFile already logged the failure, so nothing is shared.
			String fullFIle = SaveFile(m_fileName, raw_sound);

			if(fullFIle != null)
			{
				ShareFile(fullFIle);
			}

		}
		
		public void SaveToSDCardOnly()
		{
			final int raw_sound = GetRawAudio(m_clickViewId);

			String fullFile = SaveFile(m_fileName, raw_sound);

			if(fullFile != null)
			{
				final String message =  "Saved to " + fullFile;
				Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
				toast.show();
			}
		}
		
		public void AddToFavorites()
		{
			final int raw_sound = GetRawAudio(m_clickViewId);

			// Does nothing unless a subclass overrides AddFavorite.
			AddFavorite(raw_sound, m_fileName);
		}
		
		public int GetListenerRawAudio()
		{
			return GetRawAudio(m_clickViewId);
		}
	}
	
	/**
	 * Empty hook for subclasses that keep favorites.
	 */
	protected void AddFavorite(final int aSoundId, final String aSoundName)
	{
	}

	protected void ShowYesNoDialogForSetRingtone(final OnLongClickListenerSetRingtone listener)
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this)
		.setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which)
			{
				// which is the index of the chosen entry in R.array.select_dialog_items, so that
				// array's order must match cases 0 to 3; any other index does nothing.
				switch(which)
				{
				case 0:
					listener.SetAsRingtoneOnConfirmation();
					break;
				case 1:
					listener.ShareOnConfirmation();
					break;
				case 2:
					listener.SaveToSDCardOnly();
					break;
				case 3:
					listener.AddToFavorites();
					break;
				}
			}
		}).setIcon(GetAppIcon()).setCancelable(true)
		.setTitle(listener.m_fileName);

		alertbox.show();
	}

	/**
	 * Saves the sound, asks the media scanner to index it, and inserts a MediaStore row flagged as
	 * ringtone, notification, alarm and music.
	 */
	protected boolean SetAsRingtone(String aSavedSoundName, int ressound) 
	{
		String fullFileName = SaveFile(aSavedSoundName, ressound);

		if(fullFileName == null)
		{
			//should have failures reported in SaveFile call.
			return false;
		}

		// The broadcast carries a file: URI built from the path returned by SaveFile.
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + fullFileName)));

		File soundFile = new File(fullFileName);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, aSavedSoundName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + fileExtension);
		values.put(MediaStore.Audio.Media.ARTIST, "acmeboards");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, true);

		// getContentUriForPath picks the audio table that matches the file's location.
		getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), values);

		Log.i(LogTag, aSavedSoundName + "Set in Sound DB");

		return true;
	}

	protected String SaveFile(String aSaveFileName, int ressound)
	{
		// Question and exclamation marks become spaces, e.g. "Why?!" turns into "Why  ".
		String scrubbedName = aSaveFileName.replace('?' , ' ');
		scrubbedName = scrubbedName.replace('!', ' ');

		int size;
		byte[] buffer; 
		InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
		try {
			// The buffer is sized from available() and filled by a single read of the resource.
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();

			Log.i(LogTag, scrubbedName + " has been saved to disk");
		} catch (IOException e) {
			Log.e("SoundActivityBuffer IO error", e.getMessage(), e);
			final String message = "Error saving file to SD Card " + e.getMessage();
			Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
			toast.show();
			return null;
		}

		String filenameAndExtension = scrubbedName + "." + fileExtension;
		FileOutputStream save;

		File dir = new File (path);
		// mkdir creates only the last folder level, and a false result aborts the save.
		if(!dir.exists())
		{
			boolean success = dir.mkdir();

			if(!success)
			{
				Log.e(LogTag, "Failed to create directory " + path);
				return null;
			}
		}

		try {
			// Any existing file of the same name is overwritten.
			save = new FileOutputStream(path + filenameAndExtension); 
			try {
				save.write(buffer);
				save.flush();
			} finally {
				// Closing in finally runs even when write or flush throws.
				save.close();
			}

		} catch (FileNotFoundException e) {
			Log.e("SoundActivity fnf", e.getMessage(), e);
			return null;
		} catch (IOException e) {
			Log.e("SoundActivity io", e.getMessage(), e);
			return null;
		}

		// The returned path is what SetAsRingtone, ShareOnConfirmation and SaveToSDCardOnly rely
		// on; null means failure.
		return path + filenameAndExtension;
	}

	protected void ShareFile(final String aFileName)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/" + fileExtension);

		String fileNameWithExtension = aFileName;
		String extension = "." + fileExtension;

		// The suffix is added only when it is missing, so a path from SaveFile is used unchanged.
		if(!fileNameWithExtension.endsWith(extension))
		{
			fileNameWithExtension = aFileName + extension;
		}

		CharSequence appName = getText(R.string.app_name);

		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileNameWithExtension));
		share.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The share text combines the app name with MarketUrl.
		CharSequence textTemplate = "This sound brought to you by " + appName + " from the Android Market! " + MarketUrl;
		share.putExtra(Intent.EXTRA_TEXT, textTemplate);

		startActivity(Intent.createChooser(share, "Share Sound Clip"));
	}
}
