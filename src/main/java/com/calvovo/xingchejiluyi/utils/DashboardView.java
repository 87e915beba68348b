/*
 * Speedometer view drawn entirely in onDraw from its current size: a 240° arc, ticks, a needle and
 * the speed as text. setSpeed, and setMRealTimeValue for property animation, store the value and
 * invalidate so the next frame redraws. All geometry scales with radius, so the dial fits any view
 * size.
 */
package com.calvovo.xingchejiluyi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 码表：0 到 180 km/h 的表盘、刻度、指针和当前速度。
 */
public class DashboardView extends View {
	private static final int MAX_SPEED = 180;
	/** The dial runs clockwise from lower left (150°) over the top to lower right. */
	private static final float START_ANGLE = 150;
	private static final float SWEEP_ANGLE = 240;

	/**
	 * Shared by every draw step, and settings carry over between steps; the ticks, for instance,
	 * keep the dark gray set for the arc.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	/** 当前速度 km/h；ObjectAnimator 通过 setMRealTimeValue 修改 */
	private int mRealTimeValue;

	public DashboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentSpeed() {
		return mRealTimeValue;
	}

	public void setSpeed(int speed) {
		mRealTimeValue = speed;
		invalidate();
	}

	/** 属性动画 "mRealTimeValue" 的 setter */
	public void setMRealTimeValue(int value) {
		setSpeed(value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// 90% of half the shorter side leaves room for the stroke.
		float radius = Math.min(cx, cy) * 0.9f;
		// Before layout the size is 0, so nothing is drawn.
		if (radius <= 0) {
			return;
		}
		// 表盘
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(radius / 25);
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, paint);
		// 刻度：每 10 km/h 一格，每 20 km/h 标数字
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 8);
		for (int v = 0; v <= MAX_SPEED; v += 10) {
			// The angle is linear in speed: v = 90 gives 150 + 240·90/180 = 270°, which points
			// straight up because the canvas y axis points down.
			double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * v / MAX_SPEED);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// Labelled ticks (every 20) start at 0.85·radius, so they are longer than the
			// 0.9·radius ticks between them.
			float inner = radius * (v % 20 == 0 ? 0.85f : 0.9f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(radius / 60);
			canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * radius, cy + sin * radius, paint);
			if (v % 20 == 0) {
				paint.setStyle(Paint.Style.FILL);
				// Labels sit at 0.7·radius; adding a third of the text size lowers the baseline so
				// the digits sit about centred on that point.
				canvas.drawText(String.valueOf(v), cx + cos * radius * 0.7f,
						cy + sin * radius * 0.7f + paint.getTextSize() / 3, paint);
			}
		}
		// 指针，超出量程时停在两端
		int value = Math.max(0, Math.min(MAX_SPEED, mRealTimeValue));
		double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * value / MAX_SPEED);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 30);
		canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * radius * 0.8f,
				cy + (float) Math.sin(angle) * radius * 0.8f, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius / 15, paint);
		// 数字
		paint.setColor(Color.BLACK);
		paint.setTextSize(radius / 4);
		// The unclamped value is printed, so an out-of-range speed still shows its real number
		// while the needle stays at the end.
		canvas.drawText(String.valueOf(mRealTimeValue), cx, cy + radius * 0.55f, paint);
		paint.setTextSize(radius / 10);
		canvas.drawText("km/h", cx, cy + radius * 0.75f, paint);
	}
}
