/*
 * Lets the user draw a lock pattern over a theme's background and saves it as the password. start
 * packs the style id, theme id and validate flag into the intent. onCreate reads them back, looks
 * up the pattern theme, picks the background and attaches a pattern listener created in
 * readIntentExtras. Pattern state sits in package-private fields beside toPatternString,
 * isMatchingPattern and saveAndFinish. saveAndFinish stores the pattern, style and theme and
 * returns RESULT_OK.
 */
package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.LockSettings;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.applock.views.AppLockPatternView;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.LockerKeyStore;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.Utils.PasswordEncryptor;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.activity.FullscreenActivity;

import java.util.List;

public class PatternThemeDrawActivity extends FullscreenActivity {
    private AppLockCommWallpaperView wallpaperView;
    TextView tipsText;
    AppLockPatternView patternView;
    private int styleId;
    private int themeId = -1;
    private int sourceType = 0;
    private boolean validateMode = false;
    private int backgroundColor = 0;
    private AppLockPatternThemeInfo themeInfo = null;
    private Context context;
    private ImageView cancelButton;
    int retryCount = 0;
    boolean recordMode = true;
    String pattern = "";
    private String firstPattern = "";
    boolean patternMatched = false;
    AppLockPatternView.AppLockPatternListener patternListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_app_lock_theme_pattern);

        context = getApplicationContext();

        initViews();
        // Must run before the background choice and pattern styling below, since it sets themeId,
        // backgroundColor and validateMode.
        readIntentExtras();

        // A theme color takes priority; without one, validate mode shows the default background
        // and every other case shows the theme background for themeId and sourceType.
        if (backgroundColor != 0) {
            wallpaperView.showColorBackground(backgroundColor);
        } else if (validateMode) {
            wallpaperView.showDefaultBackground();
        } else {
            wallpaperView.showThemeBackground(themeId, sourceType);
        }

        patternView.setPatternStyleByThemeId(themeId);
        patternView.setTactileFeedbackEnabled(Prefs.getBoolean("ClickPasswordVibrate", true));
        bindListeners();

        int textColor = AppLockThemeManager.getInstance().getPatternTheme(themeId).numberInfo.tipTextColor;
        // A tip color of 0 means the theme sets none, so white is used.
        if (textColor != 0)
            tipsText.setTextColor(textColor);
        else
            tipsText.setTextColor(Color.WHITE);
        tipsText.setTypeface(FontUtils.getTypeface(this));
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new PatternThemeBackListener(this));
        patternView.setOnPatternListener(patternListener);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // The keys match those written by start; a missing key reads as 0 or false.
        styleId = extras.getInt("PASSWORD_STYLE_ID");
        themeId = extras.getInt("PASSWORD_SHOW_THEME_ID");
        validateMode = extras.getBoolean("PASSWORD_VALIDATEMODE");

        themeInfo = AppLockThemeManager.getInstance().getPatternTheme(themeId);
        backgroundColor = themeInfo.colorbg;
        sourceType = themeInfo.fromType;
        // The listener is created here and attached later in bindListeners, which onCreate calls
        // after this method.
        patternListener = new PatternThemeDrawListener(this);
    }

    private void initViews() {
        wallpaperView = (AppLockCommWallpaperView) findViewById(R.id.view_comm_bg);
        patternView = (AppLockPatternView) findViewById(R.id.lockPatternView);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        cancelButton = (ImageView) findViewById(R.id.iv_cancle);

        int viewWidth = TCommUtil.dip2px(this, 260);

        int screenWidth = TCommUtil.screenWidth(this);

        // Example: a 1080 px screen at density 1.5 first takes 300 dp = 450 px; being wider than
        // 900 px, it then gets 1080 * 3 / 5 = 648 px. The pad is kept square.
        if (screenWidth > 720) {
            viewWidth = TCommUtil.dip2px(this, 300);
        }

        if (screenWidth > 2 * viewWidth) {
            viewWidth = screenWidth * 3 / 5;
        }
        RelativeLayout.LayoutParams padLayoutParams = (RelativeLayout.LayoutParams) patternView.getLayoutParams();
        padLayoutParams.width = viewWidth;
        padLayoutParams.height = viewWidth;

        padLayoutParams.bottomMargin = TCommUtil.dip2px(this, 70);
        patternView.setLayoutParams(padLayoutParams);
    }

    /**
     * Opens this screen for a result under requestCode. The result is set when the pattern is
     * saved.
     */
    public static void start(Activity thisActivity, int preStyleId, boolean validateMode, int requestCode, int themeId, boolean fromAssets) {
        Intent intent = new Intent(thisActivity, PatternThemeDrawActivity.class);
        Bundle passwordBundle = new Bundle();
        passwordBundle.putInt("PASSWORD_STYLE_ID", preStyleId);
        passwordBundle.putInt("PASSWORD_SHOW_THEME_ID", themeId);
        passwordBundle.putBoolean("PASSWORD_VALIDATEMODE", validateMode);
        passwordBundle.putBoolean("FROM_ASSETS", fromAssets);

        intent.putExtras(passwordBundle);
        thisActivity.startActivityForResult(intent, requestCode);
        thisActivity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    // Each cell becomes its index in the 3x3 grid: row * 3 + column
    public static String toPatternString(List<AppLockPatternView.AppLockPatternCell> pattern) {
        // Cells (0,0), (1,1) and (2,2) give "048"; a null list gives an empty string.
        if (pattern != null) {
            int patternSize = pattern.size();

            StringBuilder res = new StringBuilder(patternSize);
            for (int i = 0; i < patternSize; i++) {
                AppLockPatternView.AppLockPatternCell localCell = pattern.get(i);
                res.append(localCell.getRow() * 3 + localCell.getColumn());
            }
            return res.toString();
        }
        return "";
    }

    final String getStoredPassword() {
        // Also serves as the key that isMatchingPattern passes to PasswordEncryptor.
        return LockerKeyStore.getKey("PASSWORD_KEY");
    }

    void saveAndFinish(String patternPsw) {
        // Compared before the theme id is written below; the broadcast goes out only when the
        // stored theme id (or -1 when none) differs from this one.
        if (Prefs.getInt(PrefKeys.KEY_LOCK_THEME_ID, -1) != themeInfo.themeId) {
            Intent intent = new Intent();
            intent.setAction(PrefKeys.ACTION_LOCK_THEME_CHANGED);
            sendBroadcast(intent);
        }
        Prefs.putString(PrefKeys.KEY_PASSWORD, patternPsw);
        // The style id read from the intent is replaced by 1 before it is stored.
        styleId = 1;
        Prefs.putInt(PrefKeys.KEY_PASSWORD_STYLE, styleId);
        Prefs.putInt(PrefKeys.KEY_LOCK_THEME_ID, themeInfo.themeId);
        // Called only after all three preference writes.
        LockSettings.reload();
        Toast.makeText(context, this.getResources().getString(R.string.set_pattern_password_success), Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_OK);
        this.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    final boolean isMatchingPattern(String pattern) {
        // Returns false when either the first pattern or the candidate is empty. Otherwise the
        // candidate is encrypted with the stored key and stripped of spaces and newlines, so
        // firstPattern must hold that same form to match.
        if (!TextUtils.isEmpty(this.firstPattern) && !TextUtils.isEmpty(pattern)) {
            String storedPsw = getStoredPassword();

            pattern = PasswordEncryptor.encrypt(storedPsw, pattern);
            pattern = pattern.replace(" ", "").replace("\n", "");

            return pattern.equals(firstPattern);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaves with a fade-out in place of the default transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

}
