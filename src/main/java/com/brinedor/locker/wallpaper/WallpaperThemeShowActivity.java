/*
 * Full-screen pager over the preset themes, where each page is identified by the theme's rows
 * value and shows its asset wallpaper. onCreate reads the preset list and the chosen theme, builds
 * asset URLs for the pager, wires buttons and arrows to Theme* listener classes and posts a
 * delayed hide of the controls. loadThemeView rebuilds the overlay per page from the theme's
 * conf.json. Its slide text and bottom action views follow chromeVisible, which the listeners
 * share with this class.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeInfoParser;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.ThemeBaseView;
import com.brinedor.locker.theme.views.ThemeViewBuilder;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TSlideTextView;
import com.brinedor.locker.wallpaper.model.GalleryViewPager;
import com.brinedor.locker.wallpaper.model.ImageItem;
import com.brinedor.locker.wallpaper.model.UrlPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over the preset themes. Each page shows the theme's bundled wallpaper.jpg from assets, and
 * the overlay of the theme on that page is rebuilt.
 */
public class WallpaperThemeShowActivity extends FullscreenActivity {

    GalleryViewPager viewPager;
    TextView pageNumberView;
    /**
     * Preset themes in pager order; imageItems is built from it one-to-one.
     */
    ArrayList<ThemeLayout> themes;
    ArrayList<ImageItem> imageItems;
    private ThemeLayout theme;
    private int currentIndex;
    private UrlPagerAdapter pagerAdapter;
    private Button applyWallpaperButton;
    private Button applyThemeButton;
    private ImageView cancelButton;
    private ImageView leftArrow,rightArrow;
    /**
     * True while the controls are shown; loadThemeView reads it to set the overlay views of a
     * newly built page.
     */
    boolean chromeVisible = true;
    int lastPage = 0;
    /**
     * Set from the display width on each successful loadThemeView and used as the overlay's build
     * width.
     */
    int screenWidth = 0;

    FrameLayout titleBar;
    RelativeLayout leftLayout,rightLayout;
    RelativeLayout bottomLayout;

    Context context;

