/*
 * Checks that SysCacheScanTask reports each installed app with a non-empty external cache, largest
 * first, and leaves out empty caches and the app's own package. Each package gets a cache folder
 * holding one file of the given byte size. The callback stores the list from onFinish, and the
 * test waits for it through Host.until.
 */
package com.zentavio.iqvpnlight;

import android.content.Context;

import com.zentavio.iqvpnlight.cleanerservice.IScanCallback;
import com.zentavio.iqvpnlight.cleanerservice.JunkInfo;
import com.zentavio.iqvpnlight.cleanerservice.SysCacheScanTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SysCacheScanTest {

    @Test
    public void listsTheAppsThatHoldCacheLargestFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] packages = {"com.small.cache", "com.big.cache", "com.no.cache", app.getPackageName()};
        int[] sizes = {100, 5000, 0, 700};
        for (int i = 0; i < packages.length; i++) {
            Host.install(packages[i], 0);
            // Swaps the app's package name in its own external cache path for each package's name,
            // which gives each package a sibling folder.
            File cache = new File(app.getExternalCacheDir().getAbsolutePath().replace(app.getPackageName(), packages[i]), "sub");
            cache.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(cache, "data"))) {
                out.write(new byte[sizes[i]]);
            }
        }

        final List<ArrayList<JunkInfo>> finished = new ArrayList<>();
        new SysCacheScanTask(new IScanCallback() {
            public void onBegin() {
            }

            public void onProgress(JunkInfo info) {
            }

            public void onFinish(ArrayList<JunkInfo> junks) {
                finished.add(junks);
            }
        }).execute();
        Host.until("the scan", () -> !finished.isEmpty());

        // The first entry of the finished list holds the per-app children: 5000 bytes, then 100,
        // while the empty one and the app's own 700 are absent.
        List<JunkInfo> children = finished.get(0).get(0).mChildren;
        assertEquals(2, children.size());
        assertEquals("com.big.cache", children.get(0).mPackageName);
        assertEquals(5000, children.get(0).mSize);
        assertEquals("com.small.cache", children.get(1).mPackageName);
    }
}
