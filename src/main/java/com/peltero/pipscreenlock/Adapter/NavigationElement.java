/*
 * Holds a navigation entry's title value and its type, which is one of the TYPE_ constants
 * numbered 0 to 6.
 */
package com.peltero.pipscreenlock.Adapter;

public class NavigationElement {
    public static final int TYPE_APPS = 1;
    public static final int TYPE_BACKGROUND = 3;
    public static final int TYPE_MORE = 5;
    public static final int TYPE_RATE = 6;
    public static final int TYPE_SETTINGS = 4;
    public static final int TYPE_STATUS = 0;
    public static final int TYPE_THEME = 2;
    public int title;
    public int type;
}
