package com.peltero.pipscreenlock.View;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Paints a bitmap as a circle (an oval where the bounds are not square); the drawable is as
 * large as the bitmap.
 */
public class RoundImage extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final RectF mRectF = new RectF();

    public RoundImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        // CLAMP repeats the edge pixels wherever the bounds reach past the bitmap.
        this.mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        // The shader maps the bitmap from the drawable's top left corner.
        this.mRectF.set(getBounds());
        // The oval fills the bounds and the bitmap is not scaled to them, so bounds larger than
        // the bitmap show stretched edge pixels.
        canvas.drawOval(this.mRectF, this.mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The corners outside the oval are transparent, so the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's, e.g. 200x120 for a 200x120 bitmap, so a wrap_content
        // view shows it unscaled.
        return this.mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.mBitmap.getHeight();
    }
}
