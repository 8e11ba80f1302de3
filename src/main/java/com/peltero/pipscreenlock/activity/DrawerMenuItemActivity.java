/*
 * Fills the header from the "username" entry of the "time" preferences, using "Your Name" when
 * none is stored, and adds AppsFragment on a fresh start only.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.peltero.pipscreenlock.Adapter.AppsFragment;
import com.peltero.pipscreenlock.R;

/**
 * Profile screen: a header with the stored user name over AppsFragment, which writes a new name
 * into txtuser.
 */
public class DrawerMenuItemActivity extends FragmentActivity {
    /**
     * Static so the fragment can reach the header; each onCreate points it at that screen's view.
     */
    public static TextView txtuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_menu_item);
        txtuser = (TextView) findViewById(R.id.txtuser);
        txtuser.setText(getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE).getString("username", "Your Name"));
        // A restored state already holds the fragment, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new AppsFragment()).commit();
        }
    }
}
