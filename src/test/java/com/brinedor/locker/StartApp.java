/*
 * Runs as one test. It builds an intent from system properties and launches that activity, then
 * follows up to ten further activity starts. Every activity, the first included, goes through
 * launch, which builds it with Robolectric and gives it two seconds of main-looper time. The last
 * activity's decor view is walked for visible texts, then measured, laid out at the display size
 * and drawn into a bitmap that is written as PNG.
 */
package com.brinedor.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the launcher icon does it: the application from the manifest, then SplashActivity
 * (or the activity named by -Dstart.activity, with -Dstart.extras=key=value,key=value), the main
 * looper run until the screen settles, and each activity started next followed. Prints the activity
 * in front with the texts of its visible views and saves that screen as target/start.png.
 * -Dtheme.server=http://127.0.0.1:PORT points the theme feeds at the theme server stand-in.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("start.activity", "com.brinedor.applock.activity.SplashActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		String extras = System.getProperty("start.extras", "");
		// Extras are split on commas and each pair at its first '=', so a value may contain '='
		// but not ','. Pairs without '=' are skipped, which covers the empty default, and every
		// value goes in as a String. Example: "a=1,b=x=y" gives a="1" and b="x=y".
		for (String pair : extras.split(",")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		String themeServer = System.getProperty("theme.server", "");
		// The preference is written only when the property is set; otherwise the theme feeds keep
		// their built-in address.
		if (!themeServer.isEmpty()) {
			Prefs.putString(PrefKeys.THEME_SERVER, themeServer);
		}
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity activity = launch(intent);
		// The cap of ten stops two activities that start each other from looping forever. The
		// chain also ends at the first activity that starts nothing, or starts an intent with no
		// component, such as an implicit one.
		for (int i = 0; i < 10; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			System.out.println("Started next: " + next.getComponent().getClassName());
			activity = launch(next);
		}
		System.out.println("In front: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		save(root, new File("target/start.png"));
	}

	private Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Two seconds of looper time let delayed and posted work finish, so a start the activity
		// schedules is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return activity;
	}

	private void printTexts(View view) {
		// A view that is not visible ends the walk for its whole subtree, so texts under gone or
		// invisible parents are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void save(View root, File file) throws Exception {
		// The decor view is measured and laid out at the display size before drawing, so the view
		// and the bitmap have the same dimensions.
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the target directory if it is missing; mkdirs does nothing when it already
		// exists.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + file.getPath());
	}
}
