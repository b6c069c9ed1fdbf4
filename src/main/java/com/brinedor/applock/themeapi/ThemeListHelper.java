/*
 * Builds the theme list URL, optionally redirected to a configured server, and turns the list JSON
 * into ThemeLayout objects. parseThemeList reuses entries already in existingList, matching the
 * JSON themeId against each entry's rows field through containsThemeId and removeThemeById. It
 * builds new entries from the JSON for the rest.
 */
package com.brinedor.applock.themeapi;

import cn.trinea.android.common.util.JSONUtils;

import android.text.TextUtils;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeListHelper {

    public static String buildThemeListUrl() {
        // A country code of CN, in any letter case, picks the first host in the ternary; any other
        // code picks the second. Both get the cdn. prefix.
        String domainName = "cdn." + (TCommUtil.getCountryCode().equalsIgnoreCase("CN") ? "dl.vendor-cn.example" : "dl.vendor.example");
        return atThemeServer(String.format("https://%s/applocker/theme/theme_locker.json", domainName));
    }

    /**
     * When the THEME_SERVER setting holds a scheme and host (e.g. http://127.0.0.1:8090), they
     * replace the URL's own; empty by default, which keeps the named host.
     */
    public static String atThemeServer(String url) {
        String server = Prefs.getString(PrefKeys.THEME_SERVER, "");
        // The regex strips only a leading scheme and host, keeping path and query. A url without a
        // scheme is not matched and is appended whole, and a server ending in a slash yields a
        // doubled slash.
        return TextUtils.isEmpty(server) ? url : server + url.replaceFirst("^[a-zA-Z]+://[^/]+", "");
    }

    /**
     * Removes only the first theme whose rows field equals themeId, and returns it. A null list is
     * ignored.
     */
    public static ThemeLayout removeThemeById(ArrayList<ThemeLayout> themeList, int themeId) {
        if (themeList == null) return null;
        Iterator<ThemeLayout> itr = themeList.iterator();
        while (itr.hasNext()) {
            ThemeLayout item = itr.next();
            if (item.rows == themeId) {
                // Removing through the list and returning at once matters: advancing the iterator
                // after a direct list removal would throw ConcurrentModificationException.
                themeList.remove(item);
                return item;
            }
        }
        return null;
    }

    public static boolean containsThemeId(ArrayList<ThemeLayout> themeList, int themeId) {
        if (themeList == null) return false;
        Iterator<ThemeLayout> itr = themeList.iterator();
        while (itr.hasNext()) {
            ThemeLayout item = itr.next();
            if (item.rows == themeId) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<ThemeLayout> parseThemeList(ArrayList<ThemeLayout> existingList, JSONObject object) {
        ArrayList<ThemeLayout> newThemeList = null;
        try {
            // Any status other than 1 returns null. So do a missing data array, an empty one, or
            // one with no object entries, so callers must handle null.
            int status = JsonUtil.optInt(object, "status");
            if (status != 1) {
                return newThemeList;
            }

            JSONArray dataArray = JsonUtil.optJSONArray(object, "data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject entry = JsonUtil.optJSONObject(dataArray, i);
                    if (entry == null) continue;
                    if (newThemeList == null) {
                        newThemeList = new ArrayList<>();
                    }

                    int themeId = JsonUtil.optInt(entry, "themeId");
                    // Themes already known locally are reused instead of being rebuilt from JSON
                    if (containsThemeId(existingList, themeId)) {
                        // The reused theme is moved out of existingList, so after parsing it holds
                        // only themes absent from the new data. If the data repeats a themeId, the
                        // first occurrence is reused and the second is built from JSON.
                        newThemeList.add(removeThemeById(existingList, themeId));
                    } else {
                        ThemeLayout theme = new ThemeLayout();
                        theme.rows = themeId;
                        theme.type = 0;
                        // JSON fields map onto layout fields: themeType to width, cateId to
                        // columns, and themeId to rows. The remaining strings fill title,
                        // subtitle, folder, thumbnail, description, note and author in the order
                        // read, each defaulting to empty.
                        theme.width = JSONUtils.getInt(entry, "themeType", 0);
                        theme.columns = JSONUtils.getInt(entry, "cateId", 0);
                        theme.rows = JSONUtils.getInt(entry, "themeId", 0);
                        theme.title = JSONUtils.getString(entry, "albumNameCN", "");
                        theme.subtitle = JSONUtils.getString(entry, "displayNameEN", "");
                        theme.folder = JSONUtils.getString(entry, "iconUrl", "");
                        theme.thumbnail = JSONUtils.getString(entry, "passwordUrl", "");
                        theme.description = JSONUtils.getString(entry, "zipUrl", "");
                        theme.note = JSONUtils.getString(entry, "appstoreurl", "");
                        theme.author = JSONUtils.getString(entry, "version", "");
                        newThemeList.add(theme);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Also reached after an exception, returning whatever was built before it with no error
        // reported.
        return newThemeList;
    }
}
