/*
 * Ties a row of clickable tab titles to a ViewPager of fragment pages, both found among the
 * inflated children in onFinishInflate, so setupTabs must run after inflation. setupTabs fills the
 * pager and the row and links them both ways: a click moves the pager, and a page change marks the
 * matching title through select. release drops the listener and the titles, so a later setupTabs
 * does not double the row.
 */
package me.powerplay.playapp.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.powerplay.playapp.R;
import me.powerplay.playapp.activity.TabPage;

/** Tab titles over the pages' ViewPager; a title shows its page, the shown page's is selected. */
public class CommonIndicatorView extends LinearLayout {
	private ViewPager viewPager;
	private LinearLayout tabRow;

	public CommonIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabRow = (LinearLayout) findViewById(R.id.tabRow);
	}

	public void setupTabs(FragmentManager manager, String[] titles, final List<TabPage> pages,
			int current) {
		viewPager.setAdapter(new FragmentPagerAdapter(manager) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		for (int i = 0; i < titles.length; i++) {
			// Copied on each pass so that each click listener keeps its own position.
			int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setBackgroundResource(R.drawable.tab_bg);
			tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
			// Width 0 with weight 1 shares the row equally among the titles.
			tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		viewPager.setCurrentItem(current);
		// setCurrentItem fires no page change when the item is already current, as with 0 on a new
		// pager, so the first selection is made here. Reading getCurrentItem back also gives the
		// clamped index: current 7 with 5 pages selects 4.
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabRow.getChildCount(); i++) {
			tabRow.getChildAt(i).setSelected(i == position);
		}
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	public void release() {
		viewPager.setOnPageChangeListener(null);
		tabRow.removeAllViews();
	}
}
