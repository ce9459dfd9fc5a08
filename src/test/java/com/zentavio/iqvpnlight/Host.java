package com.zentavio.iqvpnlight;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the phone's installed apps, and time for the app's background work.
 */
public class Host {

    /**
     * Registers a package with Robolectric's package manager, so installed-app queries list it;
     * flags go into ApplicationInfo.flags.
     */
    public static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // lets the app's background threads and AsyncTasks run, idling the main looper, until the condition holds

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s, before the assertion fails with the given
        // message.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Sleeping lets real threads progress; idling then runs what they posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
