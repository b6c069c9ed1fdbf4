/*
 * Splash screen that inflates the welcome layout, seeds the default active theme type and id once,
 * and runs a 200 ms animation with no visible change as a delay. Completion goes to
 * FadeEndListener. launchNextScreen opens MainActivity when the InitSet flag read in onCreate is
 * true; otherwise it opens the password setup guide with a scale-in transition.
 */
package com.brinedor.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cm.security.smart.applock.du.battery.speed.R;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class SplashActivity extends FullscreenActivity {
   
	private AlphaAnimation fadeAnimation ;

	private boolean initSet;
	private View welcomeView;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		
		welcomeView = View.inflate(this, R.layout.welcome,null);
        setContentView(welcomeView);
		
		// Read once here; launchNextScreen uses this cached value, so a preference change during
		// the splash is not seen.
		initSet = Prefs.getBoolean("InitSet",false);	
		startWelcomeAnimation(); 
	}
	
	private void startWelcomeAnimation(){
		
		// KEY_INIT_DEFAULTS guards the seeding, so theme type 0 and id 0 are written only while
		// that flag is still unset.
		if (!Prefs.getBoolean(PrefKeys.KEY_INIT_DEFAULTS, false)) {
        	Prefs.putInt(PrefKeys.KEY_ACTIVE_THEME_TYPE, 0);
        	Prefs.putInt(PrefKeys.KEY_ACTIVE_THEME_ID, 0);
        	Prefs.putBoolean(PrefKeys.KEY_INIT_DEFAULTS, true);
        }

		// no visible change; serves as a short delay
		fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
		fadeAnimation.setDuration(200);

		welcomeView.startAnimation(fadeAnimation);

        fadeAnimation.setAnimationListener(new FadeEndListener(this));
	}
 
	final void launchNextScreen(){

        if (initSet) {
            LockerApplication.initialized = false;
            Intent in = new Intent(getApplicationContext(),
                    MainActivity.class);
            startActivity(in);
            finish();
        } else {
            try {
                // Analytics failures are swallowed, so they cannot stop the guide screen from
                // opening.
                FlurryAgent.logEvent("User_goto_guide_用户进入导览页",new HashMap());

            } catch (Exception e) {
            }
            Intent in = new Intent(getApplicationContext(),
            		GuideSetupPasswordActivity.class);
            startActivity(in);

            // activity动画（屏幕到屏幕）
            overridePendingTransition(R.anim.center_scale_in, R.anim.hold);

            // Unlike the main-screen branch, this does not call finish() here; it posts
            // SplashFinishRunnable to run 200 ms later.
            new Handler().postDelayed(new SplashFinishRunnable(this), 200);
		}
		
		
	}

}
