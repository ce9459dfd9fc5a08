/*
 * Stand-in for the RAM booster library com.ram.speed.booster, which no registry here serves: a working replacement
 * with only the members that the app calls. It scans the running app processes through ActivityManager, cleans by
 * ending their background processes, reports RAM from ActivityManager.MemoryInfo, and calls its listeners off the
 * main thread.
 */
package com.ram.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

public class RAMBooster {
    private final Context context;
    private final ActivityManager activityManager;
    private volatile ScanListener scanListener;
    private volatile CleanListener cleanListener;
    private volatile List<ProcessInfo> appsToClean = new ArrayList<>();

    public RAMBooster(Context context) {
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public void startScan(final boolean withSystemApps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (scanListener != null) scanListener.onStarted();
                List<ProcessInfo> found = new ArrayList<>();
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.processName.equals(context.getPackageName())) continue;
                        if (!withSystemApps && isSystemApp(process.processName)) continue;
                        long size = (long) activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss() * 1024;
                        found.add(new ProcessInfo(process.processName, process.pid, size));
                    }
                }
                appsToClean = found;
                ActivityManager.MemoryInfo memoryInfo = memoryInfo();
                if (scanListener != null) scanListener.onFinished(memoryInfo.availMem, memoryInfo.totalMem, found);
            }
        }).start();
    }

    public void startClean() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cleanListener != null) cleanListener.onStarted();
                for (ProcessInfo process : appsToClean) {
                    activityManager.killBackgroundProcesses(process.getProcessName());
                }
                ActivityManager.MemoryInfo memoryInfo = memoryInfo();
                if (cleanListener != null) cleanListener.onFinished(memoryInfo.availMem, memoryInfo.totalMem);
            }
        }).start();
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private boolean isSystemApp(String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
