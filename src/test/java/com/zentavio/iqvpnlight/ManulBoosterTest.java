/*
 * Checks that the RAM boost screen, ManulBooster, lists only non-system running services and shows
 * their total, and that a boost kills the remaining package and returns to MainActivity. Memory
 * figures come from the shadow below, where each pid counts as that many MB, so every expected
 * total follows from the pids given to runningServices. Each test waits through Host.until for the
 * total on the start button before it taps anything.
 */
package com.zentavio.iqvpnlight;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.View.ManulBooster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadows entry puts the nested class below in place for every test here, so the app's
 * getProcessMemoryInfo calls reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManulBoosterTest.ShadowMemoryActivityManager.class)
public class ManulBoosterTest {

    /**
     * The host's part: a phone answers getProcessMemoryInfo with one entry a pid, Robolectric with null.
     * Here a process holds as many MB as its pid.
     */
    @Implements(ActivityManager.class)
    public static class ShadowMemoryActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per pid, in the order given, because callers read the answer for a
            // pid by its index.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // dalvikPss is in KB, so pid 300 gives 307200 KB, which is 300 MB; the other PSS
                // fields stay 0, so this is the whole total.
                infos[i].dalvikPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    private ActivityManager am;

    @Before
    public void setUp() {
        // These become 100, 300 and 500 MB; the 500 belongs to the system package, which leaves
        // 400 MB to list.
        runningServices(100, 300, 500);
    }

    /**
     * Pairs pids with the three packages by index, so it needs at least three pids; calling it
     * again replaces the services that setUp registered.
     */
    private void runningServices(int... pids) {
        Context app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        String[] packages = {"com.app.one", "com.app.two", "com.sys.app"};
        for (int i = 0; i < packages.length; i++) {
            // Only com.sys.app gets FLAG_SYSTEM, so it runs but must stay out of the boost list.
            Host.install(packages[i], packages[i].equals("com.sys.app") ? ApplicationInfo.FLAG_SYSTEM : 0);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = packages[i];
            service.pid = pids[i];
            services.add(service);
        }
        shadowOf(am).setServices(services);
    }

    private static ManulBooster startListed() throws InterruptedException {
        ManulBooster booster = Robolectric.buildActivity(ManulBooster.class).setup().get();
        TextView button = (TextView) booster.findViewById(R.id.buttonStrart);
        // The total reaches 100 + 300 MB only once the scan has listed both apps, so the rows
        // exist after this returns.
        Host.until("the total of the non-system apps", () -> button.getText().toString().equals("BOOST 400 MB"));
        return booster;
    }

    @Test
    public void listsAppsRemovesOneThenBoostsAndReturns() throws Exception {
        ManulBooster booster = startListed();
        RecyclerView list = (RecyclerView) booster.findViewById(R.id.rv_myrecyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("400", ((TextView) booster.findViewById(R.id.tv_junkfile)).getText().toString());

        // Removes com.app.one, worth 100 MB, which leaves com.app.two's 300.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("300", ((TextView) booster.findViewById(R.id.tv_junkfile)).getText().toString());
        assertEquals("BOOST  300  MB", ((TextView) booster.findViewById(R.id.buttonStrart)).getText().toString());

        booster.findViewById(R.id.buttonStrart).performClick();
        TextView boost = (TextView) booster.findViewById(R.id.tv_showBoost);
        Host.until("Boost shown", () -> boost.getText().toString().equals("Boost"));
        // Only com.app.two was left, so the shadow's last killBackgroundProcesses call named it.
        assertEquals("com.app.two", shadowOf(am).getBackgroundPackage());
        // Runs main-looper work posted up to two seconds ahead, which the return to MainActivity
        // needs before it can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
        assertTrue(booster.isFinishing());
    }

    // in a locale whose decimal separator is a comma
    @Test
    @Config(qualifiers = "de")
    public void totalPastAGigabyteIsShownInGb() throws Exception {
        // The non-system total is 1000 + 600 = 1600 MB, and 1600 / 1024 = 1.5625, which the button
        // is expected to show as 1.56 with a dot under the de qualifier.
        runningServices(1000, 600, 500);
        ManulBooster booster = Robolectric.buildActivity(ManulBooster.class).setup().get();
        TextView button = (TextView) booster.findViewById(R.id.buttonStrart);
        Host.until("the total in GB", () -> button.getText().toString().equals("BOOST 1.56 GB"));
        assertEquals("GB", ((TextView) booster.findViewById(R.id.tv_memoryType)).getText().toString());
    }

    @Test
    public void topBarReturnsToMainScreen() throws Exception {
        ManulBooster booster = startListed();
        booster.findViewById(R.id.llTopbackTojunk).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
        assertTrue(booster.isFinishing());
    }
}
