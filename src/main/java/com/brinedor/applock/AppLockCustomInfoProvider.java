/*
 * Builds the key-image list for a photo keypad by checking the files dir for each digit's picture,
 * and passes compose-layout lookups on to PasswordStyleManager. getKeyImageFile is where each
 * digit's path is formed. The provider keeps no state of its own.
 */
package com.brinedor.applock;

import android.content.Context;

import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.custom.PasswordStyleManager;
import com.instamag.model.TPhotoComposeInfo;

import java.io.File;

/**
 * Looks up the keypad of a custom (photo) theme by its id: the photos picked for its keys are the
 * files num_<n>.png (n = 1-9, 0; the names of PasswordStyleManager's keypad slots) in
 * applock_themes/custom_<id> of the app's files dir.
 */
public class AppLockCustomInfoProvider {

    private static AppLockCustomInfoProvider instance;

    public static synchronized AppLockCustomInfoProvider getInstance() {
        if (instance == null) instance = new AppLockCustomInfoProvider();
        return instance;
    }

    /**
     * Example: theme 5, digit 3 gives <files dir>/<THEME_DIR>/custom_5/num_3.png; digits outside
     * 0-9 still give a path, just one no keypad slot reads.
     */
    public static File getKeyImageFile(Context context, int themeId, int digit) {
        return new File(context.getFilesDir(), AppLockCommWallpaperView.THEME_DIR + "/custom_" + themeId + "/num_" + digit + ".png");
    }

    public AppLockCusotmViewInfo getCustomViewInfo(int themeId) {
        AppLockCusotmViewInfo info = new AppLockCusotmViewInfo();
        Context context = LockerApplication.getAppContext();
        for (int i = 0; i < 10; i++) {
            // Slot i holds digit (i+1)%10, so slots 0-8 are digits 1-9 and slot 9 is digit 0, the
            // keypad's order; e.g. i = 9 checks num_0.png.
            File file = getKeyImageFile(context, themeId, (i + 1) % 10);
            // A missing photo leaves that slot as the new info holds it.
            if (file.exists()) info.keyImages[i] = file.getPath();
        }
        return info;
    }

    /** How a photo keypad's key images are composed: PasswordStyleManager's style of that id. */
    public TPhotoComposeInfo getComposeInfo(int themeId) {
        return PasswordStyleManager.getInstance().getComposeInfo(themeId);
    }
}
