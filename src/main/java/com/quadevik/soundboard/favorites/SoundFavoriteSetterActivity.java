/*
 * Keeps the favorites list in memory and saves it in a private preferences file as one string
 * under a single key. Adding, removing and clearing each change the list and then write the whole
 * serialized list back. onResume loads the list again. Adding is capped by the limit from
 * TabActivityWithMenu, and a dialog is shown once that limit is reached.
 */
package com.quadevik.soundboard.favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quadevik.soundboard.SoundActivity;
import com.quadevik.soundboard.TabActivityWithMenu;

public abstract class SoundFavoriteSetterActivity extends SoundActivity
{
	private static final String Tag = "AbsFavoritesActivity";
	private static final String FavoritesFile = "sounboard_favs_file";	
	private static final String FavoritesSettingKey = "soundboard_favs";
	protected FavoriteDataSetList m_favoriteDataSetList = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		try
		{
			// A load failure is only logged so the resume can continue. m_favoriteDataSetList then
			// keeps its earlier value, which may be null.
			this.SetStoredFavoritesInMemory();
		}
		catch(Exception ex)
		{
			Log.e( Tag, "Failed to set stored Favorites in Memory" + ex);
		}
	}

	public void AddFavorite(int soundId, String buttonText)
	{
		// At or above the limit nothing is added. With a limit of 10 and 10 favorites stored, the
		// dialog appears instead.
		if (m_favoriteDataSetList.Count() >= TabActivityWithMenu.GetMaximumNumberOfFavoritesAllowed())
		{
			DisplayDialog();
		}
		else 
		{
			m_favoriteDataSetList.AddFavorite(soundId, buttonText);
			StoreCurrentFavorites();
			
			ShowToast("'" + buttonText + "' is now a favorite");
		}
	}

	public void RemoveFavorite(int soundId)
	{
		this.m_favoriteDataSetList.RemoveFavorite(soundId);
		this.StoreCurrentFavorites();
	}

	public void ClearAll()
	{
		this.m_favoriteDataSetList.ClearAll();
		this.StoreCurrentFavorites();
		// Reloading from preferences makes the in-memory list match what was just written.
		SetStoredFavoritesInMemory();
	}

	protected void SetStoredFavoritesInMemory()
	{		
		SharedPreferences prefsSettings = getSharedPreferences(FavoritesFile, Activity.MODE_PRIVATE);
		// A missing key yields "", which ReadStoredFavorites turns into an empty list.
		String storedString = prefsSettings.getString(FavoritesSettingKey, "");
		ReadStoredFavorites(storedString);
	}

	private void ReadStoredFavorites(String serializedFavorites)
	{
		Log.i(Tag, "Trying to deserialize : " + serializedFavorites);
		// An empty string gets the no-argument constructor instead of being parsed, giving an
		// empty list.
		if (serializedFavorites.length() > 0)
		{
			m_favoriteDataSetList = new FavoriteDataSetList(serializedFavorites);
		}
		else
		{
			this.m_favoriteDataSetList = new FavoriteDataSetList();
		}
	}
	
	private void StoreCurrentFavorites()
	{
		String favoritesString =  m_favoriteDataSetList.toString();	
        SharedPreferences settings = getSharedPreferences(FavoritesFile, Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(FavoritesSettingKey, favoritesString );
	    // commit writes synchronously, so the saved string is in place before the next reload
	    // reads it.
	    editor.commit();      
	}

    private void DisplayDialog() 
    {
        new AlertDialog.Builder(this)
        .setMessage( "Can not add additional favorites" )
        .setNegativeButton( "OK",  new DialogInterface.OnClickListener()
        {
        	public void onClick(DialogInterface dialog, int id) 
        	{
            }
        })
        .show();
    }

    protected void ShowToast(String text)
    {
    	Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
    	toast.show();
    }
}
