/*
 * Starts the real service under Robolectric with a LOCKTYPE stored in "time", sends
 * ACTION_SCREEN_OFF broadcasts and watches the views held by the shadow window manager. Keys are
 * clicked by digit, patterns are drawn on the Lock9View, and the shadow vibrator's last duration
 * shows whether a wrong entry buzzed. The tests check that a lock appears only on screen-off, goes
 * away only on the right input, and that destroying the service removes it and ignores later
 * screen-offs.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peltero.pipscreenlock.activity.PipGridActivity;
import com.peltero.pipscreenlock.service.LockScreenServiceForDefaultPass;
import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The lock that the service shows when the screen goes off, for each lock type.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    /**
     * Index i is the key for digit i, the same order the service wires.
     */
    private static final int[] KEYS = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfoure,
            R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences time = app.getSharedPreferences("time", Context.MODE_PRIVATE);

    /**
     * Stores the type first; starting alone shows no lock, as rightPasscodeUnlocks checks.
     */
    private ServiceController<LockScreenServiceForDefaultPass> startLock(String lockType) {
        time.edit().putString("LOCKTYPE", lockType).commit();
        return Robolectric.buildService(LockScreenServiceForDefaultPass.class).create().startCommand(0, 1);
    }

    private List<View> shownLocks() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Idling the main looper delivers the broadcast; the size check also proves no second lock was
     * stacked.
     */
    private View screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shownLocks().size());
        return shownLocks().get(0);
    }

    /**
     * Maps each character to its key through KEYS, e.g. '5' - '0' is index 5; only digits are
     * valid.
     */
    private static void type(View lock, String digits) {
        for (char c : digits.toCharArray()) {
            lock.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /**
     * Duration of the last vibrate call, 0 when none happened.
     */
    private long vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void rightPasscodeUnlocks() {
        time.edit().putString("passcode", "1905").commit();
        startLock("PASSCODE");
        assertTrue(shownLocks().isEmpty());
        View lock = screenOff();
        // "19", a delete and "905" leave 1905, since the delete takes the 9 back off.
        type(lock, "19");
        lock.findViewById(R.id.deletecancel).performClick();
        type(lock, "905");
        assertTrue(shownLocks().isEmpty());
    }

    @Test
    public void wrongPasscodeKeepsTheLockAndVibratesOnlyWhenOn() {
        time.edit().putString("passcode", "1905").commit();
        startLock("PASSCODE");
        View lock = screenOff();
        // The fourth wrong digit resets the pad at once, so the first dot is empty again.
        type(lock, "1906");
        assertEquals(1, shownLocks().size());
        assertNull(((ImageView) lock.findViewById(R.id.first)).getDrawable());
        // No buzz while vibratationOn is unset.
        assertEquals(0, vibrated());
        time.edit().putBoolean("vibratationOn", true).commit();
        // The setting is read at each wrong entry, so turning it on mid-lock takes effect.
        type(lock, "1111");
        assertEquals(600, vibrated());
        // A second screen-off while locked shows no second lock.
        screenOff();
        type(lock, "1905");
        assertTrue(shownLocks().isEmpty());
    }

    @Test
    public void storedPatternUnlocks() {
        time.edit().putString("PATTERNKEY", "14789").putBoolean("vibratationOn", true).commit();
        startLock("PATTERN");
        View lock = screenOff();
        Lock9View pattern = (Lock9View) lock.findViewById(R.id.lock_9_view);
        // Four of the five dots: a wrong pattern keeps the lock and buzzes.
        Patterns.draw(pattern, 1, 4, 7, 8);
        assertEquals(600, vibrated());
        assertEquals(1, shownLocks().size());
        Patterns.draw(pattern, 1, 4, 7, 8, 9);
        assertTrue(shownLocks().isEmpty());
    }

    @Test
    public void noneUnlocksOnATapAndShowsThePipPicture() {
        // A 30 by 40 picture, so a width of 30 identifies it as the lock's background.
        Bitmap pip = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        time.edit().putString("pip_image", PipGridActivity.encodeToBase64(pip, Bitmap.CompressFormat.PNG, 100)).commit();
        startLock("NONE");
        View lock = screenOff();
        assertEquals(30, ((BitmapDrawable) lock.getBackground()).getBitmap().getWidth());
        lock.performClick();
        assertTrue(shownLocks().isEmpty());
    }

    @Test
    public void stoppingRemovesTheLockAndStopsListening() {
        ServiceController<LockScreenServiceForDefaultPass> service = startLock("NONE");
        screenOff();
        // destroy runs onDestroy, which removes the lock and unregisters the receiver, so the
        // later broadcast shows nothing.
        service.destroy();
        assertTrue(shownLocks().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(shownLocks().isEmpty());
    }
}
