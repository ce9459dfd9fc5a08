/*
 * Builds a list of running apps as JunkInfo entries on an AsyncTask worker thread and reports them
 * through IScanCallback. From Android N on, it lists running services through ActivityManager and
 * records only the package name. Before N, it reads processes with AndroidProcesses, records
 * package name, resident size and label, and passes each entry to onProgress. Both paths sort the
 * list into reverse JunkInfo order before calling onFinish, and all callbacks run on the worker
 * thread.
 */
package com.zentavio.iqvpnlight.cleanerservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.zentavio.iqvpnlight.util.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessScanTask extends AsyncTask<Void, Void, Void> {
    private IScanCallback mCallback;
    ArrayList<JunkInfo> junks = new ArrayList<>();
    List<ActivityManager.RunningServiceInfo> runningServicesinfo = new ArrayList<>();
    ActivityManager am;

    public ProcessScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                try {
                    // Integer.MAX_VALUE asks for all running services. If this throws a
                    // RuntimeException, the list is null, the loop is skipped and onFinish gets an
                    // empty list.
                    runningServicesinfo = am.getRunningServices(Integer.MAX_VALUE);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    runningServicesinfo = null;
                }
                if (runningServicesinfo != null && runningServicesinfo.size() != 0) {
                    // One entry is added per service, so a package with several services shows up
                    // more than once.
                    for (ActivityManager.RunningServiceInfo service : runningServicesinfo) {
                        JunkInfo junk = new JunkInfo();
                        junk.mIsChild = false;
                        junk.mIsVisible = true;
                        try {
                            // The process name is looked up as a package name; a process whose
                            // name matches no installed package throws NameNotFoundException and
                            // is skipped.
                            junk.mPackageName = MyApplication.getInstance().getPackageManager().getPackageInfo(service.process, PackageManager.GET_ACTIVITIES).packageName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        }
                        junks.add(junk);
                    }
                }
            }
        } else {
            List<AndroidAppProcess> processes = AndroidProcesses
                    .getRunningAppProcesses();
            // get the process information
            // 当前正在运行的进程，是一个List，其中包括运行该进程所对应的那些包(package)
            for (AndroidAppProcess process : processes) {
                JunkInfo junk = new JunkInfo();
                junk.mIsChild = false;
                junk.mIsVisible = true;

                junk.mPackageName = process.getPackageName();
                try {
                    // The resident size comes from the process's statm data; if that cannot be
                    // read, the process is dropped.
                    junk.mSize = process.statm().getResidentSetSize();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    continue;
                }
                try {
                    final PackageManager packageManager = MyApplication.getInstance().getPackageManager();

                    ApplicationInfo info = process.getPackageInfo(
                            MyApplication.getInstance(), 0).applicationInfo;
                    // If the label lookup fails, the entry is dropped before onProgress, so
                    // onProgress and the final list get the same entries.
                    junk.name = info.loadLabel(packageManager).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                mCallback.onProgress(junk);
                junks.add(junk);
            }
        }
        // Sorting and then reversing gives descending order under JunkInfo's compareTo.
        Collections.sort(junks);
        Collections.reverse(junks);
        mCallback.onFinish(junks);
        return null;
    }
}
