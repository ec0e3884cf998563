package com.quadevik.bubbrubb;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TabHost;

import com.quadevik.soundboard.TabActivityWithMenu;

public class MainActivity extends TabActivityWithMenu {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        SetUpCustomTitleBar();

        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Resusable TabSpec for each tab
        Intent intent;  // Reusable Intent for each tab
        
        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, Sounds1.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("Sounds1").setContent(intent);
        // An empty label leaves only the icon on the tab. The tag string given to newTabSpec names
        // the tab, not its visible label.
        spec.setIndicator("", res.getDrawable(R.drawable.app_icon));
        tabHost.addTab(spec);
        
        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, Video1.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("Video1").setContent(intent);
        spec.setIndicator("", res.getDrawable(R.drawable.app_icon));
        tabHost.addTab(spec);
        
     // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, FavoritesActivity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("Favorites").setContent(intent);
        // This is the only tab with a text label. It uses the star drawable instead of the app
        // icon.
        spec.setIndicator("Favs", res.getDrawable(R.drawable.star));
        tabHost.addTab(spec);
        
        // Tab indices follow addTab order, so index 0 is the Sounds1 tab. Reordering the blocks
        // above changes which tab opens first.
        tabHost.setCurrentTab(0);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	MenuInflater inflater = getMenuInflater();
    	// Returning true is what makes the inflated menu appear. Returning false would suppress
    	// it.
    	inflater.inflate(R.menu.menu, menu);
    	return true;
    }

	
}
