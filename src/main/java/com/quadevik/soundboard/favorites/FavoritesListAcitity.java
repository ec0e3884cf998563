/*
 * Shows the stored favorites as buttons, two per row, and gives each sound a menu of actions. On
 * every resume it reloads the list from preferences, empties the inner layout, rebuilds the rows
 * and then appends the ad view set earlier by StoreAdView. Each button's view id is its position
 * in the list, and its tag is the sound id that GetRawAudio reads back. The remove and clear-all
 * menu actions rebuild the layout straight away, so the ids match the new positions.
 */
package com.quadevik.soundboard.favorites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadevik.soundboard.R;
import com.quadevik.soundboard.SoundActivity;

import java.util.List;

public abstract class FavoritesListAcitity extends SoundFavoriteSetterActivity
{
	View m_adView = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.favorites_list_layout );
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The list must be loaded before GenerateDynamicLayout reads m_favoriteDataSetList.
		SetStoredFavoritesInMemory();
		GenerateDynamicLayout();
	}

	@Override
	protected int GetRawAudio(int buttonId)
	{
		// The tag set in CreateDynamicButton holds the sound id. A view without an Integer tag
		// would fail this cast.
		Object audioId = findViewById(buttonId).getTag();
		return (Integer)audioId;
	}
	
	/**
	 * Must be called before onResume, because every rebuild adds m_adView to the layout and reads
	 * its id.
	 */
	protected void StoreAdView(View view)
	{
		m_adView = view;
		LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_adView.setLayoutParams(layoutParams);
	}
	
	private void AppendAdViewAndSetVisibility()
	{
		LinearLayout parentLayout =  (LinearLayout) findViewById( R.id.inner_linear_layout);
		// The inner layout is emptied at the start of each rebuild, so the ad view is added again
		// here, after all the rows.
		parentLayout.addView(m_adView);
		SetViewInvisibleIfProKey( m_adView.getId());
	}

	private void GenerateDynamicLayout()
	{
		List<FavoriteDataSet> favorites = this.m_favoriteDataSetList.GetList();
		int size = favorites.size();

		if (0 == size) //if no favorites show a toast
		{
			ShowToast("Long-Click sound buttons to add favorites!");
		}
		
		LinearLayout parentLayout =  (LinearLayout) findViewById( R.id.inner_linear_layout);
		// Clearing first stops a rebuild after a remove or clear-all from stacking duplicate rows.
		parentLayout.removeAllViews();	
		// Steps by two, one row per pair. With 5 favorites the rows hold indexes 0-1, 2-3, and 4
		// on its own.
		for(int index = 0; index < size; index+=2)
		{
			LinearLayout rowLayout = new LinearLayout(getApplicationContext());
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowLayout.setLayoutParams(params);
			
			Button favButton = CreateDynamicButton(favorites.get(index), index);
			rowLayout.addView(favButton);

			Button favButton2 = null;
			// True only when another favorite remains to fill the second slot of this row.
			if ( (index + 1) <= (size - 1))
			{
				favButton2 = CreateDynamicButton(favorites.get(index +1), index + 1);
				rowLayout.addView(favButton2);
			}
			
			parentLayout.addView(rowLayout);
			
			// Buttons are set up only after their row is attached to the activity's layout, where
			// findViewById lookups by id, as in GetRawAudio, can reach them.
			SetUpButton(favButton.getId());
			if (null != favButton2)
			{
				SetUpButton(favButton2.getId());
			}
		}
	
		AppendAdViewAndSetVisibility();
	}
	
	private Button CreateDynamicButton(FavoriteDataSet favorite, int favoriteListIndex )
	{
		Button favButton = new Button(getApplicationContext());
		favButton.setText(favorite.ButtonText );
		// The list index doubles as the view id, so ids run from 0 to size-1 and shift after a
		// removal.
		favButton.setId(favoriteListIndex);
		favButton.setTag(favorite.SoundId);
	
		favButton.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				1.0f));
		
		favButton.setTypeface(null, Typeface.BOLD);
		
		return favButton;
	}
	
	protected void ShowYesNoDialogForSetRingtone( final SoundActivity.OnLongClickListenerSetRingtone listener)
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this)
			.setItems( R.array.select_dialog_edit_favorites_items, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
		    	{
			      switch (which) 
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
			    	 // Removes by the listener's sound id, then rebuilds so the remaining buttons
			    	 // get their new index ids.
			    	 int raw_sound = listener.GetListenerRawAudio();
			    	 RemoveFavorite( raw_sound);
			    	 GenerateDynamicLayout();
			         break;
			       case 4:
			    	 // ClearAll stores and reloads an empty list, so the rebuild shows only the
			    	 // hint toast and the ad view.
			    	 ClearAll();
			    	 GenerateDynamicLayout();
			         break;
			      }
		    	}
			})
			.setIcon( GetAppIcon())
			.setCancelable( true)
			.setTitle( listener.m_fileName );
		
		alertbox.show();	
	}
}
