/*
 * RelativeLayout holding three wrap-content ImageViews, each placed by a single parent rule,
 * inside 12 dp of padding. The setters change only the images. The getters hand out the views
 * themselves, so callers can attach click listeners.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Bottom bar of the lock screen: the camera image at the left, the tools image in the middle and
 * the settings image at the right. The lock screen sets their click listeners.
 */
public class TBottomActionView extends RelativeLayout {
    private final ImageView cameraView;
    private final ImageView toolsView;
    private final ImageView settingView;

    public TBottomActionView(Context context) {
        super(context);
        // 12 dp in pixels, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        cameraView = addImage(context, ALIGN_PARENT_LEFT);
        toolsView = addImage(context, CENTER_HORIZONTAL);
        settingView = addImage(context, ALIGN_PARENT_RIGHT);
    }

    /**
     * Adds one child with a single parent-relative rule; TRUE is the value RelativeLayout expects
     * for such rules.
     */
    private ImageView addImage(Context context, int rule) {
        ImageView view = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule, TRUE);
        addView(view, params);
        return view;
    }

    public void setCameraImage(Bitmap bitmap) {
        cameraView.setImageBitmap(bitmap);
    }

    public void setToolsImage(Bitmap bitmap) {
        toolsView.setImageBitmap(bitmap);
    }

    public void setSettingImage(Bitmap bitmap) {
        settingView.setImageBitmap(bitmap);
    }

    public ImageView getCameraView() {
        return cameraView;
    }

    public ImageView getToolsView() {
        return toolsView;
    }

    public ImageView getSettingView() {
        return settingView;
    }
}
