/*
 * Stand-in for the ad service's view. The ad service is not rebuilt: this plain view only marks
 * where its ads would show.
 */
package com.pplay.ad;

import android.content.Context;
import android.widget.TextView;

public class AdLayout extends TextView {
	public AdLayout(Context context) {
		super(context);
		setText("Ad");
	}
}
