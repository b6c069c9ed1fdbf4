/*
 * Full-screen pager for previewing a list of online wallpapers over the current lock theme.
 * onCreate reads the list and the tapped item from the intent and builds one ImageItem per
 * wallpaper for the pager. It then wires the arrows and buttons to small listener classes and
 * posts a delayed hide of the controls. Those listeners share state through package-visible fields
 * such as chromeVisible and the layout panels, and reach the private helpers through the static
 * access methods. Applying a wallpaper copies the cached image into the theme cache as
 * wallpaper.jpg before handing it to WallpaperSetter.
 */
package com.brinedor.locker.wallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.Utils.BitmapUtils;
import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.instamag.activity.AlbumsComposeActivity;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.ThemeBaseView;
import com.brinedor.locker.theme.views.ThemeViewBuilder;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.brinedor.locker.views.TBottomActionView;
import com.brinedor.locker.views.TSlideTextView;
import com.brinedor.locker.wallpaper.model.GalleryViewPager;
import com.brinedor.locker.wallpaper.model.ImageItem;
import com.brinedor.locker.wallpaper.model.UrlPagerAdapter;
import com.brinedor.locker.wallpaper.model.WallpaperItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class WallpaperImageShowActivity extends FullscreenActivity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    GalleryViewPager viewPager;
    TextView pageNumberView;
    /**
     * Intent-supplied list; imageItems is derived from it one-to-one, so a pager position indexes
     * both.
     */
    ArrayList<WallpaperItem> wallpaperItems;
    ArrayList<ImageItem> imageItems;
    private WallpaperItem wallpaperItem;
    /**
     * Page of the tapped wallpaper; it stays 0 when the item is not found in the list.
     */
    private int currentIndex;
    private UrlPagerAdapter pagerAdapter;
    private Button applyButton;
    private Button instamagButton;
    private ImageView cancelButton;
    private ImageView leftArrow,rightArrow;
    private ImageView downloadButton;
    private ProgressDialog progressDialog;
    /**
     * True while the title, side and bottom panels are on screen; only the tap listener and the
     * delayed hide flip it.
     */
    boolean chromeVisible = true;
    FrameLayout titleBar;
    RelativeLayout leftLayout,rightLayout;
    RelativeLayout bottomLayout;
    
    Context context;

    private FrameLayout themeLayout;
    private ThemeBaseView themeView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_imageshow);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bootom_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);


        themeLayout = (FrameLayout) findViewById(R.id.wallpaper_theme_layout);

        context = WallpaperImageShowActivity.this;



        // Order matters. initViews must find pageNumberView before readIntentExtras writes the
        // page label, and the list must be read before initPager builds items from it. initArrows
        // needs imageItems to set the arrow visibility.
        initViews();
        readIntentExtras();
        initPager();

        initApplyButton();
        initCancelButton();
        initArrows();
        initInstamagButton();

        viewPager.setCurrentItem(currentIndex);
        if (AppUtils.hasNavigationBar(this)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // hide navigation bar
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }

        loadTheme();

        // After 600 ms the controls slide away unless a tap already hid them.
        new Handler().postDelayed(new HideControlsRunnable(this), 600);
    }

    // static accessors let the separate listener classes reach the private helpers
    static void accessSetControlsClickable(WallpaperImageShowActivity activity, boolean clickable) {
        activity.setControlsClickable(clickable);
    }

    /**
     * Covers all six tappable controls, so they ignore taps while slid off-screen; all must have
     * been found in onCreate before the first call.
     */
    private void setControlsClickable(boolean clickable){
        leftArrow.setClickable(clickable);
        rightArrow.setClickable(clickable);
        applyButton.setClickable(clickable);
        instamagButton.setClickable(clickable);
        cancelButton.setClickable(clickable);
        downloadButton.setClickable(clickable);
    }

    /**
     * Builds the overlay of the current lock theme at full screen width and puts it alone in
     * themeLayout. Its slide text and bottom action views start invisible because the controls
     * start shown. With no current theme nothing is drawn over the wallpaper.
     */
    private void loadTheme() {
        ThemeLayout themeLayoutInfo = ThemeManager.getInstance().getCurrentTheme();
        if (themeLayoutInfo != null){
            themeView = ThemeViewBuilder.buildThemeView(this, themeLayoutInfo, getResources().getDisplayMetrics().widthPixels);
            if (themeView != null)
            {
                setThemeViewsVisibility(View.INVISIBLE);
                themeLayout.removeAllViews();
                themeLayout.addView(themeView);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (themeView != null){
            for(int i=0; i<themeView.getChildCount(); i++){
                View view = themeView.getChildAt(i);
                if (view instanceof TSlideTextView){
                    ((TSlideTextView)view).setAnimating(false);
                    break;
                }
            }
        }
    }

    static void accessSetThemeViewsVisibility(WallpaperImageShowActivity activity, int visibility) {
        activity.setThemeViewsVisibility(visibility);
    }

    /**
     * Only direct children of the two listed types change; other overlay parts keep their
     * visibility, and with no overlay this does nothing.
     */
    private void setThemeViewsVisibility(int visibility){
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

    private void initInstamagButton(){
        instamagButton = (Button)findViewById(R.id.application_instamag_buttion);
        instamagButton.setOnClickListener(new InstamagClickListener(this));

        ThemeLayout theme = ThemeManager.getInstance().getCurrentTheme();
        if(theme == null)
        {
            // Without a current theme a toast is shown at start and the button keeps the
            // visibility its layout gives it.
            Toast.makeText(context,getResources().getString(R.string.choose_a_theme), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The button is made visible only for a theme with width 0 whose compose info takes
            // exactly one image.
            if (theme.width == 0 && theme.getComposeInfo() != null && theme.getComposeInfo().imageCount == 1 ){
                instamagButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initArrows(){
        leftArrow = (ImageView)findViewById(R.id.left_imageview);
        rightArrow = (ImageView)findViewById(R.id.right_imageview);

        updateArrowVisibility(currentIndex);

        leftArrow.setOnClickListener(new PreviousClickListener(this));
        rightArrow.setOnClickListener(new NextClickListener(this));
    }

    static void accessUpdateArrowVisibility(WallpaperImageShowActivity activity, int index) {
        activity.updateArrowVisibility(index);
    }

    /**
     * Example with 5 items: index 0 hides the left arrow and shows the right, and index 4 shows
     * the left and hides the right; with one item both are hidden.
     */
    private void updateArrowVisibility(int index){
        // Missing arrows or no list leave the arrows as they are.
        if (leftArrow == null || rightArrow == null || imageItems == null){
            return;
        }
        if (index == 0){
            leftArrow.setVisibility(View.GONE);
        }
        else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (index < imageItems.size() - 1){
            rightArrow.setVisibility(View.VISIBLE);
        }
        else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    private void initCancelButton(){
        cancelButton = (ImageView)findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    private void initApplyButton() {
        applyButton = (Button)findViewById(R.id.applcation_buttion);
        applyButton.setOnClickListener(new UseWallpaperClickListener(this));


    }

    static void accessApplyWallpaperFile(WallpaperImageShowActivity activity, File fileWallpaper) {
        activity.applyWallpaperFile(fileWallpaper);
    }

    /**
     * This does something only with a current theme. The cached image is copied over <theme
     * cache>/wallpaper.jpg and, when the copy succeeds, passed to WallpaperSetter.
     */
    private void applyWallpaperFile(File fileWallpaper){
        ThemeLayout theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null) {
            String pathString = ThemeFileUtils.getCache().getPath();

            String wallpaperPath = pathString + "/" + "wallpaper.jpg";
            File file = new File(pathString);
            // mkdir creates only the last directory level, so the parent must already exist.
            if(!file.exists()){
                file.mkdir();
            }

            File fileSave = new File(wallpaperPath);
            // The old file is removed before copying, so a failed copy never leaves the previous
            // wallpaper at that path.
            if(fileSave.exists()){
                fileSave.delete();
            }
            boolean copied = BitmapUtils.copyFile(fileWallpaper, wallpaperPath);


            // The toast reports the copy result. A failed copy is not applied.
            String showText = copied?getResources().getString(R.string.successful_application_theme):getResources().getString(R.string.fail_application_theme);
            Toast.makeText(getApplicationContext(), showText, Toast.LENGTH_LONG).show();
            if (copied) WallpaperSetter.setWallpaper(wallpaperPath, 28);
        }
    }

    /**
     * With no network only a toast is shown; otherwise the image loader fetches the URL and
     * ImageDownloadListener receives the result together with the flag and the URL.
     */
    public void downloadImage(String imageUrl, final String flag) {
        if(!TCommUtil.checkNetWorkConnection(context)){
            Toast.makeText(context, context.getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT).show();
        }else{
            imageLoader.loadImage(imageUrl,new ImageDownloadListener(this, flag, imageUrl));
        }
    }

    static void accessComposeAlbum(WallpaperImageShowActivity activity, String imageUrl) {
        activity.composeAlbum(imageUrl);
    }

    /**
     * Needs the image already in the disk cache. A stored theme id of 0 also stops it, while a
     * missing preference yields -1 and goes on. The file is prepared by BitmapUtils, and its file
     * URI is sent as a one-item list with the theme id to AlbumsComposeActivity. Any exception is
     * printed and the screen stays.
     */
    private void composeAlbum(String imageUrl) {
        File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        int themeId = Prefs.getInt(PrefKeys.SELECTED_THEME_ID, -1);
        if (file == null || themeId == 0) return;
        try {
            BitmapUtils.prepareImage(file.getAbsolutePath(), this);
            Intent intent = new Intent(context, AlbumsComposeActivity.class);
            ArrayList<String> selectUris = new ArrayList<String>(1);
            selectUris.add(file.toURI().toString());
            intent.putStringArrayListExtra("SelectedImageUriStrings", selectUris);
            intent.putExtra("SelectedThemeInfoId", themeId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tapped wallpaper by id and shows its 1-based page; for example, the third of ten
     * items gives "3/10". If either extra is missing or unreadable, the index stays 0 and the
     * label is left unset.
     */
    private void readIntentExtras() {
        try{
            wallpaperItems= (ArrayList<WallpaperItem>)getIntent().getSerializableExtra("wallpaperItems");
            wallpaperItem= (WallpaperItem) getIntent().getSerializableExtra("wallpaper");
        }catch(Exception e){
            e.printStackTrace();
        }
        if (wallpaperItems == null || wallpaperItem == null) return;
        for(int i=0;i<wallpaperItems.size();i++){
            if(wallpaperItems.get(i).id.equals(wallpaperItem.id)){
                currentIndex=i;
                break;
            }
        }
        pageNumberView.setText(String.format("%d", currentIndex + 1) + "/" + wallpaperItems.size());
    }

    private void initViews() {
        viewPager = (GalleryViewPager) findViewById(R.id.image_pager);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        downloadButton = (ImageView)findViewById(R.id.btn_download);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        //添加事件监听
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * Copies the id and URL of each wallpaper into an ImageItem in the same order; with a missing
     * or empty list, imageItems stays null and the pager gets no adapter.
     */
    private void initPager(){
        if(wallpaperItems==null||wallpaperItems.size()==0)
            return;
        imageItems =new ArrayList<ImageItem>();
        for(int i=0;i<wallpaperItems.size();i++){
            ImageItem item=new ImageItem();
            item.setId(wallpaperItems.get(i).id);
            item.setUrl(wallpaperItems.get(i).url);
            imageItems.add(item);
        }

        pagerAdapter = new UrlPagerAdapter(this, imageItems, DisplayOptionsProvider.getWallpaperImageOptions());
        pagerAdapter.setOnImageTapListener(new ImageTapListener(this));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Moves the view by pixel offsets over 200 ms. fillAfter keeps it at the end position once the
     * animation stops, and every slide reports to SlideAnimationListener.
     */
    final void slideView(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation transAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        transAnim.setDuration(200);
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new SlideAnimationListener(this));
        view.startAnimation(transAnim);
    }

    /**
     * Shows at most one cancelable dialog, and none while finishing; any exception from showing it
     * is swallowed.
     */
    protected void showProgress(String msg) {
        try {
            if ((progressDialog != null && progressDialog.isShowing())
                    || isFinishing()) {
                return;
            }
            progressDialog = ProgressDialog.show(this, "", msg);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            progressDialog.setCancelable(true);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses and drops the dialog only when it is showing and the activity is not finishing;
     * otherwise the reference is kept.
     */
    protected void dismissProgress() {
        try {

            if ((progressDialog == null || !progressDialog.isShowing()) || isFinishing())
                return;

            progressDialog.dismiss();
            progressDialog = null;

        } catch (Exception e) {

        }
    }
}
