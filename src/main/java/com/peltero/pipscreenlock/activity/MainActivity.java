/*
 * Builds four menu entries, each pairing a NavigationElement type with a title string, and shows
 * their titles in a list; a tap looks up the entry at that position and starts the matching
 * screen. The picture grid shows four bundled drawables through ImageAdapter. A tap decodes the
 * chosen one into the shared static bitmap, stores it as Base64 JPEG under "Selected_image" in the
 * "time" preferences and opens PipGridActivity, which reads the static bitmap or falls back to the
 * stored copy.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.peltero.pipscreenlock.Adapter.ImageAdapter;
import com.peltero.pipscreenlock.Adapter.NavigationElement;
import com.peltero.pipscreenlock.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen: the menu of the app's screens and the grid of bundled pictures. A picture tap
 * does what OpenGalleryActivity does for a gallery picture.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The picture chosen last, from the gallery or from the grid; PipGridActivity frames it.
     */
    public static Bitmap bitmapselectedImage;
    /**
     * Filled in onCreate; the menu rows follow this order, so a row position indexes straight into
     * it.
     */
    ArrayList<NavigationElement> navigationElements = new ArrayList<>();
    /**
     * Resource ids in grid order; position 1, for example, is wallpaper2.
     */
    ArrayList<Integer> pictures = new ArrayList<>(Arrays.asList(R.drawable.wallpaper1,
            R.drawable.wallpaper2, R.drawable.wallpaper3, R.drawable.wallpaper4));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addNavigationElement(NavigationElement.TYPE_APPS, R.string.fragment_title_apps);
        addNavigationElement(NavigationElement.TYPE_BACKGROUND, R.string.menu_gallery);
        addNavigationElement(NavigationElement.TYPE_SETTINGS, R.string.menu_settings);
        addNavigationElement(NavigationElement.TYPE_STATUS, R.string.menu_change_passcode);
        // The list adapter shows plain strings, so each title id is resolved here in menu order.
        ArrayList<String> titles = new ArrayList<>();
        for (NavigationElement element : navigationElements) {
            titles.add(getString(element.title));
        }
        ListView navigationList = (ListView) findViewById(R.id.navigationList);
        navigationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position picks the element added at that index; a type with no case would
                // start nothing.
                switch (navigationElements.get(position).type) {
                    case NavigationElement.TYPE_APPS:
                        startActivity(new Intent(MainActivity.this, DrawerMenuItemActivity.class));
                        break;
                    case NavigationElement.TYPE_BACKGROUND:
                        startActivity(new Intent(MainActivity.this, OpenGalleryActivity.class));
                        break;
                    case NavigationElement.TYPE_SETTINGS:
                        startActivity(new Intent(MainActivity.this, SetprefrenceActivity.class));
                        break;
                    case NavigationElement.TYPE_STATUS:
                        startActivity(new Intent(MainActivity.this, OldPasscodeActivity.class));
                        break;
                }
            }
        });

        GridView pictureGrid = (GridView) findViewById(R.id.pictureGrid);
        pictureGrid.setAdapter(new ImageAdapter(this, pictures));
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decoded at full size from the resource id at the tapped position.
                bitmapselectedImage = BitmapFactory.decodeResource(getResources(), pictures.get(position));
                SharedPreferences.Editor imageselect = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE).edit();
                // JPEG at quality 100 drops any alpha; the Base64 text is what PipGridActivity
                // decodes when the static bitmap is gone.
                imageselect.putString("Selected_image", PipGridActivity.encodeToBase64(bitmapselectedImage, Bitmap.CompressFormat.JPEG, 100));
                // commit writes before returning, so the copy exists before the next screen
                // starts.
                imageselect.commit();
                startActivity(new Intent(MainActivity.this, PipGridActivity.class));
            }
        });
    }

    /**
     * Appends one entry; the call order in onCreate fixes the menu order and so the
     * position-to-screen mapping.
     */
    private void addNavigationElement(int type, int title) {
        NavigationElement element = new NavigationElement();
        element.type = type;
        element.title = title;
        navigationElements.add(element);
    }
}
