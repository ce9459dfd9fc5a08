/*
 * Checks that the launch intent names SplashActivity, then polls with real sleeps and main-looper
 * time until the splash starts an activity, and builds MainActivity from that intent. print walks
 * the visible view tree depth first and writes each TextView that has text, buttons included since
 * they are TextView subclasses, with its class name to standard output.
 */
package com.zentavio.iqvpnlight;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.View.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): SplashActivity opened as the launcher opens it hands over to MainActivity,
 * whose screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zentavio.iqvpnlight");
        // The launcher's intent for this package must resolve to the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // the splash thread hands the fragment over after 100 ms, the fragment waits out the splash time
        Intent next = null;
        // Up to 50 rounds, each with 100 ms of real sleep and 1 s of looper time, about 5 s real
        // and 50 s of looper time in all: the sleep lets the splash thread post its work, and
        // idleFor runs the delayed hand-over.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A view from the main layout shows that the screen was inflated.
        assertNotNull(main.findViewById(R.id.bt_toRemivejunkfile));
        StringBuilder screen = new StringBuilder("Main screen:\n");
        print(main.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void print(View view, StringBuilder out) {
        // An invisible or gone view ends its whole branch, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
