/*
 * Holds the helpers the screen tests share: data sources for raw sounds and players collected as
 * they are made, reads and writes of the stored favorites string, the latest alert dialog, and
 * packages installed into Robolectric's package manager.
 */
package com.quadevik.bubbrubb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the sounds made playable, the stored favorites, dialogs and packages. */
final class Screens {
	static DataSource sound(int rawId) {
		// ShadowMediaPlayer matches data sources by value, so this must be the same
		// android.resource URI the app builds for the numeric id.
		return DataSource.toDataSource("android.resource://com.quadevik.bubbrubb/" + rawId);
	}

	/** Makes every raw sound playable, and returns the players that are made from then on. */
	static List<ShadowMediaPlayer> playableSounds() throws IllegalAccessException {
		for (Field raw : R.raw.class.getFields()) {
			// Every public static field of R.raw is read as a resource id and given MediaInfo(100,
			// 0): a 100 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(sound(raw.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each player created from now on is recorded in creation order. Setting a new listener
		// replaces any earlier one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	static SharedPreferences favorites() {
		// The file and key names must match the app's letter for letter, or tests and app would
		// use different stores.
		return RuntimeEnvironment.getApplication().getSharedPreferences("sounboard_favs_file", Activity.MODE_PRIVATE);
	}

	static String storedFavorites() {
		// A missing key reads as "", the same as an empty list.
		return favorites().getString("soundboard_favs", "");
	}

	static void storeFavorites(String serialized) {
		// commit() writes at once, so an activity built right after sees the new value.
		favorites().edit().putString("soundboard_favs", serialized).commit();
	}

	static ShadowAlertDialog latestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Installs a package as the device's package manager would list it. */
	static void install(String packageName, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The label is the package name, which is why the board list shows other boards by their
		// package names.
		info.applicationInfo.nonLocalizedLabel = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
