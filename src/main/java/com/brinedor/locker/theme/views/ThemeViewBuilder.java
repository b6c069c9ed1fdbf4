/*
 * Turns a ThemeLayout into a ThemeBaseView. buildThemeView walks layout.items in list order, picks
 * a create* factory by each item's model class and adds the returned view. It then appends a
 * bottom action bar whose images come from layout fields. Each factory returns null for a null
 * item; otherwise it sets colors, text size and typeface from item fields and ends in
 * applyLayoutParams, which turns margins, size, alignment and sibling-id references into
 * RelativeLayout.LayoutParams. Lengths are scaled by shellWidth / 360. A sibling reference only
 * takes effect when its target id is already in the parent, so item order matters.
 */
package com.brinedor.locker.theme.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.AssetDrawables;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.views.model.BaseItem;
import com.brinedor.locker.theme.views.model.BorderInfo;
import com.brinedor.locker.theme.views.model.ColorInfo;
import com.brinedor.locker.theme.views.model.FontInfo;
import com.brinedor.locker.theme.views.model.FrameInfo;
import com.brinedor.locker.theme.views.model.IconInfo;
import com.brinedor.locker.theme.views.model.ImageLayerInfo;
import com.brinedor.locker.theme.views.model.PhotoInfo;
import com.brinedor.locker.theme.views.model.TextBoxInfo;
import com.brinedor.locker.theme.views.model.TextInfo;
import com.brinedor.locker.theme.views.model.TextStyleInfo;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.theme.views.model.ToggleInfo;
import com.brinedor.locker.views.BatteryView;
import com.brinedor.locker.views.BgTextView;
import com.brinedor.locker.views.TAnalogClock;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TClockView;
import com.brinedor.locker.views.TFlipClockNumView;
import com.brinedor.locker.views.TFlipClockView;
import com.brinedor.locker.views.TLocationView;
import com.brinedor.locker.views.TNoteView;
import com.brinedor.locker.views.TSlideTextView;

import java.util.List;

/**
 * 根据theme的layout配置生成相应控件的工具类
 */
