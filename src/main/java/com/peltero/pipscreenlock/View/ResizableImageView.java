package com.peltero.pipscreenlock.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as wide as it is given, and as high as its picture's aspect ratio makes that
 * width.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With no picture, or one with no intrinsic width, there is no ratio to use (the division
        // would be by zero), so the usual measuring applies.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounded up so the view is never shorter than the picture: width 100 for a 300x200
        // picture gives 66.67, so 67.
        int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
        // The height spec is ignored, so the view can be taller than its parent offers.
        setMeasuredDimension(width, height);
    }
}