    FrameLayout themeLayout;
    private ThemeBaseView themeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Both window settings come before setContentView, which Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_wallpaper_theme_preview);

        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bootom_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);

        themeLayout = (FrameLayout) findViewById(R.id.wallpaper_theme_layout);

        context = WallpaperThemeShowActivity.this;

        initViews();
        readIntentExtras();
        initPager();

        initApplyWallpaperButton();
        initCancelButton();
        initArrows();
        initApplyThemeButton();

        // setCurrentItem reports no page change when the pager stays on page 0, so only that start
        // page gets its overlay built here.
        viewPager.setCurrentItem(currentIndex);
        if(currentIndex == 0 && imageItems != null){
            loadThemeView(0);
        }

        if (AppUtils.hasNavigationBar(this)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // hide navigation bar
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }

        // After 600 ms the controls slide away through ThemeHideControlsRunnable.
        new Handler().postDelayed(new ThemeHideControlsRunnable(this), 600);
    }

    // static accessors let the separate listener classes reach the private helpers
    static void accessSetControlsClickable(WallpaperThemeShowActivity activity, boolean clickable) {
        activity.setControlsClickable(clickable);
    }

    /**
     * Five controls lose or regain clicks together, so they ignore taps while slid off-screen.
     */
    private void setControlsClickable(boolean clickable){
        cancelButton.setClickable(clickable);
        leftArrow.setClickable(clickable);
        rightArrow.setClickable(clickable);
        applyWallpaperButton.setClickable(clickable);
        applyThemeButton.setClickable(clickable);
    }

    private void initApplyThemeButton(){
        applyThemeButton = (Button)findViewById(R.id.btn_apply_only_theme);
        applyThemeButton.setOnClickListener(new ApplyThemeClickListener(this));
    }

    private void initArrows(){
        leftArrow = (ImageView)findViewById(R.id.left_imageview);
        rightArrow = (ImageView)findViewById(R.id.right_imageview);

        updateArrowVisibility(currentIndex);

        leftArrow.setOnClickListener(new ThemePreviousClickListener(this));
        rightArrow.setOnClickListener(new ThemeNextClickListener(this));
    }

    static void accessUpdateArrowVisibility(WallpaperThemeShowActivity activity, int index) {
        activity.updateArrowVisibility(index);
    }

    /**
     * Same rule as the image viewer: no left arrow on the first page and no right arrow on the
     * last, nor without pages.
     */
    private void updateArrowVisibility(int index){
        // Example with 3 themes: index 2 shows the left arrow and hides the right. There is no
        // null check on the arrows, so initArrows must have found them first.
        if (index == 0){
            leftArrow.setVisibility(View.GONE);
        }
        else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (imageItems != null && index < imageItems.size() - 1){
            rightArrow.setVisibility(View.VISIBLE);
        }
        else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    private void initCancelButton(){
        cancelButton = (ImageView)findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ThemeCancelClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    private void initApplyWallpaperButton() {
        applyWallpaperButton = (Button)findViewById(R.id.btn_apply_theme_wallpaper);
        applyWallpaperButton.setOnClickListener(new ApplyThemeWallpaperClickListener(this));
    }

    static void accessApplyWallpaperFile(WallpaperThemeShowActivity activity, File fileWallpaper) {
        activity.applyWallpaperFile(fileWallpaper);
    }

    /**
     * Same copy into the theme cache as wallpaper.jpg, but without a result toast. setWallpaper
     * runs once a theme exists and the copy succeeded.
     */
    private void applyWallpaperFile(File fileWallpaper){
        ThemeLayout theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null) {
            String pathString = ThemeFileUtils.getCache().getPath();

            String wallpaperPath = pathString + "/" + "wallpaper.jpg";
            File file = new File(pathString);
            // mkdir creates only the last directory level.
            if(!file.exists()){
                file.mkdir();
            }

            File fileSave = new File(wallpaperPath);
            // The old file goes first, so a failed copy leaves no earlier wallpaper.jpg behind.
            if(fileSave.exists()){
                fileSave.delete();
            }
            if (BitmapUtils.copyFile(fileWallpaper, wallpaperPath))
                WallpaperSetter.setWallpaper(wallpaperPath, 28);
        }
    }

    /**
     * The chosen theme is located by its rows value, and the first match wins; for example, a
     * match at position 2 gives currentIndex 2 and the label "3/N". With no preset list or no
     * theme extra, the index stays 0 and the label is unset.
     */
    private void readIntentExtras() {
        try{
            themes=ThemeManager.getInstance().getPresetThemes();
            theme= (ThemeLayout) getIntent().getSerializableExtra("themeinfo");
        }catch(Exception e){
            e.printStackTrace();
        }
        if (themes == null || theme == null) return;
        for(int i=0;i<themes.size();i++){
            if(themes.get(i).rows == theme.rows){
                currentIndex=i;
                break;
            }
        }
        pageNumberView.setText(String.format("%d", currentIndex + 1) + "/" + themes.size());
    }

    /**
     * Reads the page's config from assets; for example, rows 4 gives "theme_4/conf.json". The
     * previous overlay is removed before the new one is added, so themeLayout holds at most one,
     * and setThemeViewsVisibility takes the first ThemeBaseView child. If parsing returns null,
     * the previous overlay stays.
     */
    final void loadThemeView(int index){
        ThemeLayout pageTheme = ThemeInfoParser.parseThemeFromAsset(
                new StringBuilder("theme_")
                        .append(themes.get(index).rows)
                        .append("/")
                        .append("conf.json")
                        .toString());
        if (pageTheme != null){
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (themeView != null) {
                themeLayout.removeView(themeView);
                themeView = null;
            }

            themeView = ThemeViewBuilder.buildThemeView(this, pageTheme, screenWidth);
            if (themeView != null) {
                themeLayout.addView(themeView);
                // While the controls are shown, the overlay's slide text and bottom action views
                // are hidden; while the controls are hidden, those views are shown.
                if(chromeVisible){
                    setThemeViewsVisibility(View.INVISIBLE);
                }else{
                    setThemeViewsVisibility(View.VISIBLE);
                }
                // Only the first TSlideTextView directly inside the overlay starts animating.
                for(int i=0; i<themeView.getChildCount(); i++){
                    View view = themeView.getChildAt(i);
                    if (view instanceof TSlideTextView){
                        ((TSlideTextView)view).setAnimating(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds the overlay by scanning themeLayout rather than the themeView field, and with no
     * overlay it does nothing. Only direct children of the two listed types change.
     */
    final void setThemeViewsVisibility(int visibility){
        ThemeBaseView themeView = null;
        if(themeLayout != null){
            int c=themeLayout.getChildCount();
            for(int i=0;i<c;i++){
                if(themeLayout.getChildAt(i) instanceof ThemeBaseView){
                    themeView = (ThemeBaseView)themeLayout.getChildAt(i);
                    break;
                }
            }
        }
        if (themeView != null){
            int c = themeView.getChildCount();
            for(int i=0;i<c;i++){
                View child = themeView.getChildAt(i);
                if (child instanceof TSlideTextView || child instanceof TBottomActionView){
                    child.setVisibility(visibility);
                }
            }
        }
    }

    private void initViews() {
        viewPager = (GalleryViewPager) findViewById(R.id.image_pager);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        viewPager.setOnPageChangeListener(new ThemePageChangeListener(this));
    }

    private void initPager() {
        if(themes==null||themes.size()==0)
            return;

        imageItems = new ArrayList<ImageItem>();
        for (int i=0; i<themes.size(); i++) {
            String urlStr = "assets://theme_" + themes.get(i).rows + "/wallpaper.jpg";
            ImageItem item = new ImageItem();
            item.setId(urlStr);
            item.setUrl(urlStr);
            imageItems.add(item);
        }

        pagerAdapter = new UrlPagerAdapter(this, imageItems, DisplayOptionsProvider.getWallpaperImageOptions());
        pagerAdapter.setOnImageTapListener(new ThemeImageTapListener(this));
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Same 200 ms slide with fillAfter as the image viewer, reporting to
     * ThemeSlideAnimationListener.
     */
    final void slideView(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation transAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        transAnim.setDuration(200);
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new ThemeSlideAnimationListener(this));
        view.startAnimation(transAnim);
    }

    /**
     * Detaches the overlay and clears the image loader's memory cache. The loader is a singleton,
     * so bitmaps cached by other screens are dropped too. Exceptions are printed, not thrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (themeLayout != null && themeView != null){
                themeLayout.removeView(themeView);
                themeView = null;
            }

            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
