/*
 * Forwards a click on any theme item to the grid adapter's current theme click listener; with none
 * set the click is ignored.
 */
package com.brinedor.locker.theme;

import com.brinedor.locker.theme.views.model.ThemeLayout;

class ThemeGridItemListener implements ThemeItemView.ItemClickListener {
    ThemeGridItemListener(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    final ThemeGridAdapter adapter;

    @Override
    public void onItemClick(ThemeLayout theme) {
        if (adapter.listener != null) {
            adapter.listener.onThemeClick(theme);
        }
    }
}