public class ThemeViewBuilder {
    /**
     * Text size is frame.alpha truncated to int and scaled by scaleInt, so alpha 40 with
     * shellWidth 720 gives 40 * 2.0 = 80. A non-positive alpha is passed through unscaled.
     * frame.textColor and frame.backgroundColor are applied as given.
     */
    public static TFlipClockView createFlipClockView(Context context, String themeName, FrameInfo frame, View parent, int shellWidth) {
        TFlipClockView flipView = null;
        if (frame != null) {
            flipView = new TFlipClockView(context);
            int textSize = scaleInt(context, shellWidth, (int) frame.alpha);
            flipView.setTextSize(textSize);
            flipView.setTextColor(frame.textColor);
            flipView.setBackgroundColor(frame.backgroundColor);
            // Only a positive frame.color sets a split size. It goes through scaleDimension, so it
            // is scaled, converted from px to dp and reduced on the brand checked there. Zero or a
            // negative value leaves the split size unset here.
            if (frame.color > 0) {
                int splitSize = (int)scaleDimension(context, shellWidth, frame.color);
                flipView.setSplitSize(splitSize);
            }
            if (!TextUtils.isEmpty(frame.label))
                if (frame.label.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, frame.label.replace("assets://", ""));
                    flipView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + frame.label));
                    flipView.setTypeface(customFont);
                }
            else
                flipView.setTypeface(FontUtils.getDefaultTypeface(context));
            // Layout params are applied last, after the view is configured. A null parent makes
            // applyLayoutParams do nothing, leaving the view without params.
            applyLayoutParams(context, frame, shellWidth, parent, flipView);
        }
        return flipView;
    }

    public static TFlipClockNumView createFlipClockNumView(Context context, String themeName, BorderInfo borderInfo, View parent, int shellWidth) {
        TFlipClockNumView flipNumView = null;
        if (borderInfo != null) {
            flipNumView = new TFlipClockNumView(context);
            // px2dip returns an integer, so the dp value is truncated before the scale factor is
            // applied: at shellWidth 540, a dp value of 20 becomes 20 * 1.5 = 30. This is the
            // reverse of createFlipClockView, which scales first and truncates after.
            int textSize = TCommUtil.px2dip(context, borderInfo.opacity);
            flipNumView.setTextSize(textSize * getScaleFactor(context, shellWidth));
            // borderInfo.size is used as the text color, and borderInfo.tint as the time index
            // handed to the view.
            flipNumView.setTextColor(borderInfo.size);
            flipNumView.setBackgroundColor(borderInfo.backgroundColor);
            flipNumView.setTimeIndex(borderInfo.tint);
            // Same font choice as createFlipClockView, driven by borderInfo.caption.
            if (!TextUtils.isEmpty(borderInfo.caption))
                if (borderInfo.caption.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, borderInfo.caption.replace("assets://", ""));
                    flipNumView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + borderInfo.caption));
                    flipNumView.setTypeface(customFont);
                }
            else {
                flipNumView.setTypeface(FontUtils.getDefaultTypeface(context));
            }
            applyLayoutParams(context, borderInfo, shellWidth, parent, flipNumView);
        }
        return flipNumView;
    }

    /**
     * layer.path picks the font as in the flip clock. layer.label, when set, names a theme image
     * passed to setBatteryImage together with layer.enabled.
     */
    public static BatteryView createBatteryView(Context context, String themeName, ImageLayerInfo layer, View parent, int shellWidth) {
        BatteryView batteryView = null;
        if (layer != null) {
            batteryView = new BatteryView(context);
            batteryView.setBackgroundColor(layer.backgroundColor);
            batteryView.setTextColor(layer.textColor);
            // layer.scale is passed as given, without the shellWidth scaling used by the flip,
            // clock and text factories.
            batteryView.setTextSize(layer.scale);
            if (!TextUtils.isEmpty(layer.path)) {
                if (layer.path.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, layer.path.replace("assets://", ""));
                    batteryView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + layer.path));
                    batteryView.setTypeface(customFont);
                }
            }
            else {
                batteryView.setTypeface(FontUtils.getDefaultTypeface(context));
            }
            // With an empty label, setBatteryImage is not called at all.
            if (!TextUtils.isEmpty(layer.label)) {
                Bitmap image = ThemeFileUtils.loadThemeImage(context, themeName, layer.label);
                batteryView.setBatteryImage(image, layer.enabled);
            }

            applyLayoutParams(context, layer, shellWidth, parent, batteryView);
        }
        return batteryView;
    }

    public static BgTextView createBgTextView(Context context, String themeName, PhotoInfo photoInfo, View parent, int shellWidth) {
        BgTextView bgTextView = null;
        if (photoInfo != null) {
            // photoInfo.gravity is handed to the constructor rather than set afterwards.
            bgTextView = new BgTextView(context, photoInfo.gravity);
            bgTextView.setTextColor(photoInfo.textColor);
            // As in the battery view, photoInfo.scale is used unscaled as the text size.
            bgTextView.setTextSize(photoInfo.scale);

            if (!TextUtils.isEmpty(photoInfo.path)) {
                if (photoInfo.path.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, photoInfo.path.replace("assets://", ""));
                    bgTextView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + photoInfo.path));
                    bgTextView.setTypeface(customFont);
                }
            }
            else {
                bgTextView.setTypeface(FontUtils.getDefaultTypeface(context));
            }
            applyLayoutParams(context, photoInfo, shellWidth, parent, bgTextView);
        }
        return bgTextView;
    }

    public static TClockView createClockView(Context context, String themeName, ToggleInfo toggleInfo, View parent, int shellWidth) {
        TClockView clockView = null;
        if (toggleInfo != null) {
            clockView = new TClockView(context);
            // Text size goes through scaleDimension: toggleInfo.scale times shellWidth / 360, then
            // px to dp, then 0.9 on the brand checked there. At shellWidth 720, a scale of 30
            // becomes 60 before the conversion.
            clockView.setTextSize(scaleDimension(context, shellWidth, toggleInfo.scale));
            clockView.setTextColor(toggleInfo.color);
            clockView.setBackgroundColor(toggleInfo.backgroundColor);
            // toggleInfo.text becomes the clock format, toggleInfo.visible the value given to
            // setFormatUs, and toggleInfo.maxLength the gravity.
            clockView.setFormat(toggleInfo.text);
            clockView.setFormatUs(toggleInfo.visible);
            clockView.setGravity(toggleInfo.maxLength);
            if (!TextUtils.isEmpty(toggleInfo.hint)) {
                if (toggleInfo.hint.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, toggleInfo.hint.replace("assets://", ""));
                    clockView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + toggleInfo.hint));
                    clockView.setTypeface(customFont);
                }
            }
            else {
                // Without a configured font, the clock uses FontUtils.getClockTypeface, not the
                // default typeface used by the other factories.
                clockView.setTypeface(FontUtils.getClockTypeface(context));
            }
            applyLayoutParams(context, toggleInfo, shellWidth, parent, clockView);
        }
        return clockView;
    }

    public static TextView createTextView(Context context, String themeName, IconInfo iconInfo, View parent, int shellWidth) {
        TextView textView = null;
        if (iconInfo != null) {
            textView = new TextView(context);
            // A null or empty label is shown as an empty string. iconInfo.tag chooses the font.
            String text = !TextUtils.isEmpty(iconInfo.label) ? iconInfo.label : "";
            textView.setText(text);

            // 计算字体大小
            textView.setTextSize(scaleInt(context, shellWidth, (int) iconInfo.alpha));

            textView.setTextColor(iconInfo.textColor);
            textView.setBackgroundColor(iconInfo.backgroundColor);
            textView.setGravity(iconInfo.gravity);

            if (!TextUtils.isEmpty(iconInfo.tag)) {
                if (iconInfo.tag.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, iconInfo.tag.replace("assets://", ""));
                    textView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + iconInfo.tag));
                    textView.setTypeface(customFont);
                }
            }
            else {
                textView.setTypeface(FontUtils.getDefaultTypeface(context));
            }

            applyLayoutParams(context, iconInfo, shellWidth, parent, textView);
        }
        return textView;
    }

    /**
     * 创建 "滑动解锁" UI
     * @param themeName    主题名(用于加载图片)
     * @param textBoxInfo  滑动解锁的配置信息
     * @param parent       父View
     * @param shellWidth   目标宽度
     */
    public static TSlideTextView createSlideTextView(Context context, String themeName, TextBoxInfo textBoxInfo, View parent, int shellWidth) {
        // Text styling all goes to the inner view returned by getShimmerTextView, while layout
        // params and the slide bitmap go to the outer view. The displayed text is not set here;
        // buildThemeView sets it after adding the view.
        TSlideTextView textView = null;
        if (textBoxInfo != null) {
            textView = new TSlideTextView(context);

            // 计算字体大小
            float tmpTextSize = scaleInt(context, shellWidth, (int) textBoxInfo.alpha) * 1.1f;
            // The scaled size is enlarged by 10%: alpha 30 at shellWidth 360 gives 30 * 1.1 = 33.
            // scaleInt truncates before the multiply, so the final size can be fractional.
            textView.getShimmerTextView().setTextSize(tmpTextSize);

            // textBoxInfo.size is used as the shimmer text color.
            textView.getShimmerTextView().setTextColor(textBoxInfo.size);
            textView.getShimmerTextView().setBackgroundColor(textBoxInfo.backgroundColor);
            textView.getShimmerTextView().setGravity(textBoxInfo.gravity);

            if (!TextUtils.isEmpty(textBoxInfo.caption))
                if (textBoxInfo.caption.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, textBoxInfo.caption.replace("assets://", ""));
                    textView.getShimmerTextView().setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + textBoxInfo.caption));
                    textView.getShimmerTextView().setTypeface(customFont);
                }
            else {
                textView.getShimmerTextView().setTypeface(FontUtils.getDefaultTypeface(context));
            }
            // 设置滑动图片
            if (!TextUtils.isEmpty(textBoxInfo.fontName)) {
                // textBoxInfo.fontName names the theme image used as the slide bitmap. Nothing is
                // set when it is empty.
                Bitmap bmp = ThemeFileUtils.loadThemeImage(context, themeName, textBoxInfo.fontName);
                textView.setSlideBitmap(bmp);
            }
            applyLayoutParams(context, textBoxInfo, shellWidth, parent, textView);
        }
        return textView;
    }

    public static TNoteView createNoteView(Context context, String themeName, TextInfo textInfo, View parent, int shellWidth) {
        TNoteView textView = null;
        if (textInfo != null) {
            textView = new TNoteView(context);

            String text = !TextUtils.isEmpty(textInfo.name) ? textInfo.name : "";
            textView.setText(text);

            // 计算字体大小
            float tmpTextSize = TCommUtil.px2dip(context, textInfo.alpha) * getScaleFactor(context, shellWidth);
            // The size is px2dip(textInfo.alpha), an integer, times the shell scale factor, the
            // same order as createFlipClockNumView and createLocationView.
            textView.setTextSize(tmpTextSize);

            textView.setTextColor(textInfo.textColor);
            textView.setBackgroundColor(textInfo.backgroundColor);
            textView.setGravity(textInfo.gravity);
            // No extra spacing and a 1.3 line-height multiplier, so each line takes 30% more
            // height than the font alone.
            textView.setLineSpacing(0f, 1.3f);

            if (!TextUtils.isEmpty(textInfo.label)) {
                if (textInfo.label.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, textInfo.label.replace("assets://", ""));
                    textView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + textInfo.label));
                    textView.setTypeface(customFont);
                }
            } else {
                textView.setTypeface(FontUtils.getDefaultTypeface(context));
            }

            applyLayoutParams(context, textInfo, shellWidth, parent, textView);
        }
        return textView;
    }

    public static TLocationView createLocationView(Context context, String themeName, ColorInfo colorInfo, View parent, int shellWidth) {
        TLocationView locationView = null;
        if (colorInfo != null) {
            // colorInfo.colorStart goes to the constructor. colorInfo.radius sets the text size
            // through px2dip and the scale factor, and colorInfo.colorEnd is the text color.
            locationView = new TLocationView(context, colorInfo.colorStart);
            // 计算字体大小
            float tmpTextSize = TCommUtil.px2dip(context, colorInfo.radius) * getScaleFactor(context, shellWidth);
            locationView.setTextSize(tmpTextSize);

            locationView.setTextColor(colorInfo.colorEnd);
            locationView.setBackgroundColor(colorInfo.backgroundColor);
            locationView.setGravity(colorInfo.gravity);
            if (!TextUtils.isEmpty(colorInfo.label))
                if (colorInfo.label.startsWith("assets://")) {
                    Typeface typeface = FontUtils.getAssetTypeface(context, colorInfo.label.replace("assets://", ""));
                    locationView.setTypeface(typeface);
                } else {
                    Typeface customFont = FontUtils.getFileTypeface(context, ThemeFileUtils.getFilePath(themeName + "/" + colorInfo.label));
                    locationView.setTypeface(customFont);
                }
            else {
                locationView.setTypeface(FontUtils.getDefaultTypeface(context));
            }
            applyLayoutParams(context, colorInfo, shellWidth, parent, locationView);
        }
        return locationView;
    }

    public static TAnalogClock createAnalogClock(Context context, String themeName, TextStyleInfo textStyleInfo, View parent, int shellWidth) {
        TAnalogClock analogClock = null;
        if (textStyleInfo != null) {
            analogClock = new TAnalogClock(context);
            Drawable dialDrawable = null;
            Drawable hourHandDrawable = null;
            Drawable minuteHandDrawable = null;
            if (!TextUtils.isEmpty(textStyleInfo.title) && textStyleInfo.title.startsWith("assets://")) {
                dialDrawable = AssetDrawables.loadAssetDrawable(context, textStyleInfo.title.replace("assets://", ""));
            }
            if (!TextUtils.isEmpty(textStyleInfo.subtitle) && textStyleInfo.subtitle.startsWith("assets://")) {
                hourHandDrawable = AssetDrawables.loadAssetDrawable(context, textStyleInfo.subtitle.replace("assets://", ""));
            }
            if (!TextUtils.isEmpty(textStyleInfo.description) && textStyleInfo.description.startsWith("assets://")) {
                minuteHandDrawable = AssetDrawables.loadAssetDrawable(context, textStyleInfo.description.replace("assets://", ""));
            }
            // Dial and both hands or none: if any one fails to load, setClockDrawables is not called.
            if (dialDrawable != null && hourHandDrawable != null && minuteHandDrawable != null) {
                analogClock.setClockDrawables(dialDrawable, hourHandDrawable, minuteHandDrawable);
            }
            // Layout params are applied even when the drawables were not set, so the view is still
            // placed.
            applyLayoutParams(context, textStyleInfo, shellWidth, parent, analogClock);
        }
        return analogClock;
    }

    /**
     * 创建图片View
     * @param context  上下文
     * @param themeName 资源包名称(用于加载图片)
     * @param image    图片属性
     * @param parent   父View
     * @param shellWidth 目标宽度
     * @return 图片View
     */
    public static ImageView createImageView(Context context, String themeName, FontInfo image, View parent, int shellWidth) {
        // image.fontName names the theme image. An empty value yields an ImageView with no bitmap,
        // which is still sized and placed by applyLayoutParams.
        ImageView imageView = null;
        if (image != null) {
            imageView = new ImageView(context);

            if (!TextUtils.isEmpty(image.fontName)) {
                Bitmap bmp = ThemeFileUtils.loadThemeImage(context, themeName, image.fontName);
                imageView.setImageBitmap(bmp);
            }

            applyLayoutParams(context, image, shellWidth, parent, imageView);
        }
        return imageView;
    }

    /**
     * Returns null when layout or context is null. Otherwise it returns a view holding at least
     * the bottom action bar, even for an empty or null item list.
     */
    public static ThemeBaseView buildThemeView(Context context, ThemeLayout layout, int shellWidth) {
        ThemeBaseView resultView = null;
        if (layout != null && context != null) {
            // Must run before layout.category is read further down, since it can overwrite that
            // field on the passed-in layout.
            applyDefaultActionImages(layout);
            // The theme name used for every image and font path is derived from layout.rows.
            String themeName = ThemeLayout.themeName(layout.rows);
            resultView = new ThemeBaseView(context);

            List<BaseItem> items = layout.items;
            if (items != null && items.size() > 0) {
                int size = items.size();
                // Items are handled in list order. applyLayoutParams checks sibling ids against
                // views already added, so an item can only be placed relative to items earlier in
                // the list.
                for (int i=0; i<size; i++) {
                    BaseItem item = items.get(i);
                    // instanceof is false for null, so a null list entry matches no branch and is
                    // skipped, as is an item of any other class. Each branch passes a non-null
                    // item, so the factory's null result never occurs here.
                    if (item instanceof FontInfo) {
                        // 创建背景图
                        FontInfo fontInfo = (FontInfo)item;
                        ImageView imageView = createImageView(context, themeName, fontInfo, resultView, shellWidth);
                        // 将图片加入父View中
                        if (imageView != null)
                            resultView.addView(imageView);
                    } else if (item instanceof ToggleInfo) {
                        // 创建时间View
                        ToggleInfo toggleInfo = (ToggleInfo)item;
                        TClockView clockView = createClockView(context, themeName, toggleInfo, resultView, shellWidth);
                        if (clockView != null)
                            resultView.addView(clockView);
                    } else if (item instanceof IconInfo) {
                        // 创建文字显示
                        IconInfo iconInfo = (IconInfo)item;
                        TextView textView = createTextView(context, themeName, iconInfo, resultView, shellWidth);
                        if (textView != null)
                            resultView.addView(textView);
                    } else if (item instanceof FrameInfo) {
                        // 创建数字显示
                        FrameInfo frameInfo = (FrameInfo)item;
                        TFlipClockView flipClockView = createFlipClockView(context, themeName, frameInfo, resultView, shellWidth);
                        if (flipClockView != null)
                            resultView.addView(flipClockView);
                    } else if (item instanceof BorderInfo) {
                        // 创建扁平数字控件(扁平时钟)
                        BorderInfo borderInfo = (BorderInfo)item;
                        TFlipClockNumView flipClockNumView = createFlipClockNumView(context, themeName, borderInfo, resultView, shellWidth);
                        if (flipClockNumView != null)
                            resultView.addView(flipClockNumView);
                    } else if (item instanceof ImageLayerInfo) {
                        // 创建电池图控件
                        ImageLayerInfo imageLayerInfo = (ImageLayerInfo)item;
                        BatteryView batteryView = createBatteryView(context, themeName, imageLayerInfo, resultView, shellWidth);
                        if (batteryView != null)
                            resultView.addView(batteryView);
                    } else if (item instanceof PhotoInfo) {
                        // 创建自定义文字控件
                        PhotoInfo photoInfo = (PhotoInfo)item;
                        BgTextView bgTextView = createBgTextView(context, themeName, photoInfo, resultView, shellWidth);
                        if (bgTextView != null)
                            resultView.addView(bgTextView);
                    } else if (item instanceof TextStyleInfo) {
                        // 创建模拟时钟控件
                        TextStyleInfo textStyleInfo = (TextStyleInfo)item;
                        TAnalogClock analogClock = createAnalogClock(context, themeName, textStyleInfo, resultView, shellWidth);
                        if (analogClock != null)
                            resultView.addView(analogClock);
                    } else if (item instanceof ColorInfo) {
                        // 创建位置信息显示控件
                        ColorInfo colorInfo = (ColorInfo)item;
                        TLocationView locationView = createLocationView(context, themeName, colorInfo, resultView, shellWidth);
                        if (locationView != null)
                            resultView.addView(locationView);
                    } else if (item instanceof TextInfo) {
                        // 创建天气信息显示控件
                        TextInfo textInfo = (TextInfo)item;
                        TNoteView noteView = createNoteView(context, themeName, textInfo, resultView, shellWidth);
                        if (noteView != null) {
                            resultView.addView(noteView);
                        }
                    } else if (item instanceof TextBoxInfo) {
                        // 创建滑动解锁控件
                        TextBoxInfo textBoxInfo = (TextBoxInfo)item;
                        TSlideTextView slideTextView = createSlideTextView(context, themeName, textBoxInfo, resultView, shellWidth);
                        if (slideTextView != null) {
                            resultView.addView(slideTextView);
                            // The slide text always comes from the app string resource, not from
                            // the layout item.
                            String slideText = context.getResources().getString(R.string.slide_to_unlock);
                            slideTextView.getShimmerTextView().setText(slideText);
                        }
                    }
                }
            }
            // 底部工具按钮
            TBottomActionView actionView = new TBottomActionView(context);
            // Added after every item, so it is the last child and is drawn over earlier ones. It
            // spans the parent's width and is pinned to the bottom edge.
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            actionView.setLayoutParams(actionParams);
            actionView.setTag("toolview");
            resultView.addView(actionView);

            // Each action image is loaded only when its layout field is non-empty: url for the
            // camera image, tag for the tools image and category for the settings image.
            if (!TextUtils.isEmpty(layout.url)) {
                Bitmap bitmap = ThemeFileUtils.loadThemeImage(context, themeName, layout.url);
                actionView.setCameraImage(bitmap);
            }
            if (!TextUtils.isEmpty(layout.tag)) {
                Bitmap bitmap = ThemeFileUtils.loadThemeImage(context, themeName, layout.tag);
                actionView.setToolsImage(bitmap);
            }
            if (!TextUtils.isEmpty(layout.category)) {
                Bitmap bitmap = ThemeFileUtils.loadThemeImage(context, themeName, layout.category);
                actionView.setSettingImage(bitmap);
            }
        }
        return resultView;
    }

    /**
     * For layout.rows values 114, 115, 109 and 110, category is overwritten with a fixed bundled
     * image path, replacing any value the layout carried. For example, rows 109 sets
     * ".../btn_setup_wp_109.png", which buildThemeView then loads as the settings image. Any other
     * value, or a null layout, leaves category untouched.
     */
    private static void applyDefaultActionImages(ThemeLayout theme) {
        if (theme != null) {
            if (theme.rows == 114) {
                theme.category = "assets://aciton_wallpaper/btn_setup_wp_pink.png";
            } else if (theme.rows == 115) {
                theme.category = "assets://aciton_wallpaper/btn_setup_wp_110.png";
            } else if (theme.rows == 109) {
                theme.category = "assets://aciton_wallpaper/btn_setup_wp_109.png";
            } else if (theme.rows == 110) {
                theme.category = "assets://aciton_wallpaper/btn_setup_wp_black.png";
            }
        }
    }

    // 计算缩放后的大小, 并将像素转dp
    private static float scaleDimension(Context context, int shellWidth, float value) {
        // Scales first, then converts px to dp, so shellWidth 720 turns a value of 30 into 60
        // before px2dip. Unlike scaleInt, non-positive values are scaled too.
        float result = value * getScaleFactor(context, shellWidth);
        float dpResult = TCommUtil.px2dip(context, result);
        try {
            // On the one brand checked, the dp result is cut to 90%. An exception here, such as
            // from a null Build.BRAND, is caught and leaves the unreduced value.
            if (Build.BRAND.equalsIgnoreCase("Meizu")) {
                dpResult = dpResult * 0.9f;
            }

        } catch (Exception e) {}
        return dpResult;
    }

    private static float getScaleFactor(Context context, int shellWidth) {
        // Ratio of shellWidth to a 360-unit design width, computed in float, so 540 gives 1.5 and
        // 1080 gives 3.0. The context argument is not used.
        float result = shellWidth / 360f;
        return result;
    }

    private static float getAdjustedScaleFactor(Context context, int shellWidth) {
        float result = shellWidth / 360f;
        // Same ratio as getScaleFactor, cut to 93% on the checked brand when screen height divided
        // by width is below 1.7777778. A 720 by 1200 screen gives about 1.67, so shellWidth 720
        // yields 2.0 * 0.93 = 1.86. A zero width makes the float division infinite or NaN, neither
        // of which passes the test, so no reduction is applied.
        try {
            if (Build.BRAND.equalsIgnoreCase("Meizu")) {
                int screenWidth = TCommUtil.screenWidth(context);
                int screenHeight = TCommUtil.screenHeight(context);
                if (((float)screenHeight) / screenWidth < 1.7777778f) {
                    result = result * 0.93f;
                }
            }

        } catch (Exception e) {}
        return result;
    }

    private static int scaleInt(Context context, int shellWidth, int value) {
        // Non-positive values are returned unchanged, which keeps MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) intact when a width or height passes through. Positive values are
        // scaled and truncated, so 25 at shellWidth 540 gives 37.5 and then 37.
        float result = value;
        if (value > 0)
            result = value * getScaleFactor(context, shellWidth);
        return (int) result;
    }

    private static int scaleIntAdjusted(Context context, int shellWidth, int value) {
        // Same as scaleInt but with the device-adjusted factor; only top and bottom margins use
        // it.
        float result = value;
        if (value > 0)
            result = value * getAdjustedScaleFactor(context, shellWidth);
        return (int) result;
    }

    /**
     * Does nothing if item, parent or view is null. Width, height and the left and right margins
     * use the plain factor, while top and bottom margins use the adjusted one. On affected
     * screens, vertical spacing therefore shrinks by 7% while horizontal sizes do not.
     */
    private static void applyLayoutParams(Context context, BaseItem item, int shellWidth, View parent, View view) {
        if (item != null && parent != null && view != null) {
            int left = scaleInt(context, shellWidth, item.marginLeft);
            int top = scaleIntAdjusted(context, shellWidth, item.marginTop);
            int right = scaleInt(context, shellWidth, item.marginRight);
            int bottom = scaleIntAdjusted(context, shellWidth, item.marginBottom);

            // A width or height of 0 stays 0, giving a zero-size view. Negative values pass
            // through as the RelativeLayout size constants.
            int width = scaleInt(context, shellWidth, item.width);
            int height = scaleInt(context, shellWidth, item.height);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;

            // alignRule 1 to 4 pins the view to one parent edge (top, right, bottom, left). Values
            // 5 to 8 pin it to a corner (top-right, bottom-right, bottom-left, top-left). Any
            // other value adds no edge rule. The centering rules below are added independently and
            // can combine with these.
            if (item.alignRule > 0) {
                if (item.alignRule == 1) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                } else if (item.alignRule == 2) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                } else if (item.alignRule == 3) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else if (item.alignRule == 4) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else if (item.alignRule == 5) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                } else if (item.alignRule == 6) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else if (item.alignRule == 7) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else if (item.alignRule == 8) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                }
            }

            if (item.centerHorizontal) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
            if (item.centerVertical) {
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            // Each sibling rule is added only for a positive id already present under parent. A
            // reference to a later item, or to an unknown id, is dropped, and the view is placed
            // by its remaining rules.
            if (item.aboveId > 0 && parent.findViewById(item.aboveId) != null) {
                params.addRule(RelativeLayout.ABOVE, item.aboveId);
            }
            if (item.belowId > 0 && parent.findViewById(item.belowId) != null) {
                params.addRule(RelativeLayout.BELOW, item.belowId);
            }
            if (item.leftOfId > 0 && parent.findViewById(item.leftOfId) != null) {
                params.addRule(RelativeLayout.LEFT_OF, item.leftOfId);
            }
            if (item.rightOfId > 0 && parent.findViewById(item.rightOfId) != null) {
                params.addRule(RelativeLayout.RIGHT_OF, item.rightOfId);
            }
            if (item.alignLeftId > 0 && parent.findViewById(item.alignLeftId) != null) {
                params.addRule(RelativeLayout.ALIGN_LEFT, item.alignLeftId);
            }
            if (item.alignTopId > 0 && parent.findViewById(item.alignTopId) != null) {
                params.addRule(RelativeLayout.ALIGN_TOP, item.alignTopId);
            }
            if (item.alignRightId > 0 && parent.findViewById(item.alignRightId) != null) {
                params.addRule(RelativeLayout.ALIGN_RIGHT, item.alignRightId);
            }
            if (item.alignBottomId > 0 && parent.findViewById(item.alignBottomId) != null) {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, item.alignBottomId);
            }
            view.setLayoutParams(params);

            // The id is set last and only when positive, making this view a valid target for the
            // sibling rules of items built after it.
            if (item.id > 0) {
                view.setId(item.id);
            }
        }
    }
}
