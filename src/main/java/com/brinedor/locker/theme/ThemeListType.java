/*
 * Captures the generic type List<ThemeLayout> so Gson can rebuild the saved theme list.
 */
package com.brinedor.locker.theme;

import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ThemeListType extends TypeToken<List<ThemeLayout>> {
    ThemeListType(ThemeManager owner) {
        this.owner = owner;
    }

    final ThemeManager owner;
}
