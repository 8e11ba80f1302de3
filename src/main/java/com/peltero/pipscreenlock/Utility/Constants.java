package com.peltero.pipscreenlock.Utility;

import android.content.SharedPreferences;

/**
 * Preference handles that OpenGalleryActivity opens on the "time" file before it saves the
 * picked picture.
 */
public class Constants {

    /**
     * Static, so every screen in the process shares the one handle that was assigned last.
     */
    public static SharedPreferences backgroundsharedpreferences;
    public static SharedPreferences selectimagesharedpreferences;

}
