/*
 * Tests the favorites screen against the string kept in shared preferences: each test stores a
 * serialized list through Screens, builds FavoritesActivity and reads the screen back with rows.
 * As these tests write it, that string is entries joined by "#", each entry a raw resource id and
 * a label joined by a comma. rows turns the inner layout into one list of button texts per row, so
 * a whole layout is compared in one assertEquals. Playback is checked on the players that
 * playableSounds collects, and long-press menus through latestDialog.
 */
package com.quadevik.bubbrubb;

import static com.quadevik.bubbrubb.Screens.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.Button;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * The number is the R.raw id, which ties each favorite's label to the sound it plays.
	 */
	private final String wooLong = R.raw.woo_long + ",Woo Long";
	private final String morning = R.raw.morning + ",Morning";
	private final String breakfast = R.raw.breakfast + ",Breakfast";

	/**
	 * The string is written before setup(), because setup() runs the activity through resume and
	 * the screen is built from what is stored. A later change shows only after another pause and
	 * resume.
	 */
	private ActivityController<FavoritesActivity> open(String stored) {
		storeFavorites(stored);
		return Robolectric.buildActivity(FavoritesActivity.class).setup();
	}

	/** The button texts, row by row, with "ad" for the ad view. */
	private static List<List<String>> rows(FavoritesActivity favorites) {
		ViewGroup list = (ViewGroup) favorites.findViewById(R.id.inner_linear_layout);
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// The ad view is a child of the list but holds no buttons, so it becomes the marker
			// "ad" instead of being cast to a row.
			if (list.getChildAt(i) instanceof AdView) {
				rows.add(Arrays.asList("ad"));
				continue;
			}
			// Every other child must be a ViewGroup holding only Buttons; any other kind fails
			// with a ClassCastException.
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			List<String> texts = new ArrayList<>();
			for (int j = 0; j < row.getChildCount(); j++) {
				texts.add(((Button) row.getChildAt(j)).getText().toString());
			}
			rows.add(texts);
		}
		return rows;
	}

	@Test
	public void showsTheStoredFavoritesTwoARowAndPlaysThem() throws Exception {
		List<ShadowMediaPlayer> players = playableSounds();
		// With three entries and two per row, the expected layout is [Woo Long, Morning], then
		// [Breakfast], then the ad row.
		ActivityController<FavoritesActivity> controller = open(wooLong + "#" + morning + "#" + breakfast);
		FavoritesActivity favorites = controller.get();
		assertEquals(Arrays.asList(Arrays.asList("Woo Long", "Morning"), Arrays.asList("Breakfast"), Arrays.asList("ad")),
				rows(favorites));
		// Button ids count list positions from 0, so id 1 is Morning. Its click creates the first
		// player collected in this test.
		favorites.findViewById(1).performClick();
		assertEquals(sound(R.raw.morning), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// Rewriting the stored string alone leaves the screen as it is. After pause and resume
		// only Breakfast remains, so the old rows are dropped rather than added to.
		storeFavorites(breakfast);
		controller.pause().resume();
		assertEquals(Arrays.asList(Arrays.asList("Breakfast"), Arrays.asList("ad")), rows(favorites));
	}

	@Test
	public void withNoFavoritesAToastTellsHowToAddThem() {
		// An empty stored string gives the toast, and the list holds nothing but the ad.
		FavoritesActivity favorites = open("").get();
		assertEquals("Long-Click sound buttons to add favorites!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(Arrays.asList("ad")), rows(favorites));
	}

	@Test
	public void longPressRemovesOrClearsFavorites() {
		FavoritesActivity favorites = open(wooLong + "#" + morning + "#" + breakfast).get();
		favorites.findViewById(0).performLongClick();
		assertEquals("Woo Long", latestDialog().getTitle());
		assertEquals(Arrays.asList(favorites.getResources().getStringArray(R.array.select_dialog_edit_favorites_items)),
				Arrays.asList(latestDialog().getItems()));
		// Item 3 removes the pressed favorite. The stored string loses the Woo Long entry, and the
		// screen is rebuilt at once without a pause.
		latestDialog().clickOnItem(3);
		assertEquals(morning + "#" + breakfast, storedFavorites());
		assertEquals(Arrays.asList(Arrays.asList("Morning", "Breakfast"), Arrays.asList("ad")), rows(favorites));

		favorites.findViewById(1).performLongClick();
		// Item 4 clears every favorite, leaving an empty stored string and the ad row alone.
		latestDialog().clickOnItem(4);
		assertEquals("", storedFavorites());
		assertEquals(Arrays.asList(Arrays.asList("ad")), rows(favorites));
	}

	@Test
	public void anUnreadablePartIsSkippedAndRemovalTakesTheLastMatch() {
		String secondMorning = R.raw.morning + ",Morning Again";
		// "not a favorite" has no comma and id, so it gets no button. Ids count only the shown
		// buttons, so id 0 is the first Morning.
		FavoritesActivity favorites = open("not a favorite#" + morning + "#" + breakfast + "#" + secondMorning).get();
		assertEquals(Arrays.asList(Arrays.asList("Morning", "Breakfast"), Arrays.asList("Morning Again"), Arrays.asList("ad")),
				rows(favorites));
		favorites.findViewById(0).performLongClick();
		// Both Morning entries use R.raw.morning. The one dropped is the last, Morning Again, not
		// the pressed one, and the unreadable part is not written back either.
		latestDialog().clickOnItem(3);
		assertEquals(morning + "#" + breakfast, storedFavorites());
	}
}
