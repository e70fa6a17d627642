/*
 * Shows the help text in the shared info layout, and gives its close button a HelpFinishListener
 * built with this activity.
 */
package me.powerplay.playapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import me.powerplay.playapp.R;

public class HelpActivity extends ControlActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_info);
		((TextView) findViewById(R.id.infoText)).setText(R.string.help_text);
		findViewById(R.id.close).setOnClickListener(new HelpFinishListener(this));
	}
}
