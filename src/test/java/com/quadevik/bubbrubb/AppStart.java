/*
 * Prints, rather than asserts, what the app shows once started: the two title texts, each tab's
 * label and the activity class its intent launches, and the tab that is current at the end.
 */
package com.quadevik.bubbrubb;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/** The app's start: Robolectric creates, starts and resumes MainActivity, and its screen is printed. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		// setup() takes the activity all the way to resumed and visible, so the title views and
		// the tab host are already filled in when they are read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title bar: " + ((TextView) main.findViewById(R.id.titleTvLeft)).getText()
				+ " | " + ((TextView) main.findViewById(R.id.titleTvRight)).getText());
		TabHost tabHost = main.getTabHost();
		for (String tag : new String[] {"Sounds1", "Video1", "Favorites"}) {
			// Specs are looked up through Robolectric shadows by tag, so a tag the activity never
			// added ends in a NullPointerException on the next line.
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getSpecByTag(tag));
			System.out.println("Tab " + tag + ": label '" + spec.getIndicatorLabel() + "', runs "
					+ spec.getContentAsIntent().getComponent().getClassName());
		}
		// Nothing here switches tabs, so this is the tab selected at start.
		System.out.println("Current tab: " + tabHost.getCurrentTabTag());
	}
}
