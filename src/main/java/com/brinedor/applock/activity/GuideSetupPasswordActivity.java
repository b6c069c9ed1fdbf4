/*
 * Shows a themed number pad for entering a password and fits the layout around it. onCreate
 * inflates the layout and records this screen in the static instance. It then runs initViews,
 * which colors and measures the views, before bindListeners attaches handlers to the pad and the
 * reset text, which are fields that initViews fills. onResume restores the prompt and clears the
 * pad each time the screen returns.
 */
package com.brinedor.applock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.activity.FullscreenActivity;

public class GuideSetupPasswordActivity extends FullscreenActivity {
    private LinearLayout containerLayout;
    private RelativeLayout rootLayout;
    AppLockNumberTotalView numberTotalView;
    TextView tipsText;
    TextView resetText;
    private Context context;
    /**
     * Assigned in onCreate, so it points to the most recently created screen; nothing in this
     * class clears it.
     */
    public static GuideSetupPasswordActivity instance;
    private View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_guide_set_password);

        // Looked up before initViews, because initViews sets its background from the theme.
        maskView = findViewById(R.id.maskView);
        context = getApplicationContext();
        instance = this;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        numberTotalView.setListener(new GuideSetupPasswordListener(this));
        resetText.setOnTouchListener(new GuideSetupPasswordTouchListener(this));
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        numberTotalView = (AppLockNumberTotalView) findViewById(R.id.numTotalView);

        AppLockNumThemeInfo info = AppLockThemeManager.getInstance().getCurrentNumThemeInfo();
        // With no current number theme, the pad falls back to default colors and the mask keeps
        // its layout background.
        AppLockNumberViewInfo numberViewInfo = (info != null) ? info.numberInfo : AppLockNumberViewInfo.createDefaultThemeNumberColorInfo();

        if (info != null) {
            maskView.setBackgroundColor(info.foreMaskColor);
        }

        numberTotalView.setThemeNumberInfo(numberViewInfo);

        tipsText = (TextView) findViewById(R.id.tv_tips);
        resetText = (TextView) findViewById(R.id.tv_reset);

        // Measuring with UNSPECIFIED and size 0 gives each view its natural height rather than one
        // limited by the screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        rootLayout.measure(widthSpec, heightSpec);
        numberTotalView.measure(widthSpec, heightSpec);

        int containerHeight = rootLayout.getMeasuredHeight();
        int numberTotalViewHeight = numberTotalView.getMeasuredHeight();

        int parentMarginTop = TCommUtil.dip2px(context, 80);
        int parentMarginBottom = TCommUtil.dip2px(context, 10);

        // Example: a root measured at 1000 px with an 850 px pad gives 0.85, which is above 0.82,
        // so the top padding drops from 80 dp to 50 dp; the 800 limit is also in pixels.
        int layoutHeight = containerHeight;
        // Short screens, or a number pad taking most of the height, get a smaller top padding
        if (layoutHeight < 800 || numberTotalViewHeight * 1.0 / layoutHeight > 0.82)
            parentMarginTop = TCommUtil.dip2px(context, 50);

        containerLayout.setPadding(0, parentMarginTop, 0, parentMarginBottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a half-entered code is dropped and the prompt is
        // restored.
        tipsText.setText(R.string.enter_password);
        numberTotalView.clearInput();
    }
}
