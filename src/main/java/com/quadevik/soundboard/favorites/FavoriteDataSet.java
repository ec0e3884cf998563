/*
 * Holds one favorite sound as a sound id and a button label, and converts it to and from the
 * "id,label" text used for storage.
 */
package com.quadevik.soundboard.favorites;

import java.io.Serializable;

public class FavoriteDataSet implements Serializable
{
	private static final long serialVersionUID = 7546012266484329521L;

	public int SoundId;
	public String ButtonText;
	
	public FavoriteDataSet(int soundId, String buttonText)
	{
		this.SoundId = soundId;
		this.ButtonText = buttonText;
	}
	
	public FavoriteDataSet(String serializedData)
	{
		// The limit of 2 keeps later commas in the label: "5,a,b" gives id 5 and label "a,b".
		String[] items = serializedData.split(",", 2);
		this.SoundId  = Integer.parseInt(items[0]);
		this.ButtonText = items[1];
	}
	
	public String toString()
	{
		return SoundId + "," + ButtonText;
	}
}
