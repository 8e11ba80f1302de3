/*
 * Drives PatternActivity through its Lock9View with Patterns.draw, then checks the toasts and what
 * lands in the "time" preferences. A first drawing of at least four dots is held until a second
 * one arrives. A matching second drawing saves LOCKTYPE and PATTERNKEY and finishes the activity.
 * A different one drops the held drawing, so the next drawing counts as a new first one.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltero.pipscreenlock.activity.PatternActivity;
import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a pattern: drawn twice, at least four dots, the same both times.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    /**
     * Read back after the drawings, so the assertions see what the activity committed under the
     * same file name. Robolectric builds a new application for each test, so PATTERNKEY starts
     * unset in every test, which the assertNull below relies on.
     */
    private final SharedPreferences time = RuntimeEnvironment.getApplication().getSharedPreferences("time", Context.MODE_PRIVATE);

    @Test
    public void patternDrawnTwiceIsApplied() {
        PatternActivity activity = Robolectric.setupActivity(PatternActivity.class);
        Lock9View view = (Lock9View) activity.findViewById(R.id.lock_9_view);
        // Four dots is the minimum, so this first drawing is held and the toast asks for the
        // repeat.
        Patterns.draw(view, 1, 2, 3, 6);
        assertEquals("Re-draw pattern", ShadowToast.getTextOfLatestToast());
        Patterns.draw(view, 1, 2, 3, 6);
        assertEquals("PATTERN", time.getString("LOCKTYPE", null));
        // Dots are stored as their digits 1-9 in drawing order, so 1, 2, 3, 6 becomes "1236".
        assertEquals("1236", time.getString("PATTERNKEY", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPatternIsRefusedAndKeepsTheFirstDrawing() {
        PatternActivity activity = Robolectric.setupActivity(PatternActivity.class);
        Lock9View view = (Lock9View) activity.findViewById(R.id.lock_9_view);
        // Three dots is below the minimum, so this is refused and nothing is held as a first
        // drawing.
        Patterns.draw(view, 1, 2, 3);
        assertEquals("Connect at least 4 dots. Try again", ShadowToast.getTextOfLatestToast());
        Patterns.draw(view, 7, 5, 3, 6, 9);
        // A too-short drawing between the pair is refused without dropping the held first drawing,
        // so the next drawing still completes the pair.
        Patterns.draw(view, 7, 5);
        Patterns.draw(view, 7, 5, 3, 6, 9);
        assertEquals("75369", time.getString("PATTERNKEY", null));
    }

    @Test
    public void differentSecondDrawingStartsOver() {
        PatternActivity activity = Robolectric.setupActivity(PatternActivity.class);
        Lock9View view = (Lock9View) activity.findViewById(R.id.lock_9_view);
        Patterns.draw(view, 1, 2, 3, 6);
        Patterns.draw(view, 1, 4, 7, 8);
        assertEquals("Pattern did not match. Try again", ShadowToast.getTextOfLatestToast());
        // The next drawing is a new first one, so drawing the second pattern once sets nothing.
        Patterns.draw(view, 1, 4, 7, 8);
        assertNull(time.getString("PATTERNKEY", null));
        assertFalse(activity.isFinishing());
        // 1478 is now the held first drawing, so this repeat matches and is saved.
        Patterns.draw(view, 1, 4, 7, 8);
        assertEquals("1478", time.getString("PATTERNKEY", null));
    }
}
