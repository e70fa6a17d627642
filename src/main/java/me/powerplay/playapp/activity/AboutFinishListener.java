/*
 * Closes the AboutActivity it was built with, by calling its finish, whenever the clicked view is
 * tapped.
 */
package me.powerplay.playapp.activity;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
