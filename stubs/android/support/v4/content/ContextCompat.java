/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat, which the served
 * support-v4 r7 lacks: only getDrawable, which hands on to the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }
}
