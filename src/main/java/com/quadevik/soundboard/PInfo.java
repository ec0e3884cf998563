/*
 * Plain holder for one app's name, package, version and icon: the strings start empty, the code at
 * 0 and the icon null until set, and toString returns the app name.
 */
package com.quadevik.soundboard;

import android.graphics.drawable.Drawable;

import java.util.logging.Logger;

public class PInfo 
{
	private Logger logger;
   
    public PInfo()
    {
    	this.logger = Logger.getLogger("PInfo");
    }
    
    public String appname = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable icon;
    
    private void prettyPrint() 
    {
    	logger.info(appname + "\\t" + packageName + "\\t" + versionName + "\\t" + versionCode + "\\t");
    }
    
    @Override
    public String toString()
    {
    	return this.appname;
    }
}
