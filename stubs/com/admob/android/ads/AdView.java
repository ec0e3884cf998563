// Stand-in for the ad SDK's AdView, which no registry serves: a plain empty view that shows no ads
// and contacts nothing. It holds only the constructors the app and layout inflation call.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * Layout attributes reach only View here; the ad SDK's AdView also reads its own ad attributes
	 * from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
