/*
 * Turns dot numbers into one touch gesture on a Lock9View: a down at the first dot, a move to each
 * later dot, then an up, all with the same timestamp. The geometry matches the view's own: a third
 * of the shorter side per cell, in a centred square, so the view must already be laid out.
 */
package com.peltero.pipscreenlock;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.takwolf.android.lock9.Lock9View;

/**
 * Draws a pattern on a laid-out Lock9View with the finger, dot by dot (1-9, row by row).
 */
public class Patterns {

    public static void draw(Lock9View view, int... dots) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int n = 0; n < dots.length; n++) {
            // For dot 6 in a 300x600 view the cell is 100 and the square starts 150 down, so x =
            // (5 % 3 + 0.5) * 100 = 250 and y = 150 + (5 / 3 + 0.5) * 100 = 300.
            float x = (view.getWidth() - 3 * cell) / 2 + ((dots[n] - 1) % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + ((dots[n] - 1) / 3 + 0.5f) * cell;
            touch(view, time, n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The up is sent at the last dot only after its move, so that dot is recorded before
            // the view reports the pattern.
            if (n == dots.length - 1) {
                touch(view, time, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(Lock9View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
