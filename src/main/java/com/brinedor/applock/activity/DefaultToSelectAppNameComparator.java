/*
 * Compares app entries by their name field with String.compareTo, ascending and case-sensitive; a
 * pair that is not two AppInfo objects counts as equal.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.Comparator;

/**
 * 预设选择加锁的App,按应用名升序
 */
class DefaultToSelectAppNameComparator implements Comparator<Object>{
	final DefaultToSelectActivity activity;
	
	DefaultToSelectAppNameComparator(DefaultToSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int ret = 0;
		if( (lhs instanceof AppInfo) && (rhs instanceof AppInfo)){
			AppInfo left = (AppInfo)lhs;
			AppInfo right = (AppInfo)rhs;
			// Example: "Maps" against "Mail" gives +7, because 'p' minus 'i' is 7, so Mail sorts
			// first.
			ret = left.name.compareTo(right.name);
		}
		return ret;
	}

}
