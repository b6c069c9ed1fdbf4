/*
 * Gives subclasses the item list, an optional tap listener and page handling that uses the view
 * itself as the key. Subclasses build each page in instantiateItem and must add it to the
 * container and return that same view.
 */
package com.brinedor.locker.wallpaper.model;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.locker.wallpaper.views.TouchImageView;

import java.util.List;

/**
 * Pager adapter over ImageItems that tells its listener when a page's image is tapped.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final List<ImageItem> items;
    protected OnImageTapListener onImageTapListener;

    public interface OnImageTapListener {
        void onImageTap(TouchImageView view);
    }

    protected BasePagerAdapter(List<ImageItem> items) {
        this.items = items;
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        this.onImageTapListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, so the match is by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the container.addView a subclass makes in instantiateItem.
        container.removeView((View) object);
    }
}
