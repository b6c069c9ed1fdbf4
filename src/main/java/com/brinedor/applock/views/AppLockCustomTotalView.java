/*
 * Extends the plain number pad with per-key photos. setThemeNumberInfo first applies the colours
 * through the parent overload. It then walks the same key rows the parent built and puts each
 * digit's image, when one is set, on that key.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.applock.model.AppLockCusotmViewInfo;

/**
 * The number pad of a custom theme: each key shows the photo picked for it, if any. Entry works as
 * on AppLockNumberTotalView.
 */
public class AppLockCustomTotalView extends AppLockNumberTotalView {

    public interface AppLockCustomTotalListener extends AppLockNumberTotalListener {
    }

    public AppLockCustomTotalView(Context context) {
        super(context);
    }

    public void setThemeNumberInfo(AppLockCusotmViewInfo info) {
        if (info == null) return;
        setThemeNumberInfo(info.numberInfo);
        for (int r = 0; r < keys.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) keys.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                TextView key = (TextView) row.getChildAt(k);
                String tag = (String) key.getTag();
                // Skips the delete key's "del" tag and the hidden spacer's empty tag, leaving only
                // digit keys.
                if (tag.length() != 1 || !Character.isDigit(tag.charAt(0))) continue;
                int digit = tag.charAt(0) - '0';
                // Maps a digit to key order 1-9 then 0: digit 1 gives index 0, 9 gives 8, and 0
                // gives (0+9)%10 = 9.
                String image = info.keyImages[(digit + 9) % 10];
                if (image != null) {
                    key.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(image)));
                    // The label is cleared so only the photo shows on that key.
                    key.setText("");
                }
            }
        }
    }
}
