/*
 * Drives the passcode screens under Robolectric: NewPasswordActivity stores the typed digits under
 * "passcode" and opens ConfirmPasswordActivity, which sets LOCKTYPE to PASSCODE on a match and
 * opens SetprefrenceActivity; OldPasscodeActivity opens NewPasswordActivity only after the stored
 * code is typed. Wrong tries are checked to clear the dots, leave LOCKTYPE unset and buzz, and a
 * retry to start over. Keys are pressed by finding each digit's button and clicking it.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.ImageView;

import com.peltero.pipscreenlock.activity.ConfirmPasswordActivity;
import com.peltero.pipscreenlock.activity.NewPasswordActivity;
import com.peltero.pipscreenlock.activity.OldPasscodeActivity;
import com.peltero.pipscreenlock.activity.SetprefrenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Setting, confirming and changing the four-digit passcode through the pads.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    /**
     * The new and confirm screens share these ids; index i is digit i.
     */
    private static final int[] NEW_KEYS = {R.id.btnchoosezero, R.id.btnchooseone, R.id.btnchoosetwo, R.id.btnchoosethree,
            R.id.btnchoosefour, R.id.btnchoosefive, R.id.btnchoosesix, R.id.btnchooseseven, R.id.btnchooseeight, R.id.btnchoosenine};
    /**
     * The old-passcode pad's ids, the same ones the lock service wires.
     */
    private static final int[] OLD_KEYS = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfoure,
            R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};

    private final SharedPreferences time = RuntimeEnvironment.getApplication().getSharedPreferences("time", Context.MODE_PRIVATE);

    /**
     * Indexes keys by digit value, e.g. '7' - '0' is 7.
     */
    private static void type(Activity activity, int[] keys, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    private static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Throws if nothing was started, so callers use it only where a start is expected.
        return Class.forName(next.getComponent().getClassName());
    }

    /** The new pad stores the four digits, a delete taking the last one off, and opens the confirm screen. */
    private NewPasswordActivity setNewPasscode(String keys) {
        NewPasswordActivity activity = Robolectric.setupActivity(NewPasswordActivity.class);
        for (char c : keys.toCharArray()) {
            // 'x' presses delete, so "12x905" types 1 and 2, deletes the 2, then types 9, 0 and 5.
            if (c == 'x') {
                activity.findViewById(R.id.choosedeletecancel).performClick();
            } else {
                type(activity, NEW_KEYS, String.valueOf(c));
            }
        }
        return activity;
    }

    @Test
    public void newPasscodeIsStoredAndConfirmOpens() throws Exception {
        NewPasswordActivity activity = setNewPasscode("12x905");
        // The delete took the 2 off, leaving 1905.
        assertEquals("1905", time.getString("passcode", null));
        assertEquals(ConfirmPasswordActivity.class, nextStarted(activity));
        // The new pad finishes itself after opening the confirm screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void matchingConfirmAppliesPasscodeAndOpensSettings() throws Exception {
        setNewPasscode("1905");
        ConfirmPasswordActivity confirm = Robolectric.setupActivity(ConfirmPasswordActivity.class);
        type(confirm, NEW_KEYS, "1905");
        // Only a matching confirm turns the passcode lock on.
        assertEquals("PASSCODE", time.getString("LOCKTYPE", null));
        assertEquals(SetprefrenceActivity.class, nextStarted(confirm));
    }

    @Test
    public void wrongConfirmClearsDotsAndVibrates() {
        setNewPasscode("1905");
        ConfirmPasswordActivity confirm = Robolectric.setupActivity(ConfirmPasswordActivity.class);
        type(confirm, NEW_KEYS, "1906");
        assertNull(((ImageView) confirm.findViewById(R.id.choosefirst)).getDrawable());
        assertNull(((ImageView) confirm.findViewById(R.id.choosefour)).getDrawable());
        // A wrong confirm leaves the lock type unset.
        assertNull(time.getString("LOCKTYPE", null));
        Vibrator vibrator = (Vibrator) confirm.getSystemService(Context.VIBRATOR_SERVICE);
        // A 600 ms buzz, though this test never stores vibratationOn.
        assertEquals(600, shadowOf(vibrator).getMilliseconds());
        // After a wrong try the next four digits are a fresh entry.
        type(confirm, NEW_KEYS, "1905");
        assertEquals("PASSCODE", time.getString("LOCKTYPE", null));
    }

    @Test
    public void changePasscodeAsksForTheOldOne() throws Exception {
        time.edit().putString("passcode", "0427").commit();
        OldPasscodeActivity activity = Robolectric.setupActivity(OldPasscodeActivity.class);
        // One digit off: nothing starts and the dots clear.
        type(activity, OLD_KEYS, "0428");
        assertNull(((ImageView) activity.findViewById(R.id.first)).getDrawable());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "041", a delete and "27" end as 0427, the stored code.
        type(activity, OLD_KEYS, "041");
        activity.findViewById(R.id.deletecancel).performClick();
        type(activity, OLD_KEYS, "27");
        assertEquals(NewPasswordActivity.class, nextStarted(activity));
    }
}
