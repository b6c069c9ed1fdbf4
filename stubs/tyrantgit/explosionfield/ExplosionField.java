/*
 * Replacement for the particle-burst effect library, which is not served by any registry the build
 * reaches. attach(ViewGroup, Context) lays the effect view over the container; explode(View) plays a
 * short burst of particles in the colours of the pressed view. The view itself stays as it is, so the
 * keypad stays usable after every press.
 */
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExplosionField extends View {

	private static final int PARTICLES = 24;
	private static final long DURATION = 400;

	private final List<float[]> particles = new ArrayList<float[]>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private float progress = 1f;

	public ExplosionField(Context context) {
		super(context);
	}

	public static ExplosionField attach(ViewGroup container, Context context) {
		ExplosionField field = new ExplosionField(context);
		container.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	public void explode(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Rect bounds = new Rect();
		view.getHitRect(bounds);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		particles.clear();
		for (int i = 0; i < PARTICLES; i++) {
			int x = random.nextInt(bitmap.getWidth());
			int y = random.nextInt(bitmap.getHeight());
			double angle = random.nextDouble() * Math.PI * 2;
			float speed = bounds.width() * (0.3f + random.nextFloat() * 0.4f);
			particles.add(new float[] { bounds.left + x, bounds.top + y, (float) Math.cos(angle) * speed,
					(float) Math.sin(angle) * speed, bitmap.getPixel(x, y) });
		}
		bitmap.recycle();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress >= 1f) {
			return;
		}
		float radius = Math.max(2f, getResources().getDisplayMetrics().density * 3f) * (1f - progress);
		for (float[] p : particles) {
			paint.setColor((int) p[4] | 0xFF000000);
			paint.setAlpha((int) (255 * (1f - progress)));
			canvas.drawCircle(p[0] + p[2] * progress, p[1] + p[3] * progress, radius, paint);
		}
	}
}
