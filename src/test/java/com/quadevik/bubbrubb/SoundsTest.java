/*
 * Tests the Sounds1 board: a click plays a sound, and a long press opens a menu of four actions.
 * Item 0 sets the sound as ringtone, 1 shares it, 2 saves it and 3 adds it to favorites. Saved
 * files go to "acmeboards/" under external storage. The field builds a fresh Sounds1 for every
 * test.
 */
package com.quadevik.bubbrubb;

import static com.quadevik.bubbrubb.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {
	private final Sounds1 sounds = Robolectric.buildActivity(Sounds1.class).setup().get();

	private void longPressAndChoose(int buttonId, int item) {
		sounds.findViewById(buttonId).performLongClick();
		latestDialog().clickOnItem(item);
	}

	/** Checks that the raw sound was saved under the file name, and returns the file. */
	private File assertSaved(String fileName, int raw) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "acmeboards/" + fileName);
		// The file must hold exactly the raw resource's bytes.
		assertArrayEquals(sounds.getResources().openRawResource(raw).readAllBytes(), Files.readAllBytes(file.toPath()));
		return file;
	}

	@Test
	public void eachButtonPlaysTheSoundOfItsName() throws Exception {
		List<ShadowMediaPlayer> players = playableSounds();
		// The buttons are the siblings of woo_whistles_go; non-Button children of that parent are
		// skipped.
		ViewGroup buttons = (ViewGroup) sounds.findViewById(R.id.woo_whistles_go).getParent();
		int played = 0;
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (!(buttons.getChildAt(i) instanceof Button)) continue;
			View button = buttons.getChildAt(i);
			button.performClick();
			// woo_short has no case of its own: it reaches its sound through GetRawAudio's default.
			String name = sounds.getResources().getResourceEntryName(button.getId());
			// The expected sound is the raw resource with the same entry name as the button's id,
			// so every button needs a raw sound of its own name.
			int raw = sounds.getResources().getIdentifier(name, "raw", sounds.getPackageName());
			// The newest player is the one made by this click.
			ShadowMediaPlayer player = players.get(players.size() - 1);
			assertEquals(name, sound(raw), player.getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
			played++;
		}
		// Exactly 14 buttons must have played, so a button added or lost in the layout fails here.
		assertEquals(14, played);
		// Each player is released once its sound has played through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void noPlayerGivesAToast() {
		// No MediaInfo is registered in this test, so playback cannot be set up and the app shows
		// this toast instead.
		sounds.findViewById(R.id.morning).performClick();
		assertEquals("Failed to create MediaPlayer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressListsTheActions() {
		sounds.findViewById(R.id.got_on_my_car).performLongClick();
		assertEquals("Got On My Car", latestDialog().getTitle());
		assertEquals(Arrays.asList(sounds.getResources().getStringArray(R.array.select_dialog_items)),
				Arrays.asList(latestDialog().getItems()));
	}

	@Test
	public void setAsRingtoneSavesScansAndInsertsTheSound() throws Exception {
		longPressAndChoose(R.id.the_whistles, 0);
		File file = assertSaved("The Whistles .mp3", R.raw.the_whistles);
		// The first broadcast must be the media-scanner request for the saved file's URI.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.parse("file://" + file.getPath()), scan.getData());
		// Exactly one MediaStore row is inserted, holding the file path, the mp3 type and all
		// three flags set to true.
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(sounds.getContentResolver()).getInsertStatements();
		assertEquals(1, inserts.size());
		ContentValues values = inserts.get(0).getContentValues();
		assertEquals(file.getPath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("audio/mp3", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		for (String kind : new String[] {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_ALARM}) {
			assertTrue(kind, values.getAsBoolean(kind));
		}
		assertEquals("\"The Whistles!\" Sound set as ringtone, notification, and alarm.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSavesTheSoundAndOpensTheChooser() throws Exception {
		longPressAndChoose(R.id.woo_long, 1);
		// Sharing saves the file and starts a chooser whose inner send intent streams that file's
		// URI.
		Intent chooser = shadowOf(sounds).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Sound Clip", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		File file = assertSaved("Woo Long.mp3", R.raw.woo_long);
		assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Woo Soundboard", send.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith("Market! http://acmeboards.example/"));
	}

	@Test
	public void saveToSdCardToastsTheFile() throws Exception {
		longPressAndChoose(R.id.breakfast, 2);
		File file = assertSaved("Breakfast.mp3", R.raw.breakfast);
		assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToFavoritesStoresTheSound() {
		longPressAndChoose(R.id.decoration, 3);
		// Every test starts with nothing stored, so the single entry is written with no "#"
		// separator.
		assertEquals(R.raw.decoration + ",Decoration", storedFavorites());
		assertEquals("'Decoration' is now a favorite", ShadowToast.getTextOfLatestToast());
	}
}
