/*
 * Scans installed apps in the background for external cache data and reports through
 * IScanCallback. It calls onBegin first, then onProgress for each app whose cache holds at least
 * one byte. It finishes with onFinish, passing a one-element list. That element is a group entry
 * whose size is the sum of its children and whose children are sorted largest first.
 */
package com.zentavio.iqvpnlight.cleanerservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import com.zentavio.iqvpnlight.util.MyApplication;
import com.zentavio.iqvpnlight.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SysCacheScanTask extends AsyncTask<Void, Void, Void> {
    private IScanCallback mCallback;

    public SysCacheScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // These callbacks run on the AsyncTask worker thread, not the UI thread, so receivers must
        // switch threads before touching views.
        mCallback.onBegin();
        Context ctx = MyApplication.getInstance();
        // one group whose children are the apps that hold cache
        JunkInfo group = new JunkInfo();
        group.mIsVisible = true;
        for (ApplicationInfo app : ctx.getPackageManager().getInstalledApplications(0)) {
            // Skips this app's own package so its own cache never shows up as junk.
            if (app.packageName.equals(ctx.getPackageName())) continue;
            File cacheDir = Util.getAppExternalCacheDir(app.packageName);
            // A null cache directory counts as zero, and the size check below then leaves that app
            // out entirely.
            long size = cacheDir == null ? 0 : getSize(cacheDir);
            if (size > 0) {
                JunkInfo junk = new JunkInfo();
                junk.mIsChild = true;
                junk.mIsVisible = true;
                junk.mPackageName = app.packageName;
                junk.name = app.loadLabel(ctx.getPackageManager()).toString();
                junk.mSize = size;
                // Each child is reported as it is found, before it is added to the group and
                // before any sorting.
                mCallback.onProgress(junk);
                group.mChildren.add(junk);
                group.mSize += size;
            }
        }
        // compareTo sorts ascending by mSize, and reversing afterwards gives descending order; for
        // example, sizes 5, 20 and 10 end up as 20, 10, 5.
        Collections.sort(group.mChildren);
        Collections.reverse(group.mChildren);
        ArrayList<JunkInfo> junks = new ArrayList<>();
        junks.add(group);
        mCallback.onFinish(junks);
        return null;
    }

    /**
     * listFiles returns null for a plain file, so its length is used; a directory sums its
     * children recursively, and an empty directory yields 0.
     */
    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += getSize(child);
        return size;
    }
}
