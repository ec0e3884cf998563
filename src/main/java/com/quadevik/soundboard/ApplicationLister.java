/*
 * Finds which of a fixed set of package names are installed and turns each one into a PInfo with
 * its label, version and icon. The constructor fills the name list once, and getInstalledApps
 * walks it in order, asking the PackageManager about each name, so the result keeps that order and
 * is empty when none of the packages is installed.
 */
package com.quadevik.soundboard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ApplicationLister
{
	private Logger logger;

	/**
	 * Package names to look for, in the order the result will follow; an app can only appear in
	 * the result if its name is here.
	 */
	private List<String> m_expectedApps;
	
	public ApplicationLister()
	{
		this.logger = Logger.getLogger("ApplicationLister");
		m_expectedApps = new ArrayList<String>();
		m_expectedApps.add("com.quadevik.arnold");
		m_expectedApps.add("com.quadevik.wilford");
		m_expectedApps.add("com.quadevik.ghost1");
		m_expectedApps.add("com.quadevik.ghost2");
		m_expectedApps.add("com.quadevik.chrisfarley");
		m_expectedApps.add("com.quadevik.garybusey");
		m_expectedApps.add("com.quadevik.albundy");
		m_expectedApps.add("com.quadevik.danacarvey");
		m_expectedApps.add("com.quadevik.jimcarey");
		m_expectedApps.add("com.quadevik.aceventura");
		m_expectedApps.add("com.quadevik.futurama");
		m_expectedApps.add("com.quadevik.bubbrubb");
		m_expectedApps.add("com.quadevik.otherboard01");
		m_expectedApps.add("com.quadevik.otherboard02");
		m_expectedApps.add("com.quadevik.otherboard03");
	}
	
     public ArrayList<PInfo> getInstalledApps(boolean getSysPackages, Context applicationContext) 
     {
         ArrayList<PInfo> res = new ArrayList<PInfo>();   

         PackageManager packageManager = applicationContext.getPackageManager();

         Package thisPackage = this.getClass().getPackage();
	     // replaceAll takes a regex, so "." matches any character. For example,
	     // "com.quadevik.soundboard" becomes "com.quadevik". The result is only
	     // logged.
	     String packageName = thisPackage.getName().replaceAll(".soundboard", "");

	     logger.info("This Package name is : " + packageName);     

	     int numberOfExpectedAppsSize = this.m_expectedApps.size();
	     for (int i=0; i<numberOfExpectedAppsSize; i++)
	     {
	    	 String appPackageName = this.m_expectedApps.get(i);
	    	 
	    	 PackageInfo p;
	    	 try
	    	 {
	    		 // Flags 0 asks only for the basic PackageInfo; a missing package throws
	    		 // NameNotFoundException, which is logged and skipped, so the loop goes on to the
	    		 // next name.
	    		 p = packageManager.getPackageInfo(appPackageName, 0);
	    	 }
	    	 catch (PackageManager.NameNotFoundException e)
	    	 {
	    		 logger.info("This Package is not found : " + appPackageName);
	    		 continue;
	    	 }


	    	 if (null == p)
	    	 {
		    	 logger.info("This Package is not found : " + appPackageName);
		    	 continue;
	    	 }
	             
	         // With getSysPackages false, a package whose versionName is null is left out; with
	         // true it is kept, and its null versionName is copied into the PInfo.
	         if((!getSysPackages) && (p.versionName == null))
	         {
	             continue ;
	         }

             PInfo newInfo = new PInfo();
             // Label and icon come from the package's ApplicationInfo through the PackageManager,
             // and they give the name and image that ApplicationListAdapter puts in each row.
             newInfo.appname = p.applicationInfo.loadLabel(packageManager).toString();
             newInfo.packageName = p.packageName;
             newInfo.versionName = p.versionName;
             newInfo.versionCode = p.versionCode;
             newInfo.icon = p.applicationInfo.loadIcon(packageManager);
             res.add(newInfo);

   	        logger.info("This app name is : " + newInfo.appname);
	     }
	     
	     return res;
     }
}
