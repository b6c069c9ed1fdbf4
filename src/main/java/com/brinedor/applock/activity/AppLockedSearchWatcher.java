/*
 * Filters apps as the query changes. Each non-empty change rebuilds the shared allApps list from
 * lockedApps and shows it in place of the locked list, and an empty query restores the locked
 * list. Only onTextChanged does anything; the other two callbacks are empty.
 */
package com.brinedor.applock.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Locale;

class AppLockedSearchWatcher implements TextWatcher{
	final AppLockedActivity activity;
	
	AppLockedSearchWatcher(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 搜索
		if( s.length()!=0){
			// 执行搜索
			activity.allApps.clear();
			// A match is a case-insensitive substring of the label, with both sides lowered using
			// the English locale so the result does not depend on the device language; for
			// example, "MA" matches "Gmail".
			for(int i=0;i<activity.lockedApps.size();i++){
				//模糊查询
				if( activity.lockedApps.get(i).getLabel().toLowerCase(Locale.ENGLISH).contains(s.toString().toLowerCase(Locale.ENGLISH)) ){
					activity.allApps.add(activity.lockedApps.get(i));
				}
			}
			// With no adapter the matches are still collected in allApps, but the visibility of
			// neither list changes.
			if( null != activity.appAdapter){
				activity.appAdapter.updateData(activity.allApps);
				activity.appList.setVisibility(View.VISIBLE);
				activity.lockedList.setVisibility(View.INVISIBLE);
			}
		}
		else{
			// An empty query, such as after the last character is deleted, drops the matches and
			// shows the refreshed locked list again.
			activity.allApps.clear();
			activity.appList.setVisibility(View.INVISIBLE);
			activity.refreshLockedList();
			activity.lockedList.setVisibility(View.VISIBLE);
		}
	}

}
