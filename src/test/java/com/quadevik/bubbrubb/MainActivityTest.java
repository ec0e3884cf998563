/*
 * Tests the main tab screen, its title bar and options menu, the video tab and the board list.
 * JUnit makes a new instance for each test, so the field gives every test a fresh MainActivity
 * already through setup. getNextStartedActivity removes one intent from the queue per call, so
 * checks follow the order of the clicks. checkActivities(true) makes Robolectric resolve intents
 * against installed activities, which is how these tests stand for a device with no market app.
 */
package com.quadevik.bubbrubb;

import static com.quadevik.bubbrubb.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevik.soundboard.ApplicationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Both the menu's find-more item and the board list's last row open this search.
	 */
	private static final Uri MARKET_SEARCH = Uri.parse("market://search?q=infinite+zero+labs");

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * The label is compared exactly, any icon is accepted, and the tab's content intent must
	 * target the given activity class.
	 */
	private void assertTab(String tag, String label, Class<?> activity) {
		ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag));
		assertEquals(label, spec.getIndicatorLabel());
		assertNotNull(spec.getIndicatorIcon());
		assertEquals(activity.getName(), spec.getContentAsIntent().getComponent().getClassName());
	}

	private void assertOpensBoardList(Intent intent) {
		assertEquals(ApplicationListActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void showsTheTitleBarAndThreeTabs() {
		assertEquals("Woo Soundboard", ((TextView) main.findViewById(R.id.titleTvLeft)).getText().toString());
		assertEquals("switch", ((TextView) main.findViewById(R.id.titleTvRight)).getText().toString());
		assertNotNull(((ImageView) main.findViewById(R.id.title_image)).getDrawable());
		// Sounds1 and Video1 tabs have empty labels and show only their icons, while Favorites
		// carries the text "Favs".
		assertTab("Sounds1", "", Sounds1.class);
		assertTab("Video1", "", Video1.class);
		assertTab("Favorites", "Favs", FavoritesActivity.class);
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void titleBarOpensTheBoardList() {
		// Each click's intent is taken off the queue before the next click, so both the title text
		// and the title image are checked to open the list.
		main.findViewById(R.id.titleTvRight).performClick();
		assertOpensBoardList(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.title_image).performClick();
		assertOpensBoardList(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void optionsMenuItemsDoTheirJobs() {
		ShadowActivity shadow = shadowOf(main);
		shadow.clickMenuItem(R.id.menu_share_app);
		// Sharing starts a chooser that wraps the text/plain send intent, so the send is read from
		// EXTRA_INTENT.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals("Share This App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I've been enjoying Woo Soundboard"));

		shadow.clickMenuItem(R.id.menu_switch_boards);
		assertOpensBoardList(shadow.getNextStartedActivity());

		// With checking off, the market intent is recorded even though nothing could handle it.
		shadow.clickMenuItem(R.id.menu_find_more_app);
		assertEquals(MARKET_SEARCH, shadow.getNextStartedActivity().getData());
		// Now nothing resolves the market link. The click must not throw, and it must start
		// nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadow.clickMenuItem(R.id.menu_find_more_app);
		assertNull(shadow.getNextStartedActivity());
		// The setting belongs to the application, not this activity, so it is turned back off for
		// the rest of the test.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		shadow.clickMenuItem(R.id.menu_about);
		// The about dialog's view is a TextView whose Spanned text is the disclaimer. Its first
		// URLSpan is the site link.
		Spanned about = (Spanned) ((TextView) latestDialog().getView()).getText();
		assertEquals(main.getText(R.string.disclaimer).toString(), about.toString());
		assertEquals("http://acmeboards.example/", about.getSpans(0, about.length(), URLSpan.class)[0].getURL());

		shadow.clickMenuItem(R.id.menu_quit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void videoButtonPlaysTheClickAndOpensItsPage() throws Exception {
		// The sounds must be made playable before the click so that the player it creates is
		// collected and can be set up.
		List<ShadowMediaPlayer> players = playableSounds();
		Video1 video = Robolectric.buildActivity(Video1.class).setup().get();
		video.findViewById(R.id.v_ytmnd1).performClick();
		assertEquals(sound(R.raw.woo_short), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Each sound is registered as 100 ms long, so idling 100 ms plays it through. END shows
		// the player was released after completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		Intent view = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://duckwoo.ytmnd.com/"), view.getData());
	}

	@Test
	public void boardListShowsInstalledBoardsInOrderAndStartsThem() {
		// Only three boards show. wilford, installed with a null version name, and the com.example
		// package do not appear.
		install("com.quadevik.otherboard02", "2.0");
		install("com.quadevik.arnold", "1.0");
		install("com.quadevik.wilford", null);
		install("com.example.notaboard", "1.0");
		ApplicationListActivity boards = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
		ListView list = boards.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).toString());
		}
		// Rows follow package-name order: arnold, then this app, com.quadevik.bubbrubb, shown by
		// its label, then otherboard02. The fixed find-more row comes last.
		assertEquals(List.of("com.quadevik.arnold", "Woo Soundboard", "com.quadevik.otherboard02", "Get More Soundboards!"),
				names);

		// getView with no view to reuse builds a new row. Clicking it starts that board's
		// MainActivity.
		adapter.getView(0, null, list).performClick();
		assertEquals("com.quadevik.arnold/.MainActivity",
				shadowOf(boards).getNextStartedActivity().getComponent().flattenToShortString());
		adapter.getView(3, null, list).performClick();
		assertEquals(MARKET_SEARCH, shadowOf(boards).getNextStartedActivity().getData());
		// With no app for the market link, the row does nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		adapter.getView(3, null, list).performClick();
		assertNull(shadowOf(boards).getNextStartedActivity());
	}
}
