package com.quadevik.soundboard;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.logging.Logger;

public class ApplicationListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
    private List<PInfo> m_appList;       // Used to store ApplicationInfo objects.
    private Logger logger;

    /**
     * This marker package name is stored as the tag of the appended entry. onClick compares tags
     * against it to tell that entry apart from installed apps.
     */
    private static final String GetMoreAppsPackage = "com.infinitezerolabsi.getmoreapps.stubfake";
    
    public ApplicationListAdapter(Context context, List<PInfo> appList)
    {
    	// Store the app list and append the "get more" entry at its end.
    	this.logger = Logger.getLogger("ApplicationListAdapter");
        this.context = context;
        m_appList = appList;
        PInfo getMoreAppsInfo = new PInfo();
        getMoreAppsInfo.appname = "Get More Soundboards!";
        getMoreAppsInfo.packageName = GetMoreAppsPackage;
        // The entry is appended to the caller's own list, not a copy. Building two adapters over
        // one list adds the entry twice.
        m_appList.add(getMoreAppsInfo);
    }

    @Override
    public int getCount() 
    {
        // To leave no room for doubt, return the size of the model
        return m_appList.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return m_appList.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        // To make it simple, we will use the position for the id
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) 
    {
    	PInfo entry = m_appList.get(position);
    	
        // Create a new view object to show the application name and icon.
        if (convertView == null) 
        {
            // No view to reuse, create new one
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.app_row_layout,null);
        }
        
        // All that is left to do is populate the UI controls with the values
        // from the PInfo entry.
        TextView applicationNameTextBox = (TextView) convertView.findViewById(R.id.application_name);
        applicationNameTextBox.setText(entry.appname);
        
        ImageView applicationImage = (ImageView)convertView.findViewById(R.id.application_image);
        // The appended entry has no icon, so its row gets a null drawable. That also clears any
        // image left on a reused view.
        applicationImage.setImageDrawable(entry.icon);
        
        // The package name travels to onClick through the row's tag.
        convertView.setTag(entry.packageName);
        
        convertView.setOnClickListener(this);
        
        return convertView;
    }

	@Override
	public void onClick(View view) {
		// getView gives every row a String tag, so this cast holds for rows built by this adapter.
		String packageName = (String)view.getTag();
		
		if (packageName.equals(GetMoreAppsPackage))
		{
			Intent intent = ApplicationListAdapter.GetShowMarketAppsIntent();
			try
			{
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException ex)
			{
				logger.warning(ex.getMessage());
			}
		}
		else
		{
			// Launch this package...
			try
			{
			    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			    // The launch target is assumed to be <package>.MainActivity. If a package lacks
			    // that class, startActivity throws, and the exception is logged below.
			    launchIntent.setComponent(new ComponentName(packageName, packageName+".MainActivity"));
			    context.startActivity(launchIntent);		
			}
			catch (Exception ex)
			{
				logger.warning(ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a view intent for a market search URI. It needs an installed app that handles the
	 * market scheme.
	 */
	public static Intent GetShowMarketAppsIntent()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("market://search?q=infinite+zero+labs");
		intent.setData(uri);		
		return intent;
	}
}
