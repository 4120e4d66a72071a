/*
 * Tests the app's launcher entry, and holds helpers that the other test classes share. launch
 * builds whatever activity the manifest names as launcher, checks that its text view starts
 * hidden, and then lets three seconds of splash delay run. Online, that activity opens gemportal.
 * Offline, it opens noconnection and also turns Wi-Fi back on. Each check ends in assertOpened,
 * which needs the activity to have started the given class and to be finishing.
 */
package com.velvirio.com.gem_portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Robolectric has mobile data connected and Wi-Fi not
    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // This replaces the mobile entry with a disconnected one, so neither network is left
        // connected when the activities check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    static void assertOpened(Class<?> next, Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees only starts
        // made after this one; if nothing was started, the chained getComponent call throws
        // instead.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // as a phone's launcher does: the activity that the manifest names, then the splash delay
    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the class from the manifest's launch intent tests the real entry point rather
        // than a class named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text).getVisibility());
        // Three seconds of looper time covers the splash delay, so the posted start has run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void onlineOpensThePortal() throws Exception {
        assertOpened(gemportal.class, launch());
    }

    @Test
    public void offlineTurnsWifiOnAndOpensNoConnection() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the assertion after launch shows that the activity itself enabled
        // it.
        wifi.setWifiEnabled(false);
        goOffline();
        Activity activity = launch();
        assertTrue(wifi.isWifiEnabled());
        assertOpened(noconnection.class, activity);
    }
}
