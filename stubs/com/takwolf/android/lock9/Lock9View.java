/*
 * Stand-in for com.takwolf.android.lock9.Lock9View, a pattern view that no registry here serves:
 * a working 3x3 pattern. It follows the finger over the nine dots, draws the touched dots and the
 * line between them, and when the finger lifts hands CallBack.onFinish the touched dots in order,
 * one digit 1-9 each.
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> touched = new ArrayList<>();
    private CallBack callBack;
    private float fingerX, fingerY;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the real view, layout attributes for colours and line width are ignored, and
        // these values are fixed.
        linePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        linePaint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** Centre of dot i (0-8, row by row) inside the square that the view centres. */
    private float centerX(int i) {
        return (getWidth() - 3 * cell()) / 2 + (i % 3 + 0.5f) * cell();
    }

    private float centerY(int i) {
        return (getHeight() - 3 * cell()) / 2 + (i / 3 + 0.5f) * cell();
    }

    private float radius() {
        return cell() / 6;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched.clear();
                // falls through: the dot under the first touch counts as well
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    float dx = fingerX - centerX(i), dy = fingerY - centerY(i);
                    // A dot is touched when the finger comes within twice its radius.
                    if (!touched.contains(i) && dx * dx + dy * dy <= 4 * radius() * radius()) {
                        touched.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder password = new StringBuilder();
                for (int i : touched) {
                    password.append(i + 1);
                }
                touched.clear();
                if (callBack != null && password.length() > 0) {
                    callBack.onFinish(password.toString());
                }
                break;
            default:
                touched.clear();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(touched.contains(i) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius(), dotPaint);
        }
        for (int n = 1; n < touched.size(); n++) {
            canvas.drawLine(centerX(touched.get(n - 1)), centerY(touched.get(n - 1)),
                    centerX(touched.get(n)), centerY(touched.get(n)), linePaint);
        }
        if (!touched.isEmpty()) {
            int last = touched.get(touched.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
    }
}
