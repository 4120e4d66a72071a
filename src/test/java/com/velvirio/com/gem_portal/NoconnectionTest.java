/*
 * Tests the two ways noconnection retries: its button and pull-to-refresh. A retry hides the texts
 * and button and shows gv. After the check, offline brings back the texts with a toast, and online
 * opens gemportal and finishes. The button path checks only after three seconds of looper time.
 * The pull path checks as soon as the spinner's animation ends.
 */
package com.velvirio.com.gem_portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoconnectionTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, built online;
     * a later goOffline affects only the retry check.
     */
    private final noconnection activity = Robolectric.buildActivity(noconnection.class).setup().get();

    /**
     * texts and loader are View visibility constants, compared against the five text and button
     * views and against gv.
     */
    private void assertShown(int texts, int loader) {
        for (int id : new int[] {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv6, R.id.btn}) {
            assertEquals(texts, activity.findViewById(id).getVisibility());
        }
        assertEquals(loader, activity.findViewById(R.id.gv).getVisibility());
    }

    private void tapRetry() {
        activity.findViewById(R.id.btn).performClick();
        // Right after the click, before any looper time passes, the texts are gone and gv is
        // visible.
        assertShown(View.GONE, View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void retryOfflineShowsTheTextsAgain() {
        MainActivityTest.goOffline();
        tapRetry();
        // The toast confirms that the check ran offline and failed, and not merely that the views
        // were restored.
        assertEquals("couldn't refresh feed", ShadowToast.getTextOfLatestToast());
        assertShown(View.VISIBLE, View.GONE);
    }

    @Test
    public void retryOnlineOpensThePortal() {
        tapRetry();
        MainActivityTest.assertOpened(gemportal.class, activity);
    }

    @Test
    public void pullToRefreshOfflineChecksAtOnce() throws Exception {
        MainActivityTest.goOffline();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.Refresh);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x=100: down at y=10, moves to 200 and then 1500, and up at 1500,
        // pulling well past the refresh trigger distance so that release starts a refresh.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Robolectric runs the spinner's settle animation but, unlike a drawn frame, never tells the
        // spinner (brought to the front by the pull) that it ended, which is when the listener is called
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // onAnimationEnd is not public, so reflection is needed to make it callable.
        animationEnd.invoke(refresh.getChildAt(1));
        assertEquals("couldn't refresh feed", ShadowToast.getTextOfLatestToast());
        assertShown(View.VISIBLE, View.GONE);
        // The spinner must be stopped after a failed check, or the layout would stay in its
        // refreshing state.
        assertFalse(refresh.isRefreshing());
    }
}
