package com.brinedor.locker.instamag;

import com.brinedor.locker.theme.ThemeInfoParser;
import com.google.gson.Gson;
import com.instamag.model.TPhotoComposeInfo;

import java.io.File;

/**
 * Loads a downloaded theme's photo-compose style: the folder instamag_style_<styleId> holds it as
 * style.json, the fields of TPhotoComposeInfo in JSON.
 */
public class InstamagStyleLoader {

    /** Null when the folder has no readable style. */
    public static TPhotoComposeInfo loadComposeInfo(String dirPath, int styleId) {
        try {
            File file = new File(dirPath, "style.json");
            if (!file.exists()) {
                return null;
            }
            return new Gson().fromJson(ThemeInfoParser.readFileToString(file.getAbsolutePath()), TPhotoComposeInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
