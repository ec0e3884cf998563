/*
 * Keeps the favorites in order and turns the whole list into one string and back. Each favorite's
 * "id,label" text is joined with "#". SoundFavoriteSetterActivity stores that string and rebuilds
 * a list from it whenever it reloads.
 */
package com.quadevik.soundboard.favorites;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteDataSetList implements Serializable
{
	private static final String ItemSplitter = "#";
	private static final long serialVersionUID = 3496966068842498135L;
	private List<FavoriteDataSet> m_favoriteList = new ArrayList<FavoriteDataSet>();
	
	public FavoriteDataSetList(){}
	
	/**
	 * Parts are split on each "#" that begins the next "id," part, so a "#" inside a button label
	 * stays in the label; a part that fails to parse is logged and skipped, so the remaining
	 * favorites still load.
	 */
	public FavoriteDataSetList(String serialzedList)
	{
		this();
		// For example, "3,Boo#7,Hi#x" gives the parts "3,Boo" and "7,Hi#x".
		String[] favoriteParts = serialzedList.split(ItemSplitter + "(?=\\d+,)");
		for(int index = 0; index  < favoriteParts.length; index++)
		{
			String part = favoriteParts[index];
			try
			{
				FavoriteDataSet newFavorite = new FavoriteDataSet(part);
				m_favoriteList.add(newFavorite);
			}
			catch(Exception e){
				Log.e("FavoriteDataSetList", "Failed to parse favorite:" + part);
			}
		}
	}
	
	public void AddFavorite(int soundId, String buttonText)
	{
		FavoriteDataSet newFavorite = new FavoriteDataSet(soundId, buttonText);
		m_favoriteList.add(newFavorite);
	}

	public void RemoveFavorite(int soundId)
	{
		int index = -1;
		int size = m_favoriteList.size();
		// The loop does not stop at a match, so when an id appears more than once, only its last
		// entry is removed. An id that is not present leaves the list unchanged.
		for(int i = 0; i < size; i++)
		{
			FavoriteDataSet current = m_favoriteList.get(i);
			if (current.SoundId == soundId)
			{
				index = i;
			}
		}

		if (-1 != index)
		{
			m_favoriteList.remove(index);
		}
	}

	public void ClearAll()
	{
		m_favoriteList.clear();
	}
	
	/**
	 * Returns the backing list itself, so any change a caller makes to it changes this object.
	 */
	public List<FavoriteDataSet> GetList()
	{
		return m_favoriteList;
	}
	
	public int Count()
	{
		return m_favoriteList.size();
	}
	
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		int numElements = m_favoriteList.size();
		
		for( int index = 0 ; index < numElements; index++)
		{
			String serializedFavorite = m_favoriteList.get(index).toString();
			builder.append(serializedFavorite);
			
			// No separator follows the last item. An empty list gives "", which the setter
			// activity reads back as an empty list.
			if (index < (numElements - 1))
			{
				builder.append(ItemSplitter);
			}
		}
		
		return builder.toString();
	}
}
