/*
 * Checks how LetterIndex classes a single character and how AppInitialGrouper groups apps by label
 * under an uppercase key: digits under '#', Latin letters under their uppercase form, Chinese
 * labels under a Latin letter matching their pinyin, and everything else under '?'.
 */
package com.brinedor.locker.notification.reminder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LetterIndexTest {

    @Test
    public void kindsOfFirstCharacters() {
        assertEquals(LetterIndex.CharType.NUM, LetterIndex.getCharType('3'));
        assertEquals(LetterIndex.CharType.ALPHABET, LetterIndex.getCharType('m'));
        assertEquals(LetterIndex.CharType.ALPHABET, LetterIndex.getCharType('Z'));
        assertEquals(LetterIndex.CharType.CHINESE, LetterIndex.getCharType('微'));
        assertEquals(LetterIndex.CharType.ELSE, LetterIndex.getCharType('@'));
        // 'é' is a letter but is still ELSE, so ALPHABET covers only plain a–z and A–Z as far as
        // these cases show.
        assertEquals(LetterIndex.CharType.ELSE, LetterIndex.getCharType('é'));
    }

    @Test
    public void appsGroupedUnderTheirInitials() {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (String name : new String[]{"360 Security", "maps", "Zoom", "微信", "支付宝", "淘宝", "阿里", "@home"}) {
            AppInfo app = new AppInfo();
            app.setLabel(name);
            apps.add(app);
        }
        HashMap<Character, List<AppInfo>> groups = AppInitialGrouper.groupByInitial(apps);
        assertEquals(Arrays.asList("360 Security"), names(groups.get('#')));
        assertEquals(Arrays.asList("maps"), names(groups.get('M')));
        // A Latin label and a Chinese one share 'Z', and the group keeps the input order.
        assertEquals(Arrays.asList("Zoom", "支付宝"), names(groups.get('Z')));
        assertEquals(Arrays.asList("微信"), names(groups.get('W')));
        assertEquals(Arrays.asList("淘宝"), names(groups.get('T')));
        assertEquals(Arrays.asList("阿里"), names(groups.get('A')));
        assertEquals(Arrays.asList("@home"), names(groups.get('?')));
        // Eight apps make seven groups, because two of them share 'Z'.
        assertEquals(7, groups.size());
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            // Labels were set through setLabel but the name field is read here, so the check
            // relies on setLabel filling name.
            names.add(app.name);
        }
        return names;
    }
}
