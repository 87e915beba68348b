/*
 * Lets the record button be dragged around the screen and toggles recording on a short tap.
 * Touch-down stores the time and raw coordinates in activity fields. Each move shifts the view by
 * the distance since the previous event, clamped to screenWidth by screenHeight, and then updates
 * those coordinates. Lift-up pins the view in place with margins. If the finger went up less than
 * 200 ms after touch-down, it then starts or stops recording, depending on the button's tag.
 */
package com.calvovo.xingchejiluyi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 录制按钮触摸监听（拖动与短按）
 */
final class RecordButtonTouchListener implements View.OnTouchListener {
    final VideoRecordActivity activity;

    RecordButtonTouchListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchDownTime = System.currentTimeMillis();
                this.activity.touchDownX = (int) event.getRawX();
                this.activity.touchDownY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves under the finger.
                // Example: a touch at rawX 100 followed by a move to rawX 130 gives xOffset 30.
                int xOffset = (int) event.getRawX() - this.activity.touchDownX;
                int yOffset = (int) event.getRawY() - this.activity.touchDownY;

                int left = v.getLeft() + xOffset;
                int top = v.getTop() + yOffset;
                int right = v.getRight() + xOffset;
                int bottom = v.getBottom() + yOffset;

                // Each clamp keeps the view's size. For example, a left of -12 becomes 0 and right
                // becomes the view's width. The right and bottom checks run last, so they win for
                // a view larger than the screen.
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }

                if (right > this.activity.screenWidth) {
                    right = this.activity.screenWidth;
                    left = right - v.getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }

                if (bottom > this.activity.screenHeight) {
                    bottom = this.activity.screenHeight;
                    top = bottom - v.getHeight();
                }

                v.layout(left, top, right, bottom);

                // Moving the reference point to this event makes the next offset a per-move delta,
                // not a total since touch-down.
                this.activity.touchDownX = (int) event.getRawX();
                this.activity.touchDownY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // 以当前位置作为边距固定按钮
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = v.getLeft();
                layoutParams.topMargin = v.getTop();

                // Margins hold the dragged position once a later layout pass would otherwise undo
                // the layout() call. setMargins sets the same two values as the assignments above.
                layoutParams.setMargins(v.getLeft(), v.getTop(), 0, 0);
                v.setLayoutParams(layoutParams);

                // 短按时开始或停止录制
                if ((System.currentTimeMillis() - this.activity.touchDownTime) < 200) {
                    // Tag "start" means idle; any other tag stops recording. A drag released
                    // within 200 ms also counts as a tap.
                    if ("start".equals(v.getTag())) {
                        this.activity.startRecording();
                    } else {
                        this.activity.stopRecording("");
                    }
                }
                break;

            default:
                break;
        }
        /*
         * By returning true from onTouch(), the call also stops invoking
         * onTouchEvent(MotionEvent) - meaning that the onClick listener is
         * never called.
         * 
         * If they return false from onTouch, then the onClick listener will be
         * called because this is the behavior of onTouchEvent(MotionEvent):
         */
        return false;
    }
}
