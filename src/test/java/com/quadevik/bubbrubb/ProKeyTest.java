/*
 * Tests what the static TabActivityWithMenu.ProKeyInstalledOnSystem changes: whether ads show and
 * how many favorites can be stored. The flag outlives each test, so its value is saved when the
 * instance is made and put back after every test. Each test builds MainActivity first, relying on
 * it to set the flag from whether AdKeyPackage is installed, and only then builds Sounds1 and
 * FavoritesActivity, which act on it.
 */
package com.quadevik.bubbrubb;

import static com.quadevik.bubbrubb.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.quadevik.soundboard.TabActivityWithMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProKeyTest {
	private final boolean flagBefore = TabActivityWithMenu.ProKeyInstalledOnSystem;

	@After
	public void restoreFlag() {
		TabActivityWithMenu.ProKeyInstalledOnSystem = flagBefore;
	}

	/**
	 * Entries are joined by "#" with none in front: a count of 2 gives
	 * "<id>,Morning#<id>,Morning", and 0 gives "".
	 */
	private static void storeMornings(int count) {
		StringBuilder stored = new StringBuilder();
		for (int i = 0; i < count; i++) {
			stored.append(i == 0 ? "" : "#").append(R.raw.morning).append(",Morning");
		}
		storeFavorites(stored.toString());
	}

	/** Adds a favorite from a fresh Sounds1 screen and tells whether it was stored. */
	private static boolean addFavorite() {
		// A refused add leaves the stored string as it was, so comparing before and after tells
		// whether the add succeeded.
		String before = storedFavorites();
		Sounds1 sounds = Robolectric.buildActivity(Sounds1.class).setup().get();
		sounds.findViewById(R.id.breakfast).performLongClick();
		latestDialog().clickOnItem(3);
		return !before.equals(storedFavorites());
	}

	/**
	 * The three Sounds1 ads and the last child of the favorites list must all agree, and their
	 * shared visibility is returned.
	 */
	private static int adVisibility() {
		Sounds1 sounds = Robolectric.buildActivity(Sounds1.class).setup().get();
		int visibility = sounds.findViewById(R.id.ad1_1).getVisibility();
		assertEquals(visibility, sounds.findViewById(R.id.ad1_2).getVisibility());
		assertEquals(visibility, sounds.findViewById(R.id.ad1_3).getVisibility());
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		ViewGroup list = (ViewGroup) favorites.findViewById(R.id.inner_linear_layout);
		assertEquals(visibility, list.getChildAt(list.getChildCount() - 1).getVisibility());
		return visibility;
	}

	@Test
	public void withoutTheKeyAdsShowAndTwelveFavoritesAreTheLimit() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(View.VISIBLE, adVisibility());
		// With 11 stored, the 12th is accepted and the 13th is refused with a dialog.
		storeMornings(11);
		assertTrue(addFavorite());
		assertFalse(addFavorite());
		assertEquals("Can not add additional favorites", latestDialog().getMessage());
	}

	@Test
	public void withTheKeyAdsAreGoneAndAHundredFavoritesAreTheLimit() {
		install(TabActivityWithMenu.AdKeyPackage, "1.0");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(View.GONE, adVisibility());
		// With the key installed, the 100th favorite is accepted and the 101st is refused.
		storeMornings(99);
		assertTrue(addFavorite());
		assertFalse(addFavorite());
	}
}
