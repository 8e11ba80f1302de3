/*
 * Holds process-wide mutable static state that activities read and write directly: image lists,
 * background ids, preference handles and the in-progress confirmation PIN. Nothing here is
 * persisted, so every value is lost with the process, and each preference handle stays null until
 * some code assigns it.
 */
package com.peltero.pipscreenlock.Utility;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.List;

public class Glob extends Application {

    public static int[] _bg_drawable;
    public static int[] _bg_drawable2;
    public static int bg1;

    public static int attempt = 0;
    public static String name = null;
    public static Bitmap photo = null;

    public static Bitmap selectebgBitmap = null;
    public static int bg = 0;
    public static int bg2 = 0;
    public static int theme = 0;
    public static List<String> imageUrls;
    public static List<String> previewImageUrls;
    public static List<String> downloads;
    public static SharedPreferences passwordtypesharedpreferences;
    public static SharedPreferences passwordsharedpreferences;
    public static SharedPreferences confirmpasswordsharedpreferences;
    public static SharedPreferences vibratesharedpreferences;
    /**
     * Built one digit at a time by ConfirmPasswordActivity and null until the first digit is
     * pressed there.
     */
    public static String confirm_passcode;

}
