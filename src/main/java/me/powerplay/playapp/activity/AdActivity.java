/*
 * Fills the whole screen with one WebView that loads the url passed in the "adIntent" extra.
 */
package me.powerplay.playapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the ad link of the "adIntent" extra. */
public class AdActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("adIntent"));
	}
}
