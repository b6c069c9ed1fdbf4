/*
 * Enters search mode: it hides the title bar, sets up the search bar, marks search as open, shows
 * the keyboard and puts focus in the query field.
 */
package com.brinedor.applock.activity;

import android.view.View;

class AppLockedSearchOpenListener implements View.OnClickListener{
	final AppLockedActivity activity;
	
	AppLockedSearchOpenListener(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 打开搜索
		activity.titleBar.setVisibility(View.GONE);
		activity.setupSearchBar();
		activity.searchVisible = true;
		activity.showSoftInput();
		// The field is made focusable in both modes before focus is requested, because
		// requestFocus does nothing on a view that cannot take focus.
		activity.searchInput.setFocusable(true);
		activity.searchInput.setFocusableInTouchMode(true);
		activity.searchInput.requestFocus();
		activity.searchInput.requestFocusFromTouch();
	}

}
