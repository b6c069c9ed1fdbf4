/*
 * Routes the photo selector's taps to its activity: the photo_pick view starts picking, and every
 * other view it is set on finishes the activity.
 */
package com.brinedor.locker.custom;

import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * The photo selector's buttons: back closes it, pick opens the photo picker.
 */
class PhotoSelectorClickListener implements View.OnClickListener {
    final PasswordPhotoSelectorActivity activity;

    PhotoSelectorClickListener(PasswordPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the pick button is told apart by id, so any other view, not just back, closes.
        if (view.getId() == R.id.photo_pick) {
            activity.pickPhotos();
        } else {
            activity.finish();
        }
    }
}
