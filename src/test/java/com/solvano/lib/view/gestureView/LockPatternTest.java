package com.solvano.lib.view.gestureView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture screens hand the cells the view reports to LockPatternUtils.patternToPassword and
 * save or compare that string; these tests draw on a 300 x 300 view (cell centres at 50, 150
 * and 250) the way a finger does.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

    private LockPatternView view;
    private final List<String> events = new ArrayList<>();
    private List<LockPatternView.Cell> detected;

    @Before
    public void setUp() {
        view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setTactileFeedbackEnabled(false);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart(int patternSize) {
                events.add("start" + patternSize);
            }

            @Override
            public void onPatternCleared() {
                events.add("cleared");
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
                events.add("added" + pattern.size());
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                events.add("detected");
                detected = pattern;
            }
        });
    }

    /** Touches down on the first point, moves through the others and lifts on the last. */
    private String draw(float... xy) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        return LockPatternUtils.patternToPassword(detected);
    }

    @Test
    public void aDrawnZBecomesItsCellNumbersAndCellsPassedOverJoin() {
        // 1 -> 3 passes over 2, 5, 7 -> 9 passes over 8.
        assertEquals("1235789", draw(50, 50, 250, 50, 150, 150, 50, 250, 250, 250));
        assertEquals("start1", events.get(0));
        assertEquals("detected", events.get(events.size() - 1));
        assertEquals(7, detected.size());
        assertEquals(2, detected.get(6).getRow());
        assertEquals(2, detected.get(6).getColumn());
    }

    @Test
    public void aCellCountsOnceAndAKnightsMoveAddsNoMiddleCell() {
        // 1 -> 6 is no straight line, so nothing joins between; going back over 5 adds nothing.
        assertEquals("1652", draw(50, 50, 250, 150, 150, 150, 50, 50, 150, 50));
    }

    @Test
    public void theSamePathMatchesAndTheReversePathDoesNot() {
        String first = draw(50, 50, 50, 150, 50, 250, 150, 250);
        view.clearPattern();
        String second = draw(50, 50, 50, 150, 50, 250, 150, 250);
        view.clearPattern();
        String reversed = draw(150, 250, 50, 250, 50, 150, 50, 50);
        assertEquals("1478", first);
        assertEquals(first, second);
        assertNotEquals(first, reversed);
    }

    @Test
    public void aTouchOutsideEveryCellStartsNothingAndClearReports() {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(events.isEmpty());
        view.clearPattern();
        assertEquals("cleared", events.get(0));
        assertEquals("", LockPatternUtils.patternToPassword(null));
    }
}
