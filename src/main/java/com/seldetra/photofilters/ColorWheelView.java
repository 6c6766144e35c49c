/*
 * Draws a 200-pixel hue ring around a filled center circle that shows the current color, and lets
 * the user pick a color by touch. Touching or dragging on the ring sets the center color from the
 * touch angle. Pressing the center and releasing inside it reports that color to the listener. The
 * touch handler and onDraw share the centerPressed and centerHighlighted flags, which control the
 * extra ring drawn around the center while it is held.
 */
package com.seldetra.photofilters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

final class ColorWheelView extends View {
	private IntSelectionListener listener;
	private final int[] hueColors;
	private boolean centerHighlighted;
	private boolean centerPressed;
	private Paint wheelPaint;
	private Paint colorPaint;

	ColorWheelView(Context context, IntSelectionListener listener, int initialColor) {
		super(context);
		this.listener = listener;
		// Red appears at both ends so the sweep gradient and the color lookup in onTouchEvent meet
		// where the angle wraps from 1 back to 0.
		this.hueColors = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
		SweepGradient gradient = new SweepGradient(0.0F, 0.0F, this.hueColors,  null);

		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setShader(gradient);
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth(32.0F);

		colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPaint.setColor(initialColor);
		colorPaint.setStrokeWidth(5.0F);
	}

	/**
	 * Linearly interpolates between two channel values.
	 *
	 * @param factor 0 to 1
	 */
	private static int interpolate(int color1, int color2, float factor) {
		// For example, going from 255 to 0 at factor 0.5 gives round(-127.5) + 255 = 128.
		return Math.round(factor * (color2 - color1)) + color1;
	}

	@Override
	protected final void onDraw(Canvas g) {
		// With a 32-pixel stroke the radius is 84, so the outer edge of the ring reaches 100 and
		// stays inside the 200 by 200 view.
		float radius = 100.0F - 0.5F * this.wheelPaint.getStrokeWidth(); // pixels
		g.translate(100.0F, 100.0F);
		RectF rect = new RectF(-radius, -radius, radius, radius);
		g.drawOval(rect, this.wheelPaint);
		g.drawCircle(0.0F, 0.0F, 32.0F, this.colorPaint);
		if(this.centerPressed) {
			int color = this.colorPaint.getColor();
			this.colorPaint.setStyle(Paint.Style.STROKE);
			if(this.centerHighlighted) this.colorPaint.setAlpha(255); else this.colorPaint.setAlpha(128);
			g.drawCircle(0.0F, 0.0F, 32.0F + this.colorPaint.getStrokeWidth(), this.colorPaint);
			this.colorPaint.setStyle(Paint.Style.FILL);
			// setAlpha changed the paint's color, so the saved color is put back, full alpha
			// included.
			this.colorPaint.setColor(color);
		}
	}

	@Override
	protected final void onMeasure(int wSpec, int hSpec) {
		setMeasuredDimension(200, 200);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - 100.0F;
		float dy = event.getY() - 100.0F;
		boolean inCenter = Math.sqrt(dx * dx + dy * dy) <= 32.0D;
		switch(event.getAction()) {
			// Action 0 is a press, 2 is a move and 1 is a release.
			case 0:
				this.centerPressed = inCenter;
				if(inCenter) {
					this.centerHighlighted = true;
					invalidate();
					break;
				}
				// a touch outside the center picks a color right away
			case 2:
				if(this.centerPressed) {
					if(this.centerHighlighted != inCenter) {
						this.centerHighlighted = inCenter;
						invalidate();
					}
				} else {
					// atan2 gives -pi to pi. Dividing by 2 pi and adding 1 to negative results
					// maps the angle to the range 0 up to 1.
					float angle = (float) Math.atan2(dy, dx) / 6.283185F;
					if(angle < 0.0F) {
						angle += 1.0F;
					}
					Paint paint = this.colorPaint;
					int[] colors = this.hueColors;
					int color;
					if(angle <= 0.0F) {
						color = colors[0];
					} else if(angle >= 1.0F) {
						color = colors[colors.length - 1];
					} else {
						// For example, 0.25 becomes 1.5, which is halfway between colors 1 and 2
						// (magenta and blue) and gives red 128, green 0, blue 255.
						angle = angle * (float)(colors.length - 1);

						int floorAngle = (int)angle;
						float fractionAngle = angle - (float)floorAngle;
						int color1 = colors[floorAngle];
						int color2 = colors[floorAngle + 1];
						
						int alpha = interpolate(Color.alpha(color1), Color.alpha(color2), fractionAngle);
						int red = interpolate(Color.red(color1), Color.red(color2), fractionAngle);
						int green = interpolate(Color.green(color1), Color.green(color2), fractionAngle);
						int blue = interpolate(Color.blue(color1), Color.blue(color2), fractionAngle);
						
						color = Color.argb(alpha, red, green, blue);
					}
					paint.setColor(color);
					invalidate();
				}
				break;
			case 1:
				if(this.centerPressed) {
					// The color is reported only if the finger lifts inside the center; lifting
					// outside just clears the pressed state.
					if(inCenter) this.listener.onValueSelected(this.colorPaint.getColor());
					this.centerPressed = false;
					invalidate();
				}
				break;
		}
		return true;
	}
}
