/*
 * Sorts app entries by their name field using plain String.compareTo, which is case-sensitive, so
 * "Zoom" comes before "apple".
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.Comparator;

class AppLockedNameComparator implements Comparator<Object>{
	final AppLockedActivity activity;
	
	AppLockedNameComparator(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		int ret = 0;
		// A pair that is not two AppInfo objects compares as 0.
		if( (lhs instanceof AppInfo) && (rhs instanceof AppInfo)){
			AppInfo left = (AppInfo)lhs;
			AppInfo right = (AppInfo)rhs;
			ret = left.name.compareTo(right.name);
		}
		
		return ret;
	}

}
