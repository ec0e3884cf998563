/*
 * Favorites tab screen: on creation it builds an ad view with a fixed id and passes it to the base
 * class's StoreAdView, and it reports the app icon resource.
 */
package com.quadevik.bubbrubb;

import android.os.Bundle;

import com.admob.android.ads.AdView;
import com.quadevik.soundboard.favorites.FavoritesListAcitity;

public class FavoritesActivity extends FavoritesListAcitity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        final int ADVIEW_ID = 1583455;

        AdView ad = new AdView(this);
        ad.setId(ADVIEW_ID);

        StoreAdView(ad);
    }
    
    @Override
	protected int GetAppIcon()
    {
    	return R.drawable.app_icon;
    }
}
