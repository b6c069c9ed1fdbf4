/*
 * Orders app entries so that locked ones come before unlocked ones; pairs with the same lock state
 * compare equal, and so does any pair that is not two AppInfo objects.
 */
package com.brinedor.applock.activity;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.Comparator;

class AppLockedLockedFirstComparator implements Comparator<Object>{
	final AppLockedActivity activity;
	
	AppLockedLockedFirstComparator(AppLockedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		int ret = 0;
		if( (lhs instanceof AppInfo) && (rhs instanceof AppInfo)){
			AppInfo left = (AppInfo)lhs;
			AppInfo right = (AppInfo)rhs;
			// Example: locked against unlocked gives -1 and unlocked against locked gives 1, so a
			// sort puts every locked entry first.
			if(left.isLocked() && !right.isLocked()){
				ret = -1;
			}else if(!left.isLocked() && right.isLocked()){
				ret = 1;
			}
		}
		
		return ret;
	}

}
