/*
 * Turns theme JSON into ThemeLayout objects and merges a downloaded theme list with the themes
 * already installed. A theme can come from a bundled asset, a file on disk, or zip bytes that
 * parseThemeFromZip writes to the cache and unpacks before it reads the folder's conf.json. Every
 * path ends in parseTheme, which fills the layout and hands nested parts to parseNumberInfo,
 * parseDecorateInfos, parseLayoutParams and parseColor. A theme's themeId is kept in its rows
 * field, and that value names the cache folder and matches entries in parseThemeList, so rows must
 * be set before any zip work. Most failures are logged or swallowed and show up as null or
 * zero-valued results rather than exceptions.
 */
package com.brinedor.locker.theme;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.applock.themeapi.ThemeListHelper;
import com.brinedor.json.JsonUtil;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.theme.views.model.BaseItem;
import com.brinedor.locker.theme.views.model.BorderInfo;
import com.brinedor.locker.theme.views.model.ColorInfo;
import com.brinedor.locker.theme.views.model.FontInfo;
import com.brinedor.locker.theme.views.model.FrameInfo;
import com.brinedor.locker.theme.views.model.IconInfo;
import com.brinedor.locker.theme.views.model.ImageLayerInfo;
import com.brinedor.locker.theme.views.model.PhotoInfo;
import com.brinedor.locker.theme.views.model.PhotoSlot;
import com.brinedor.locker.theme.views.model.SlotLayout;
import com.brinedor.locker.theme.views.model.TextBoxInfo;
import com.brinedor.locker.theme.views.model.TextInfo;
import com.brinedor.locker.theme.views.model.TextStyleInfo;
import com.brinedor.locker.theme.views.model.ThemeBackground;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.theme.views.model.ToggleInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeInfoParser {

    /**
     * Builds the theme list address from a format template and one of two hosts, both prefixed
     * with "cdn.". A country code of CN, in any letter case, picks the first host and any other
     * code picks the second. The formatted string then goes through ThemeListHelper.atThemeServer,
     * and that call's result is what is returned.
     */
    public static String getThemeListUrl(){
        String domain = "https://%s/locker/theme/themelist.json";
        String cdnDomain = "cdn.";
        cdnDomain += TCommUtil.getCountryCode().equalsIgnoreCase("CN")?"dl.themes-cn.example":"dl.themes.example";
        domain = String.format(domain,cdnDomain);
        return ThemeListHelper.atThemeServer(domain);
    }

    /**
     * Needs theme.rows to be set already, because ThemeLayout.themeName(theme.rows) names both the
     * zip and the folder it is unpacked into. The result is null if zipData is null or saving and
     * unpacking fails; otherwise it is whatever parseThemeFromFile returns for
     * <cache>/<themeName>/conf.json, which may also be null.
     */
    public static ThemeLayout parseThemeFromZip(final byte[] zipData, ThemeLayout theme) {
        if (zipData != null && saveAndUnzipTheme(zipData, theme)) {
            String themePath = ThemeFileUtils.getCachePath() + "/" + ThemeLayout.themeName(theme.rows) + "/" + "conf.json";
            return parseThemeFromFile(themePath);
        }
        return null;
    }

    /**
     * Decodes the stream as UTF-8 and joins its lines with no separator, so "a\nb" comes back as
     * "ab". Any exception while reading gives null instead of partial text. The stream is not
     * closed here; the caller owns it, as parseThemeFromAsset shows by closing it afterwards.
     */
    public static String readStreamToString(InputStream in) {
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        String string = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String tempContent = "";
            while ((tempContent = reader.readLine()) != null) {
                sbf.append(tempContent);
            }
        } catch (Exception e) {
            return null;
        }
        if (reader != null) {
            string = sbf.toString();
        }
        return string;
    }

    /**
     * Returns null for a null or empty name, a failed open, empty text or text that is not a JSON
     * object. A parse error is turned into null so that callers never see a JSONException.
     */
    public static ThemeLayout parseThemeFromAsset(String assetName) {
        if (assetName == null || assetName.length() == 0) {
            return null;
        }

        AssetManager am = LockerApplication.getAppContext().getAssets();

        String jsonStr = null;

        InputStream in = null;
        try {
            in = am.open(assetName);
            if (in != null) {
                jsonStr = readStreamToString(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stream is closed whether or not reading succeeded, and a failure to close is only
        // logged.
        if ((in != null)) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JSONObject json = null;
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                json = new JSONObject(jsonStr);
            } catch (Exception e) {
                json = null;
            }
        }

        if (json != null) {
            return ThemeInfoParser.parseTheme(json);
        }

        return null;
    }

    /**
     * Returns null when the file is missing, cannot be read (the IOException is only logged), is
     * empty, or holds invalid JSON. Otherwise parseTheme builds the layout.
     */
    public static ThemeLayout parseThemeFromFile(String filePath) {

        File f = new File(filePath);
        if (!f.exists()) {
            return null;
        }

        String content = null;

        try {
            content = readFileToString(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject json = null;
        if (content != null && content.length() > 0) {
            try {
                json = new JSONObject(content);
            } catch (Exception e) {
                json = null;
            }
        }

        ThemeLayout theme = null;
        if (json != null) {
            theme = ThemeInfoParser.parseTheme(json);
        }
        return theme;
    }

    /**
     * Writes the zip bytes to <cache>/<name>.zip and unpacks them into <cache>/<name>/, where name
     * comes from item.rows. The archive is deleted only when both the write and the unpack
     * succeed, so a failed run leaves the .zip in place. Returns false if the empty zip file
     * cannot be created, if ZipUtil.zipDatatoFile reports failure, or if unpacking throws.
     */
    private static boolean saveAndUnzipTheme(final byte[] zipData, ThemeLayout item) {

        boolean retFlag = true;
        String filePath = ThemeFileUtils.getCachePath();
        String fileName = ThemeLayout.themeName(item.rows);
        String zipFilePath = filePath + "/" + fileName + ".zip";

        Log.v("TParseThemeInfoUtils", "TParseThemeInfoUtils zipFilePath:" + zipFilePath);

        File inFile = new File(filePath);
        // The cache directory has to exist before the zip file can be created inside it.
        if (!inFile.exists()) {
            inFile.mkdirs();
        }

        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The ZipUtil write result decides whether unpacking is tried at all.
        retFlag = ZipUtil.zipDatatoFile(zipData, zipFilePath);

        Log.v("TParseThemeInfoUtils", "TParseThemeInfoUtils zipDatatoFile:" + retFlag);


        if (retFlag) {
            try {
                ZipUtil.upZipFile(zipFile, filePath + "/" + fileName);
            } catch (Exception e) {
                retFlag = false;
            }

            if (retFlag) {
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }

        }

        return retFlag;

    }

    /**
     * Always returns a ThemeLayout, and never null. A null object gives a layout with only the
     * constructor's defaults. JSON keys are copied into fields with different names: themeId goes
     * into rows, cateId into columns, themeType into width, and so on. Missing ints become 0 and
     * missing strings become "". Colors are given as {R,G,B,alpha} objects and go through
     * parseColor, so a missing color becomes 0.
     */
    public static ThemeLayout parseTheme(JSONObject jsonObject) {

        ThemeLayout theme = new ThemeLayout();

        if (jsonObject != null) {
            theme.type = JSONUtils.getInt(jsonObject, "fromType", 0);
            theme.width = JSONUtils.getInt(jsonObject, "themeType", 0);
            theme.columns = JSONUtils.getInt(jsonObject, "cateId", 0);
            theme.rows = JSONUtils.getInt(jsonObject, "themeId", 0);

            theme.title = JSONUtils.getString(jsonObject, "displayName", "");
            theme.subtitle = JSONUtils.getString(jsonObject, "displayNameEN", "");

            theme.folder = JSONUtils.getString(jsonObject, "iconUrl", "");
            theme.thumbnail = JSONUtils.getString(jsonObject, "passwordUrl", "");
            theme.description = JSONUtils.getString(jsonObject, "zipUrl", "");
            theme.author = JSONUtils.getString(jsonObject, "version", "");

            theme.startIndex =parseColor(JSONUtils.getJSONObject(jsonObject,"tipTextColor",null));
            theme.endIndex =parseColor(JSONUtils.getJSONObject(jsonObject,"cancelTextColor",null));

            // The slot layout and the decoration list are parsed from the same top-level object,
            // not from sub-objects passed in here.
            theme.slotLayout = parseNumberInfo(jsonObject);

            theme.items = parseDecorateInfos(jsonObject);

            theme.count = JSONUtils.getInt(jsonObject, "tLockViewType", 0);


            theme.category = JSONUtils.getString(jsonObject, "settingFilePath", "");

            theme.tag = JSONUtils.getString(jsonObject, "toolFilePath", "");

            theme.url = JSONUtils.getString(jsonObject, "cameraFilePath", "");

            theme.styleId = JSONUtils.getInt(jsonObject, "magid", 0);

            theme.label = JSONUtils.getString(jsonObject, "magZipUrl", "");

            theme.colorHex = JSONUtils.getString(jsonObject, "userbgFilePath", "");
            // The mask color falls back to Color.argb(80,0,0,0), a black with alpha 80 out of 255,
            // when the key is absent or is not an object. Otherwise it is parsed like any other
            // color.
            if (jsonObject.has("foreMaskColor")){
                JSONObject colorObj = JSONUtils.getJSONObject(jsonObject,"foreMaskColor", null);
                if (colorObj!=null) {
                    theme.mode = parseColor(colorObj);
                }
                else {
                    theme.mode = Color.argb(80,0,0,0);
                }
            }
            else {
                theme.mode = Color.argb(80,0,0,0);
            }


            // priority is set only when "blur" is present, with 18 as the fallback value for the
            // read. When the key is absent, the field keeps the value ThemeLayout gave it.
            if (jsonObject.has("blur")){
                theme.priority = JSONUtils.getInt(jsonObject,"blur",18);
            }
        }
        return theme;
    }

    /**
     * Reads the "decorateInfos" array in order, and the "type" string of each element picks which
     * model class is filled. An element with an unknown or missing type is skipped without a
     * message. An element whose read throws JSONException is logged and skipped, so the list can
     * be shorter than the array. A missing array gives an empty list.
     */
    private static ArrayList<BaseItem> parseDecorateInfos(JSONObject jsonObject){
        JSONArray infos = JSONUtils.getJSONArray(jsonObject,"decorateInfos",new JSONArray());
        ArrayList<BaseItem> mInfos = new ArrayList<BaseItem>();
        for ( int i = 0 ; i < infos.length() ; i++){
            try {
                JSONObject itemInfo = (JSONObject)infos.get(i);
                String type = JSONUtils.getString(itemInfo,"type","");
                // Every branch fills its own fields first and then calls parseLayoutParams for the
                // shared size, margin, anchor and background values before adding the item.
                if(type.equals("TBatteryInfo")){
                    ImageLayerInfo info = new ImageLayerInfo();
                    info.textColor = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.scale = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.path = JSONUtils.getString(itemInfo,"fontPath","");
                    info.label = JSONUtils.getString(itemInfo,"filePath","");
                    // leftImage defaults to true here, while the other boolean keys in this method
                    // default to false.
                    info.enabled = JSONUtils.getBoolean(itemInfo,"leftImage",true);

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TTextInfo")){
                    IconInfo info = new IconInfo();
                    info.textColor = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.alpha = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.tag = JSONUtils.getString(itemInfo,"fontPath","");
                    info.gravity = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.label = JSONUtils.getString(itemInfo,"text","");

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TSlideTextInfo")){
                    // This is the only branch with its own default color. When textColor is
                    // missing, size gets the opaque gray Color.rgb(168,168,168) instead of the 0
                    // that parseColor would return.
                    TextBoxInfo info = new TextBoxInfo();
                    JSONObject colorObj =  JSONUtils.getJSONObject(itemInfo,"textColor",null);
                    if (colorObj ==null){
                        info.size = Color.rgb(168,168,168);
                    }
                    else{
                        info.size = parseColor(  colorObj  );
                    }

                    info.alpha = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.caption = JSONUtils.getString(itemInfo,"fontPath","");
                    info.fontName = JSONUtils.getString(itemInfo,"slideFilePath","");
                    info.gravity = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.text = JSONUtils.getString(itemInfo,"text","");

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TFlipClockInfo")){
                    FrameInfo info = new FrameInfo();
                    info.textColor = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.alpha = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.label = JSONUtils.getString(itemInfo,"fontPath","");
                    // The gravity code goes through toGravity but is stored in offsetX, so 1
                    // becomes Gravity.CENTER in that field.
                    info.offsetX = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.tag = JSONUtils.getString(itemInfo,"splitFilePath","");
                    info.path = JSONUtils.getString(itemInfo,"formart","");
                    info.color = JSONUtils.getInt(itemInfo,"splitdotSize",0);

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TTextClockInfo")){
                    ToggleInfo info = new ToggleInfo();
                    info.color = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.scale = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.hint = JSONUtils.getString(itemInfo,"fontPath","");
                    // The converted gravity goes into maxLength, and isFormatUS defaults to false
                    // when absent.
                    info.maxLength = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.text = JSONUtils.getString(itemInfo,"formart","");
                    info.visible = JSONUtils.getBoolean(itemInfo,"isFormatUS",false);

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TImageInfo")){
                    // An image entry carries only its file path besides the common layout values.
                    FontInfo info = new FontInfo();
                    info.fontName = JSONUtils.getString(itemInfo,"filePath","");
                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TNoteInfo")){
                    TextInfo info = new TextInfo();
                    info.textColor = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.alpha = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.label = JSONUtils.getString(itemInfo,"fontPath","");
                    info.gravity = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.name = JSONUtils.getString(itemInfo,"text","");

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TWeatherInfo")){
                    PhotoInfo info = new PhotoInfo();
                    info.textColor = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.scale = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.path = JSONUtils.getString(itemInfo,"fontPath","");
                    info.name = JSONUtils.getString(itemInfo,"filePath","");
                    // weatherType is stored as read, without toGravity, and defaults to 1 when
                    // absent.
                    info.gravity = JSONUtils.getInt(itemInfo,"weatherType",1);

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TAnalogClockInfo")){
                    // Only three image paths are read here: the dial and the hour and minute
                    // hands. Color and text values are not read.
                    TextStyleInfo info = new TextStyleInfo();
                    info.title = JSONUtils.getString(itemInfo,"dialPath","");
                    info.subtitle = JSONUtils.getString(itemInfo,"hand_hourPath","");
                    info.description = JSONUtils.getString(itemInfo,"hand_minutePath","");

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TFlipClockNumInfo")){
                    BorderInfo info = new BorderInfo();
                    info.imagePath = JSONUtils.getString(itemInfo,"formart","");
                    info.size = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.opacity = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.caption = JSONUtils.getString(itemInfo,"fontPath","");
                    info.offset = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));
                    info.note = JSONUtils.getString(itemInfo,"splitFilePath","");
                    // timeIndex is stored as read in tint and defaults to 0.
                    info.tint = JSONUtils.getInt(itemInfo,"timeIndex",0);

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }
                else if(type.equals("TLocationInfo")){
                    ColorInfo info = new ColorInfo();
                    // locationType defaults to 3 and is stored as read in colorStart; the parsed
                    // text color goes into colorEnd.
                    info.colorStart = JSONUtils.getInt(itemInfo,"locationType",3);
                    info.colorEnd = parseColor(  JSONUtils.getJSONObject(itemInfo,"textColor",null)  );
                    info.radius = JSONUtils.getLong(itemInfo,"textSize",0L);
                    info.label = JSONUtils.getString(itemInfo,"fontPath","");
                    info.gravity = toGravity(JSONUtils.getInt(itemInfo,"gravity",0));

                    parseLayoutParams(info,itemInfo);
                    mInfos.add(info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mInfos;
    }


    /**
     * Fills the layout values shared by every decoration type. Missing width and height become -2.
     * Missing margins and the control, relative-position and alignment ids become 0. The centering
     * flags default to false, and "anchor" becomes alignRule. A missing bgColor gives 0 through
     * parseColor.
     */
    private static void parseLayoutParams(BaseItem item,JSONObject info){
        item.width =  JSONUtils.getInt(info,"width",-2);
        item.height = JSONUtils.getInt(info,"height",-2);

        item.marginLeft = JSONUtils.getInt(info,"leftmargin",0);
        item.marginTop = JSONUtils.getInt(info,"topmargin",0);
        item.marginRight = JSONUtils.getInt(info,"rightmargin",0);
        item.marginBottom = JSONUtils.getInt(info,"bottommargin",0);
        item.id = JSONUtils.getInt(info,"controlid",0);
        item.aboveId= JSONUtils.getInt(info,"aboveid",0);
        item.belowId= JSONUtils.getInt(info,"belowid",0);
        item.leftOfId= JSONUtils.getInt(info,"leftOfid",0);
        item.rightOfId= JSONUtils.getInt(info,"rightOfid",0);
        item.alignLeftId= JSONUtils.getInt(info,"alignleftid",0);
        item.alignRightId= JSONUtils.getInt(info,"alignrightid",0);
        item.alignTopId = JSONUtils.getInt(info,"alignaboveid",0);
        item.alignBottomId = JSONUtils.getInt(info,"alignabelowid",0);
        item.centerHorizontal = JSONUtils.getBoolean(info,"iscenterH",false);
        item.centerVertical = JSONUtils.getBoolean(info,"iscenterV",false);
        item.alignRule = JSONUtils.getInt(info,"anchor",0);

        item.backgroundColor = parseColor(  JSONUtils.getJSONObject(info,"bgColor",null)  );
    }


    /**
     * Always returns a SlotLayout. When "numberInfo" is absent, backgrounds, slots and both index
     * fields keep whatever SlotLayout sets in its constructor.
     */
    private static SlotLayout parseNumberInfo(JSONObject jsonObject){
        JSONObject numberInfo = JSONUtils.getJSONObject(jsonObject,"numberInfo",null);
        SlotLayout slotLayout = new SlotLayout();
        if (numberInfo!=null){
            JSONArray indicatorInfos = JSONUtils.getJSONArray(numberInfo,"indicatorInfos",new JSONArray());
            ArrayList<ThemeBackground> backgrounds = new ArrayList<ThemeBackground>();
            for (int i = 0; i < indicatorInfos.length(); i++){
                try {
                    JSONObject currentObj = (JSONObject)indicatorInfos.get(i);
                    ThemeBackground currentBack = new ThemeBackground();

                    // themeId is read from the outer theme object, not from the indicator entry,
                    // so every background in one theme gets the same value.
                    currentBack.themeId = JSONUtils.getInt(jsonObject,"themeId",0);
                    currentBack.overlayColor = parseColor(  JSONUtils.getJSONObject(currentObj,"defaultColor",null)  );
                    currentBack.enabled = JSONUtils.getBoolean(currentObj,"isColorFilter",false);

                    currentBack.imageName = JSONUtils.getString(currentObj,"defaultbgfilePath","");
                    currentBack.imagePath = JSONUtils.getString(currentObj,"selectedbgfilePath","");

                    // An entry whose read throws JSONException is logged and left out, so indexes
                    // in backgrounds may not match positions in the source array.
                    backgrounds.add(currentBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            slotLayout.backgrounds = backgrounds;


            JSONArray numberInfos = JSONUtils.getJSONArray(numberInfo,"numberInfos",new JSONArray());
            ArrayList<PhotoSlot> slots = new ArrayList<PhotoSlot>();
            for (int i = 0; i < numberInfos.length(); i++){
                try {
                    JSONObject currentObj = (JSONObject)numberInfos.get(i);
                    PhotoSlot currentInfo = new PhotoSlot();
                    // As with backgrounds, index holds the theme's themeId from the outer object
                    // and is the same for every slot, not the slot's position.
                    currentInfo.index = JSONUtils.getInt(jsonObject,"themeId",0);
                    currentInfo.color = parseColor(  JSONUtils.getJSONObject(currentObj,"textColor",null)  ) ;
                    // textSize and scaleValue are read as doubles and narrowed to float, with 0.0
                    // when missing.
                    currentInfo.size = (float)JSONUtils.getDouble(currentObj,"textSize",0.0);
                    currentInfo.imagePath = JSONUtils.getString(currentObj,"textValue","");
                    currentInfo.name = JSONUtils.getString(currentObj,"textFontPath","");
                    currentInfo.text = JSONUtils.getString(currentObj,"defaultbgfilePath","");
                    currentInfo.fontName = JSONUtils.getString(currentObj,"selectedbgfilePath","");
                    currentInfo.locked = JSONUtils.getBoolean(currentObj,"isDrawText",false);
                    currentInfo.alpha = (float)JSONUtils.getDouble(currentObj,"scaleValue",0.0);
                    currentInfo.visible = JSONUtils.getBoolean(currentObj,"isColorFilter",false);

                    slots.add(currentInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            slotLayout.slots = slots;
            // The two colors nested in numberInfo are stored in selectedIndex and hoverIndex, and
            // the theme-level colors with the same key names are parsed separately in parseTheme.
            slotLayout.selectedIndex = parseColor(JSONUtils.getJSONObject(numberInfo, "tipTextColor", null));
            slotLayout.hoverIndex = parseColor(JSONUtils.getJSONObject(numberInfo, "cancelTextColor", null));
        }
        return slotLayout;
    }

    /**
     * Reads R, G, B and alpha as floats and cuts each one down to an int when packing with
     * Color.argb. For example, {"R":255.9,"G":0,"B":10,"alpha":128} gives argb(128,255,0,10). A
     * null object gives 0, a fully transparent black. If a read throws partway, the channels read
     * before it keep their values and the rest stay 0.
     */
    private static int parseColor(JSONObject color){
        float r = 0;
        float g = 0;
        float b = 0;
        float a = 0;
        if (color!=null) {
            try {
                r = JsonUtil.getFloat(color,"R");
                g = JsonUtil.getFloat(color, "G");
                b = JsonUtil.getFloat(color,"B");
                a = JsonUtil.getFloat(color,"alpha");
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return Color.argb((int)a,(int)r,(int)g,(int)b);
    }


    /**
     * Joins the file's lines with no separator, the same way readStreamToString does. Unlike that
     * method, it lets IOException reach the caller, and parseThemeFromFile catches it. Both
     * readers are closed once the loop finishes.
     */
    public static String readFileToString(String filePath) throws IOException {
        FileReader reader = null;
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();

        String line = "";
        reader = new FileReader(filePath);
        br = new BufferedReader(reader);
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();
        reader.close();

        return sb.toString();
    }

    /**
     * Maps the theme's alignment codes to Android gravity: 0 gives Gravity.LEFT, 1 gives
     * Gravity.CENTER, 2 gives Gravity.RIGHT. Any other value, such as -1 or 7, also gives
     * Gravity.LEFT.
     */
    public static int toGravity(int type){
        if (type == 0){
            return Gravity.LEFT;
        }
        else if (type == 1){
            return Gravity.CENTER;
        }
        else if (type == 2){
            return Gravity.RIGHT;
        }
        else{
            return Gravity.LEFT;
        }
    }


    /**
     * Removes only the first theme whose rows equals themeId, and a null list is a no-op. The
     * break right after remove is required: moving on in a for-each loop after removing from an
     * ArrayList throws ConcurrentModificationException.
     */
    public static void removeThemeById(ArrayList<ThemeLayout> myThemes, int themeId) {
        if (myThemes != null) {
            for (ThemeLayout theme : myThemes) {
                if (theme.rows == themeId) {
                    myThemes.remove(theme);
                    break;
                }
            }
        }
    }

    /**
     * Matches on rows, the field that holds the themeId. A null list gives false.
     */
    public static boolean containsThemeId(ArrayList<ThemeLayout> myThemes, int themeId) {
        if (myThemes != null) {
            for (ThemeLayout theme : myThemes) {
                if (theme.rows == themeId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a response whose "status" is 1 is read. The result is null when nothing usable is
     * found, for example a different status, an empty "data" array or no object entries, so
     * callers must handle null. For each themeId already in myThemes, the installed theme from
     * ThemeManager is added and that entry is removed from myThemes. For example, myThemes with
     * ids [5,7] and server ids [7,9] give [installed 7, new 9] and leave myThemes as [5].
     */
    public static ArrayList<ThemeLayout> parseThemeList(ArrayList<ThemeLayout> myThemes,
                                                        JSONObject jsonObject) {

        int status = -1;
        JSONArray array = null;
        ArrayList<ThemeLayout> themes = null;

        try {
            status = JsonUtil.optInt(jsonObject, "status");
            if (status == 1) {
                array = JsonUtil.optJSONArray(jsonObject, "data");

                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject info = JsonUtil.optJSONObject(array, i);
                        if (info != null) {
                            if (themes == null) {
                                themes = new ArrayList<ThemeLayout>();
                            }
                            int id = JsonUtil.optInt(info,"themeId");
                            // Checking membership first means each installed theme is moved out of
                            // myThemes at most once. A later server entry with the same id is then
                            // built as a new item.
                            if (containsThemeId(myThemes,id)) {
                                // an already installed theme is reused and taken out of the local list
                                ThemeLayout theme = ThemeManager.getInstance().findMyTheme(id);
                                removeThemeById(myThemes, id);
                                themes.add(theme);
                            }
                            else{
                                ThemeLayout item = new ThemeLayout();

                                item.rows = id;

                                // Server entries always get type 0, while parseTheme reads type
                                // from "fromType".
                                item.type = 0;

                                item.width = JSONUtils.getInt(info,"themeType",0);
                                item.columns = JSONUtils.getInt(info,"cateId",0);
                                item.rows = JSONUtils.getInt(info,"themeId",0);

                                // The title comes from "albumNameCN" here, not from "displayName"
                                // as in parseTheme.
                                item.title = JSONUtils.getString(info,"albumNameCN","");
                                item.subtitle = JSONUtils.getString(info,"displayNameEN","");

                                item.folder = JSONUtils.getString(info,"iconUrl","");
                                item.thumbnail = JSONUtils.getString(info,"passwordUrl","");
                                item.description = JSONUtils.getString(info,"zipUrl","");
                                item.author = JSONUtils.getString(info,"version","");

                                themes.add(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception in the loop ends parsing, and the themes built up to that point are still
        // returned.
        return themes;
    }


}
