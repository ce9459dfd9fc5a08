/*
 * Walks the whole external storage tree on a background thread and collects each file that
 * MainActivity.isJunk accepts as a JunkInfo holding its absolute path and length. The callback
 * gets onBegin first, then onProgress once per junk file in walk order, then onFinish with the
 * list sorted by JunkInfo's natural ordering and reversed. All three callbacks run on the
 * background thread, because doInBackground makes them.
 */
package com.zentavio.iqvpnlight.cleanerservice;

import android.os.AsyncTask;
import android.os.Environment;

import com.zentavio.iqvpnlight.View.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class OverallScanTask extends AsyncTask<Void, Void, Void> {
    private IScanCallback mCallback;
    /**
     * Only travelPath fills this list and nothing clears it, so each task instance is meant for
     * one scan.
     */
    private ArrayList<JunkInfo> junks = new ArrayList<>();

    public OverallScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        travelPath(Environment.getExternalStorageDirectory());
        Collections.sort(junks);
        Collections.reverse(junks);
        mCallback.onFinish(junks);
        return null;
    }

    // the junk files on external storage, by the rule that the main screen cleans with
    private void travelPath(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error, which ends that branch
        // quietly instead of throwing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                travelPath(file);
            } else if (MainActivity.isJunk(file.getAbsolutePath())) {
                JunkInfo junk = new JunkInfo();
                junk.name = file.getAbsolutePath();
                junk.mSize = file.length();
                junk.mIsVisible = true;
                mCallback.onProgress(junk);
                junks.add(junk);
            }
        }
    }
}
