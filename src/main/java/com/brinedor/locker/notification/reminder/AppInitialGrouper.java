/*
 * Builds, in one pass, a map from index letter to apps, keeping the apps' list order within each
 * group. The map itself has no order; SortAppsCustomizeView sorts the keys when it turns the map
 * into rows.
 */
package com.brinedor.locker.notification.reminder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups apps under the index letter of their names, as the app lists show them.
 */
public class AppInitialGrouper {

    /** Maps each index letter ('#' for digits, '?' for others) to its apps, in list order. */
    public static HashMap<Character, List<AppInfo>> groupByInitial(List<AppInfo> apps) {
        HashMap<Character, List<AppInfo>> groups = new HashMap<Character, List<AppInfo>>();
        // A null list gives an empty map, not null.
        if (apps == null) {
            return groups;
        }
        for (AppInfo app : apps) {
            Character key = indexChar(app.name);
            List<AppInfo> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<AppInfo>();
                groups.put(key, group);
            }
            group.add(app);
        }
        return groups;
    }

    private static char indexChar(String name) {
        // Leading spaces are skipped; a null or blank name goes under '?'.
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.length() == 0) {
            return '?';
        }
        char c = trimmed.charAt(0);
        switch (LetterIndex.getCharType(c)) {
            case NUM:
                return '#';
            case ALPHABET:
                return Character.toUpperCase(c);
            case CHINESE:
                // May itself be '?' when the character falls outside the table's pinyin ranges.
                return LetterIndex.toPinyinInitial(c);
            default:
                return '?';
        }
    }
}
