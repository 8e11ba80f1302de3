/*
 * Stand-in for the support library's android.support.v7.app.AppCompatActivity, which no registry
 * here serves. Its users call only Activity's own members, so it is a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the real class, it provides no support action bar and needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
