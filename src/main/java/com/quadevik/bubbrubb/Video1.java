/*
 * Video tab: each button click picks a web address by the clicked view's id, plays a short click
 * sound and hands the address to the base class's NavigateToUrl. The same object listens for
 * clicks and for sound completion, so each player started in onClick is released in onCompletion.
 */
package com.quadevik.bubbrubb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.quadevik.soundboard.VideoActivity;

public class Video1 extends VideoActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener  {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.video1_layout);
		SetUpButton(R.id.v_whistles_original);
		SetUpButton(R.id.v_whistles_remix);
		SetUpButton(R.id.v_club_mix);
		SetUpButton(R.id.v_gi_joe);
		SetUpButton(R.id.v_ytmnd1);
		SetUpButton(R.id.v_dukes);
	}
	
	@Override
	public void onClick(View v)
	{
		// Default address, kept for any view id that matches no case below.
		String urlString = "http://www.youtube.com/watch?v=wrrfNRvAJKI";
	
		switch (v.getId())
		{
			case R.id.v_whistles_original:
				urlString = "http://www.youtube.com/watch?v=Nnzw_i4YmKk";
				break;
				
			case R.id.v_whistles_remix:
				urlString = "http://www.youtube.com/watch?v=jpl_ey5cVnk";
				break;
	
			case R.id.v_gi_joe:
				urlString = "http://www.youtube.com/watch?v=0AvUNHv6TZA";
				break;
				
			case R.id.v_club_mix:
				urlString = "http://www.youtube.com/watch?v=pUGixsF8--I";
				break;
				
			case R.id.v_dukes:
				urlString = "http://www.youtube.com/watch?v=jwMyYFAt13w";
				break;
				
			case R.id.v_ytmnd1:
				urlString = "http://duckwoo.ytmnd.com/";
				break;
				
			default:
				break;
	
		}
		
    	// The click sound plays before navigation starts. create returns null when no player can
    	// be made, and then playback is skipped. The player is released when it completes.
    	MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.woo_short);
        if (mp != null)
        {
        	mp.setOnCompletionListener(this);
        	mp.start();
        }
        
        NavigateToUrl(urlString);
	}

	/**
	 * Called when a player registered in onClick finishes; releasing it frees that player, so
	 * repeated clicks do not leave players behind.
	 */
	public void onCompletion(MediaPlayer aMediaPlayer)
	{
		aMediaPlayer.release();
	}
}
