/*
 * Robolectric tests of the junk-clean and auto-boost buttons and of MainActivity's junk rule.
 * setUp installs a second app, fixes device memory at 4 GiB with 1 GiB free, and creates two files
 * under Download plus a cache folder for that app; a clean must delete all three. With the
 * accessibility service connected, a tap cleans and shows the Clean dialog. Without it, a dialog
 * sends the user to accessibility settings, and the clean follows on return. Other tests cover the
 * root clean, storage with no external cache folder, and a boost that ends the other app's
 * background processes.
 */
package com.zentavio.iqvpnlight;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.services.CleanerAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * The host's part: external storage that can be unmounted, when an app has no external cache folder.
     */
    @Implements(Environment.class)
    public static class ShadowStorage extends ShadowEnvironment {
        /**
         * Read on every call; the test sets it back to false in finally, so other tests see
         * mounted storage.
         */
        static boolean unmounted;

        @Implementation
        protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
            // An empty array leaves Context.getExternalCacheDir nothing to return, so it gives
            // null as on a phone without external storage.
            return unmounted ? new File[0] : ShadowEnvironment.buildExternalStorageAppCacheDirs(packageName);
        }
    }

    /**
     * Installed in setUp; its external cache folder is what the cleans must remove.
     */
    private static final String OTHER_APP = "com.other.app";
    private Context app;
    private File junkTmp, junkLog, otherCache;

    @Before
    public void setUp() throws IOException {
        // isAccessible is static and survives from one test to the next, so each test starts as if
        // the service were not connected.
        MainActivity.isAccessible = false;
        app = RuntimeEnvironment.getApplication();
        Host.install(OTHER_APP, 0);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB, which leaves 3 GiB in use.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        junkTmp = file(download, "old.tmp");
        junkLog = file(download, "app.log");
        // Uses the same path rule as Util.getAppExternalCacheDir, so the test points at the exact
        // folder the app will delete.
        otherCache = new File(app.getExternalCacheDir().getAbsolutePath().replace(app.getPackageName(), OTHER_APP));
        file(otherCache, "thumbs.bin");
    }

    private static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Fails setup if the file already exists, so each test starts from freshly created files.
        assertTrue(file.createNewFile());
        return file;
    }

    private static void connectAccessibilityService() {
        CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
        // onServiceConnected is protected, so it is called by reflection, as the system would call
        // it after binding the service.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
    }

    private static boolean memoryDialogShows(String type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If there is no dialog or no tv_Type view, the dialog counts as not showing.
        TextView typeText = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_Type);
        return typeText != null && typeText.getText().toString().equals(type);
    }

    private void assertCleaned() throws InterruptedException {
        // The label must match exactly, including the space before the colon.
        Host.until("the Clean dialog", () -> memoryDialogShows("Clean :"));
        // Robolectric keeps external storage under its own temporary folder, where every path holds a "tmp"
        // folder: MainActivity.isJunk makes any file there junk, so only the deletions are checked
        Host.until("junk deleted", () -> !junkTmp.exists() && !junkLog.exists() && !otherCache.exists());
    }

    @Test
    public void junkButtonWithServiceCleansThenSaysAlreadyClean() throws Exception {
        connectAccessibilityService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_toRemivejunkfile).performClick();
        assertCleaned();

        main.findViewById(R.id.bt_toRemivejunkfile).performClick();
        // A second tap after a clean only shows the already_clean toast.
        assertEquals(app.getString(R.string.already_clean), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void junkButtonWithoutServiceSendsToAccessibilitySettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivityForResult() != null) ;
        main.findViewById(R.id.bt_toRemivejunkfile).performClick();
        // Nothing is deleted while the service is not connected.
        assertTrue(junkTmp.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_turn_onLocation).performClick();

        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        // The activity checks request code 505 when the settings screen returns.
        assertEquals(505, settings.requestCode);

        // Connecting before the result arrives matches a user who turned the service on in
        // settings.
        connectAccessibilityService();
        // A result code of 0 is enough; the clean goes ahead because the service is now connected.
        shadow.receiveResult(settings.intent, 0, null);
        assertCleaned();
    }

    @Test
    public void junkIsInACacheFolderOrHasAJunkExtension() {
        // Under Android/data, a file inside a cache folder is junk and so is a .log file, while a
        // .db file under files is not.
        String data = "/storage/emulated/0/Android/data/com.maps.app/";
        assertTrue(MainActivity.isJunk(data + "cache/tile.png"));
        assertTrue(MainActivity.isJunk(data + "files/trace.log"));
        assertFalse(MainActivity.isJunk(data + "files/catalog.db"));
    }

    @Test
    public void rootCleanRemovesTheExternalCacheOfEachApp() throws Exception {
        // Calls the root clean directly, without any button, and checks only that the other app's
        // cache folder is gone.
        Robolectric.buildActivity(MainActivity.class).setup().get().cleanCacheUsingRoot();
        assertFalse(otherCache.exists());
    }

    @Test
    @Config(shadows = ShadowStorage.class)
    public void junkCleanWithoutExternalStorageFinishesItsScans() throws Exception {
        // Exceptions on AsyncTask and other background threads never reach the test thread, so the
        // default handler stores the latest one in crash[0].
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            ShadowStorage.unmounted = true;
            connectAccessibilityService();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.bt_toRemivejunkfile).performClick();
            Host.until("the Clean dialog", () -> memoryDialogShows("Clean :"));
            // Null means no thread died while the scans ran without an external cache folder.
            assertNull(crash[0]);
        } finally {
            // Restores the mounted state and the previous handler even when an assertion fails.
            ShadowStorage.unmounted = false;
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void autoBoostEndsBackgroundAppsThenSaysAlreadyBoosted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btautobooster).performClick();
        Host.until("the Boost dialog", () -> memoryDialogShows("Boost  :"));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage gives the package most recently passed to killBackgroundProcesses.
        assertEquals(OTHER_APP, shadowOf(am).getBackgroundPackage());
        // The boost reuses the same dialog layout, and its tv_Type must read the Boost label, with
        // two spaces before the colon, and not the Clean label.
        assertFalse(memoryDialogShows("Clean :"));

        main.findViewById(R.id.btautobooster).performClick();
        assertEquals(app.getString(R.string.already_boost), ShadowToast.getTextOfLatestToast());
    }
}
