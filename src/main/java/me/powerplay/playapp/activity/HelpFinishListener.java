/*
 * Click handler that finishes the HelpActivity passed to its constructor, closing that screen.
 */
package me.powerplay.playapp.activity;

import android.view.View;

class HelpFinishListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpFinishListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
