/*
 * Leaves search mode: it clears the query, brings back the title bar and the locked list, marks
 * search as closed and hides the keyboard.
 */
package com.brinedor.applock.activity;

import android.view.View;

class AppLockedSearchCloseListener implements View.OnClickListener{
	final AppLockedActivity activity;
	
	AppLockedSearchCloseListener(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭搜索
		activity.searchInput.setText("");
		activity.searchBar.setVisibility(View.GONE);
		activity.titleBar.setVisibility(View.VISIBLE);
		activity.lockedList.setVisibility(View.VISIBLE);
		// searchVisible is set back to false so the activity's flag agrees with the search bar
		// that was just hidden.
		activity.searchVisible = false;
		activity.hideSoftInput();
	}

}
