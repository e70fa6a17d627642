/*
 * Any click on a view this listener is set on finishes the held activity, whichever view was
 * clicked.
 */
package me.powerplay.playapp.activity;

import android.view.View;

/** Click handler that closes the TablistActivity it was created with. */
class TitleBackListener implements View.OnClickListener {
	final TablistActivity activity;

	TitleBackListener(TablistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
