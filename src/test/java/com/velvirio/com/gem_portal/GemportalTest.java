/*
 * Robolectric tests that build the gemportal activity and check what it does with and without a
 * connection. Online, it loads its start page in the WebView with JavaScript on and a client set.
 * It shows gv until two seconds of main-looper time pass, and it stays open. Offline, it starts
 * noconnection and finishes. Both tests use MainActivityTest's helpers, and goOffline must run
 * before the activity is built.
 */
package com.velvirio.com.gem_portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GemportalTest {

    @Test
    public void onlineLoadsThePortalAndHidesTheLoader() {
        gemportal activity = Robolectric.buildActivity(gemportal.class).setup().get();
        WebView wv = activity.findViewById(R.id.wv);
        assertEquals("https://portal.example", shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(wv).getWebViewClient());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gv).getVisibility());
        // The main looper is paused, so gv changes only once two seconds of posted work have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gv).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineOpensNoConnection() {
        MainActivityTest.goOffline();
        ActivityController<gemportal> controller = Robolectric.buildActivity(gemportal.class).setup();
        MainActivityTest.assertOpened(noconnection.class, controller.get());
        // Destroying first and then idling checks that no delayed start fires afterwards; the
        // noconnection intent was already taken off the queue by assertOpened.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
