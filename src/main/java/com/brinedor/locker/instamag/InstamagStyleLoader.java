/*
 * Reads style.json from the given folder with Gson into a TPhotoComposeInfo, then rewrites each
 * slot's mask and foreground image names into paths under that folder so callers can load them
 * directly. Every failure ends in null rather than an exception.
 */
package com.brinedor.locker.instamag;

import com.brinedor.locker.theme.ThemeInfoParser;
import com.google.gson.Gson;
import com.instamag.model.TPhotoComposeInfo;
import com.instamag.model.TPhotoMaskInfo;

import java.io.File;

/**
 * Loads a downloaded theme's photo-compose style: the folder instamag_style_<styleId> holds it as
 * style.json, the fields of TPhotoComposeInfo in JSON: the size, background colour, image count and
 * one slot per photo, each with its frame ({"left","top","right","bottom"}) and optionally a mask and
 * a foreground image, named as files of that folder.
 */
public class InstamagStyleLoader {

    /** Null when the folder has no readable style. */
    public static TPhotoComposeInfo loadComposeInfo(String dirPath, int styleId) {
        try {
            File file = new File(dirPath, "style.json");
            // A missing file returns null before any read is tried.
            if (!file.exists()) {
                return null;
            }
            TPhotoComposeInfo info = new Gson().fromJson(ThemeInfoParser.readFileToString(file.getAbsolutePath()), TPhotoComposeInfo.class);
            // Names are resolved against dirPath once, here; a null slot list is returned as it
            // is.
            for (int i = 0; info.photoMaskInfoArray != null && i < info.photoMaskInfoArray.size(); i++) {
                TPhotoMaskInfo mask = info.photoMaskInfoArray.get(i);
                if (mask.maskImagePath != null) mask.maskImagePath = new File(dirPath, mask.maskImagePath).getPath();
                if (mask.foregroundImagePath != null) mask.foregroundImagePath = new File(dirPath, mask.foregroundImagePath).getPath();
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
