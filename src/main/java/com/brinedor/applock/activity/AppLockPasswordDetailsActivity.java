/*
 * Shows one lock entry screen (number pad, pattern or custom), chosen from the extras that launch
 * writes, either to check the stored password (validate mode) or to preview a theme. onCreate
 * reads the extras and resolves the theme for the chosen style from AppLockThemeManager. It copies
 * that theme's background color, mask color and source type into fields, builds the matching entry
 * view inside contentFrame, then paints the wallpaper view from those fields. Entry results go to
 * callback objects that hold this activity. An optional countdown runs on a Timer that posts to
 * handler until onDestroy cancels it.
 */
package com.brinedor.applock.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockCustomInfoProvider;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.applock.views.AppLockCustomTotalView;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.applock.views.AppLockPatternTotalView;
import com.brinedor.locker.LockerApplication;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.common.TimerHelper;

import java.util.Timer;

public class AppLockPasswordDetailsActivity extends FullscreenActivity {

    Context context;

    /**
     * Overwritten in onCreate from the extras, where a missing key yields 0. A value of 0 is also
     * what makes refreshBackground post its runnable.
     */
    private int showThemeId = -1;

    private boolean fromAssets = false;
    private boolean isGoHome = false;

    /**
     * Source type of the resolved theme, passed to showThemeBackground. It stays 0 when no theme
     * is found.
     */
    private int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_lock_password_detail);

        AppLockCommWallpaperView blurBg = (AppLockCommWallpaperView) findViewById(R.id.blur_bg);
        bgImage = (ImageView) this.findViewById(R.id.img_bg);
        contentFrame = (FrameLayout) findViewById(R.id.fra_content);
        promptText = (TextView) findViewById(R.id.information_prompt);
        this.context = this;
        // Expects the extras that launch writes, and the key strings read here must match those
        // names exactly.
        Bundle bundle = this.getIntent().getExtras();
        passwordStyleId = bundle.getInt("PASSWORD_STYLE_ID");
        Log.i("AppLockPasswordDetailsActivity", "passwordStyleId:" + passwordStyleId);
        showThemeId = bundle.getInt("PASSWORD_SHOW_THEME_ID");
        fromAssets = bundle.getBoolean("FROM_ASSETS");
        isGoHome = bundle.getBoolean("IS_GO_HOME");
        this.validateMode = bundle.getBoolean("PASSWORD_VALIDATEMODE");
        // A lock mode (built-in look 0-2) chosen while the custom style is stored: the custom
        // style has no such look, so its digits are asked on the number pad of that look.
        if (passwordStyleId == 2 && AppLockThemeManager.getInstance().getCustomTheme(showThemeId) == null) {
            // Without this fallback, showCustomPassword would read themeId from a null
            // customTheme.
            passwordStyleId = 0;
        }

        // A missing theme leaves fromType, colorBg and foreMaskColor at 0, but the view builder
        // for the chosen style still runs.
        if (passwordStyleId == 1) {
            patternTheme = AppLockThemeManager.getInstance().getPatternTheme(showThemeId);
            if (patternTheme != null) {
                this.fromType = patternTheme.fromType;
                this.colorBg = patternTheme.colorbg;
                this.foreMaskColor = patternTheme.foreMaskColor;
            }
            this.showPatternPassword(validateMode);

        } else if (this.passwordStyleId == 0)// 数字密码
        {
            this.numberTheme = AppLockThemeManager.getInstance().getNumberTheme(showThemeId);
            if (numberTheme != null) {
                this.fromType = this.numberTheme.fromType;
                this.colorBg = this.numberTheme.colorbg;
                this.foreMaskColor = this.numberTheme.foreMaskColor;
            }
            showNumberPassword(this.validateMode);
        } else if (this.passwordStyleId == 2)//自定义密码
        {
            this.customTheme = AppLockThemeManager.getInstance().getCustomTheme(showThemeId);
            if (customTheme != null) {
                this.colorBg = this.customTheme.colorbg;
                this.fromType = this.customTheme.fromType;
                this.foreMaskColor = this.customTheme.foreMaskColor;
            }
            this.showCustomPassword(this.validateMode);

        }

        // A colorBg of 0 means the theme has no solid color. Validate mode then shows the default
        // wallpaper, while preview mode draws the theme's own background from showThemeId and
        // fromType.
        if (this.validateMode) {
            if (this.colorBg != 0) {
                blurBg.showColorBackground(this.colorBg);
            } else {
                blurBg.showDefaultBackground();
            }
        } else {
            if (this.colorBg != 0) blurBg.showColorBackground(this.colorBg); else
                blurBg.showThemeBackground(showThemeId, this.fromType);
        }
        // The mask is applied only when the theme sets one, so 0 leaves the view's own mask
        // untouched.
        if (foreMaskColor != 0) {
            blurBg.setForeMaskColor(foreMaskColor);
        }
        // initViews reads passwordStyleId, so it runs after the style 2 fallback. initListeners
        // needs the menuImage and rootLayout that initViews looks up.
        initViews();
        initListeners();
        this.refreshBackground();

        // The countdown starts only when the timer preference is on, and that preference defaults
        // to off.
        if (Prefs.getBoolean(PrefKeys.KEY_TIMER_ENABLED, false))
            this.startTimer();

    }
    ImageView bgImage;

    /**
     * Only theme id 0 gets its background through LockBackgroundRunnable. The runnable is posted
     * to bgImage, so it runs later on the UI thread rather than inside the current call.
     */
    public void refreshBackground() {
        if (this.showThemeId == 0) {
            bgImage.post(new LockBackgroundRunnable(this));
        }

    }

    LinearLayout menuLayout;
    private LinearLayout forgetPasswordLayout;
    private ImageView menuImage;

    private RelativeLayout rootLayout;

    private RelativeLayout titleBar;

    private void initViews() {
        forgetPasswordLayout = (LinearLayout) findViewById(R.id.lin_forget_password);
        menuLayout = (LinearLayout) findViewById(R.id.lin_menu);
        rootLayout = (RelativeLayout) findViewById(R.id.ly_root);
        menuImage = (ImageView) findViewById(R.id.img_menu);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        // The menu image is hidden in both modes. The title bar shows only when validating, and
        // pattern entry gets an empty prompt in either mode.
        if (!validateMode) {
            menuImage.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);

            if (this.passwordStyleId == 1) {
                promptText.setText("");
            } else {
                promptText.setText(R.string.enter_password);
            }

        } else {
            menuImage.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);

            if (passwordStyleId == 1) {
                promptText.setText("");
            } else {
                promptText.setText(R.string.present_password);
            }

        }

    }

    private void initListeners() {
        menuImage.setOnClickListener(new PasswordToggleClickListener(this));
        rootLayout.setOnClickListener(new PasswordDisableClickListener(this));

    }

    /**
     * Shows or hides v with four animations started together: scale on both axes from 0 to 1, X
     * from the screen width less 90 dp to the width less 160 dp, and Y from 25 dp to 50 dp. Hiding
     * runs the same paths in reverse. For example, if dip2px gives 270 and 480 on a 1080 px wide
     * screen, X moves from 810 to 600.
     */
    final void animateView(boolean show, View v) {
        try {
            if (show) {
                v.setVisibility(View.VISIBLE);
                ObjectAnimator anim = ObjectAnimator.ofFloat(v, "scaleX", 0, 1);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(300);
                anim.start();
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleY", 0, 1);
                anim1.setInterpolator(new AccelerateDecelerateInterpolator());
                anim1.setDuration(300);
                anim1.start();

                int devicewidth = TCommUtil.screenWidth(AppLockPasswordDetailsActivity.this.getApplicationContext());

                ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "X", devicewidth - TCommUtil.dip2px(getApplicationContext(), 90.0F), devicewidth - TCommUtil.dip2px(getApplicationContext(), 160.0F));
                anim2.setInterpolator(new AccelerateDecelerateInterpolator());
                anim2.setDuration(300);
                anim2.start();

                ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "Y", TCommUtil.dip2px(getApplicationContext(), 25.0F), TCommUtil.dip2px(getApplicationContext(), 50.0F));
                anim3.setInterpolator(new AccelerateDecelerateInterpolator());
                anim3.setDuration(300);
                anim3.start();

            } else {
                // The X and Y animators below set no duration, so they use the animator default,
                // which is also 300 ms. Hiding leaves the view VISIBLE at scale 0 rather than
                // changing its visibility.
                ObjectAnimator anim = ObjectAnimator.ofFloat(v, "scaleX", 1, 0);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(300);
                anim.start();
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleY", 1, 0);
                anim1.setInterpolator(new AccelerateDecelerateInterpolator());
                anim1.setDuration(300);
                anim1.start();

                int devicewidth = TCommUtil.screenWidth(AppLockPasswordDetailsActivity.this.getApplicationContext());

                ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "X", devicewidth - TCommUtil.dip2px(getApplicationContext(), 160.0F), devicewidth - TCommUtil.dip2px(getApplicationContext(), 90.0F));
                anim2.setInterpolator(new AccelerateDecelerateInterpolator());
                anim2.start();


                ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "Y", TCommUtil.dip2px(getApplicationContext(), 50.0F), TCommUtil.dip2px(getApplicationContext(), 25.0F));
                anim3.setInterpolator(new AccelerateDecelerateInterpolator());
                anim3.start();
            }
        } catch (Exception ex) {
            // Any failure, such as a null view, is printed and swallowed, so callers get no signal
            // and the view may stop partway.
            ex.printStackTrace();
        }
    }

    /**
     * passwordStyle is 0 for number, 1 for pattern and 2 for custom. themeId is the theme to
     * show, and the result returns to pActivity under requestCode.
     */
    public static void launch(Activity pActivity, int passwordStyle, boolean validateMode, int requestCode, int
            themeId, boolean fromAssets, boolean isGoHome) {
        Intent intent = new Intent(pActivity, AppLockPasswordDetailsActivity.class);
        Bundle bundle = new Bundle();
        //0-number 1-Pattern 2-caustom
        bundle.putInt("PASSWORD_STYLE_ID", passwordStyle);
        bundle.putInt("PASSWORD_SHOW_THEME_ID", themeId);
        bundle.putBoolean("PASSWORD_VALIDATEMODE", validateMode);
        bundle.putBoolean("FROM_ASSETS", fromAssets);
        bundle.putBoolean("IS_GO_HOME", isGoHome);
        intent.putExtras(bundle);
        // The caller receives this screen's result in onActivityResult under requestCode. The
        // transition override comes right after starting so that it applies to this launch.
        pActivity.startActivityForResult(intent, requestCode);
        pActivity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    /**
     * Requires a non-null customTheme, which onCreate secures by switching style 2 to 0 when the
     * custom theme is missing. In validate mode, the stored password (an empty string if none is
     * stored) is handed to the view to compare against.
     */
    private void showCustomPassword(boolean isVadidate) {
        this.customTotalView = new AppLockCustomTotalView(this.context);
        AppLockCusotmViewInfo themeViewInfo = AppLockCustomInfoProvider.getInstance().getCustomViewInfo(customTheme.themeId);
        this.customTotalView.setThemeNumberInfo(themeViewInfo);
        this.customTotalView.setClickable(true);
        this.contentFrame.addView(customTotalView);
        if (isVadidate) {
            String password = Prefs.getString(PrefKeys.KEY_PASSWORD, "");
            this.customTotalView.setValidatePassWord(password);
        }
        this.customTotalView.setListener(new CustomPasswordCallback(this));

    }

    private AppLockCustomTotalView customTotalView;

    private AppLockNumberTotalView numberTotalView;

    /**
     * Each call makes a fresh Timer that TimerHelper schedules against handler. stopTimer may run
     * only after this, which onDestroy checks by testing timer for null.
     */
    final void startTimer() {
        this.timer = new Timer();
        TimerHelper.schedule(this.timer, handler);
    }

    final void stopTimer() {
        this.timer.cancel();
    }

    /** The countdown ends with the screen; a new one starts its own. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) stopTimer();
    }

    private Timer timer;

    /**
     * Built while the activity object is constructed, before onCreate, and handed to TimerHelper
     * by startTimer.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CountdownHandler(this);
    private FrameLayout contentFrame;

    /**
     * A null numberTheme is allowed: the view then gets null theme info, and the prompt keeps its
     * layout color and font. In validate mode, the stored password (empty if unset) is given to
     * the view.
     */
    private void showNumberPassword(boolean isValidate) {
        this.numberTotalView = new AppLockNumberTotalView(this.context);
        if (numberTheme != null && numberTheme.numberInfo != null) {
            this.promptText.setTextColor(numberTheme.numberInfo.tipTextColor);
            this.promptText.setTypeface(FontUtils.getTypeface(this));
        }

        this.numberTotalView.setThemeNumberInfo(numberTheme == null ? null : this.numberTheme.numberInfo);
        this.numberTotalView.setClickable(true);
        this.contentFrame.addView(numberTotalView);

        if (isValidate) {
            String password = Prefs.getString(PrefKeys.KEY_PASSWORD, "");
            this.numberTotalView.setValidatePassWord(password);
        }
        this.numberTotalView.setListener(new NumberPasswordCallback(this));

    }
    TextView promptText;

    AppLockPatternTotalView patternTotalView;

    private void showPatternPassword(boolean isValidate) {
        // Only validation draws a pattern here. Preview hands the theme to
        // PatternThemeDrawActivity and closes this screen, which requires a non-null patternTheme.
        if (isValidate) {
            this.patternTotalView = new AppLockPatternTotalView(this.context);
            this.patternTotalView.setStyleByThemeId(showThemeId);
            this.patternTotalView.setTipsColorByThemeId(showThemeId);
            this.contentFrame.addView(patternTotalView);
            this.patternTotalView.setClickable(true);

            if (isValidate) {
                String password = Prefs.getString(PrefKeys.KEY_PASSWORD, "");
                this.patternTotalView.setValidatePassWord(password);
            }
            if (patternTheme != null && patternTheme.numberInfo != null) {
                this.promptText.setTextColor(patternTheme.numberInfo.tipTextColor);
                this.promptText.setTypeface(FontUtils.getTypeface(this));
            }
            this.patternTotalView.setListener(new PatternPasswordCallback(this));
        } else {
            // Passes the theme id and whether its fromType equals 1. Finishing right after means
            // pressing back on that screen does not return here.
            PatternThemeDrawActivity.start(this, 1, false, 1, patternTheme.themeId, patternTheme.fromType == 1);
            this.finish();
        }
    }

    /**
     * Holds the style after the fallback in onCreate: 0 number, 1 pattern, 2 custom. It is
     * package-private, so other classes in this package can read it.
     */
    int passwordStyleId;
    private boolean validateMode = false;

    AppLockNumThemeInfo numberTheme = null;
    AppLockPatternThemeInfo patternTheme = null;
    AppLockCustomThemeInfo customTheme = null;

    boolean menuShown = false;

    /**
     * super.onBackPressed finishes the activity first. When isGoHome is set, the home screen is
     * also launched, and the exit transition is set last.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isGoHome) {
            goHome();
        } else {
            finish();
        }

        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    /**
     * Clears LockerApplication.initialized, then opens the launcher home in a new task and
     * finishes. If starting fails, the error is printed and the screen stays open.
     */
    private void goHome() {
        try {
            LockerApplication.initialized = false;
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For both colors, 0 means unset. onCreate copies them from the resolved theme, and a theme
     * value of 0 is treated as no color.
     */
    private int colorBg = 0;
    private int foreMaskColor = 0;
}
