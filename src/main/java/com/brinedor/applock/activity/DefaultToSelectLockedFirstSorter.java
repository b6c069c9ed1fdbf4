package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.Comparator;

/**
 * 预设选择加锁应用排序，拍锁定在前
 */
class DefaultToSelectLockedFirstSorter implements Comparator<Object>{
	final DefaultToSelectActivity activity;
	
	DefaultToSelectLockedFirstSorter(DefaultToSelectActivity activity){
		this.activity = activity;
	}

	/**
	 * Returns -1 when only lhs is locked, 1 when only rhs is locked, and 0 otherwise, so a stable
	 * sort keeps apps in the same state in their current order.
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		int ret = 0;
		if( (lhs instanceof AppInfo) && (rhs instanceof AppInfo)){
			AppInfo left = (AppInfo)lhs;
			AppInfo right = (AppInfo)rhs;
			if(left.isLocked() && !right.isLocked()){
				ret = -1;
			}else if(!left.isLocked() && right.isLocked()){
				ret = 1;
			}
		}

		return ret;
	}

}
