/*
 * Builds a horizontal bar with a back button first and the title second, in that child order;
 * callers then set the back action and the title text.
 */
package me.powerplay.playapp.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.powerplay.playapp.R;

/** A screen's title bar: a back button and the title. */
public class TitleBarView extends LinearLayout {
	private final Button back;
	private final TextView title;

	public TitleBarView(Context context) {
		super(context);
		back = new Button(context);
		back.setText(R.string.back);
		addView(back);
		title = new TextView(context);
		addView(title);
	}

	public void setBackOnclick(OnClickListener listener) {
		back.setOnClickListener(listener);
	}

	public void setTitle(String text) {
		title.setText(text);
	}
}
