/*
 * Lists installed companion apps: onCreate sets the layout, asks ApplicationLister for the
 * installed ones and binds them through ApplicationListAdapter, which also appends one final entry
 * to the same list.
 */
package com.quadevik.soundboard;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class ApplicationListActivity extends ListActivity {
    ArrayList<PInfo> m_appList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        try
        {
           	setContentView(R.layout.applistlayout);

           	ApplicationLister lister = new ApplicationLister();
           	m_appList = lister.getInstalledApps(false, this.getApplicationContext());
        	ApplicationListAdapter adapter = new ApplicationListAdapter(this, m_appList);
        	this.setListAdapter(adapter);
        }
        catch (Exception ex)
        {
        	// A failure at any step is only logged, and one that happens before setListAdapter
        	// leaves the list with no adapter.
        	Log.e("AplicationListActivity", "Error on setting content view", ex);
        }
    }
}
