/*
 * Sound-board tab: onCreate sets the layout with its ad slot, hides two more ad views under the
 * base class's pro-key rule and registers each sound button, and GetRawAudio then maps a clicked
 * button id to the raw audio resource to play.
 */
package com.quadevik.bubbrubb;

import android.os.Bundle;

import com.quadevik.soundboard.favorites.SoundFavoriteSetterActivity;

public class Sounds1 extends SoundFavoriteSetterActivity  {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The second argument names the ad view in this layout and is passed with the layout id to
		// the base class's two-argument setContentView.
		this.setContentView(R.layout.sounds1_layout, R.id.ad1_1);
		this.SetViewInvisibleIfProKey(R.id.ad1_2);
		this.SetViewInvisibleIfProKey(R.id.ad1_3);
		SetUpButton(R.id.woo_whistles_go);
		SetUpButton(R.id.woo_woo_that);
		SetUpButton(R.id.woo_short);
		SetUpButton(R.id.woo_long);
		SetUpButton(R.id.woo_woo_you_want);
		SetUpButton(R.id.got_on_my_car);
		SetUpButton(R.id.the_flows);
		SetUpButton(R.id.the_whistles);
		SetUpButton(R.id.morning);
		SetUpButton(R.id.alarm_clock);
        SetUpButton(R.id.breakfast);
        SetUpButton(R.id.breakfast_long);
        SetUpButton(R.id.decoration);
        SetUpButton(R.id.song_ducktales);
	}
	
	@Override
	protected int GetRawAudio(int id)
	{
		// woo_short is the fallback: R.id.woo_short has no case of its own, so that button, like
		// any id not listed, reaches default and returns this value.
		int soundId = R.raw.woo_short;
		switch (id)
		{
			case R.id.woo_whistles_go:
				soundId=R.raw.woo_whistles_go;
				break;

			case R.id.woo_woo_that:
				soundId=R.raw.woo_woo_that;
				break;

			case R.id.woo_long:
				soundId=R.raw.woo_long;
				break;

			case R.id.woo_woo_you_want:
				soundId=R.raw.woo_woo_you_want;
				break;

			case R.id.got_on_my_car:
				soundId=R.raw.got_on_my_car;
				break;

			case R.id.the_flows:
				soundId=R.raw.the_flows;
				break;

			case R.id.the_whistles:
				soundId=R.raw.the_whistles;
				break;

			case R.id.morning:
				soundId=R.raw.morning;
				break;

			case R.id.alarm_clock:
				soundId=R.raw.alarm_clock;
				break;

			case R.id.breakfast:
				soundId=R.raw.breakfast;
				break;

			case R.id.breakfast_long:
				soundId=R.raw.breakfast_long;
				break;

			case R.id.decoration:
				soundId=R.raw.decoration;
				break;

			case R.id.song_ducktales:
				soundId=R.raw.song_ducktales;
				break;
				
			default:
				break;

		}
		
		return soundId;
	}

	@Override
	protected int GetAppIcon() {
		return R.drawable.app_icon;
	}
}
