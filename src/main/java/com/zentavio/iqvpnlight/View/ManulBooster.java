/*
 * Finds running third-party processes, lists them with a memory total, and on a button press kills
 * them and returns to MainActivity. onCreate wires the views, then AsyncCaller runs
 * getListofRunningApp off the UI thread. That method starts a RAMBooster scan, whose callback also
 * appends entries, and gathers processes through getRuningApps and, on Android N and later,
 * getrunningService, all into newList. Repeated process names are dropped into newMyList, whose
 * sizes are summed into size for display. The Async task later kills every name in newList, runs
 * the booster clean and empties the list.
 */
package com.zentavio.iqvpnlight.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Stat;
import com.zentavio.iqvpnlight.Pojo.ProcessInfoCustomPojo;
import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.listAdapter.ListAdapter;
import com.ram.speed.booster.RAMBooster;
import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class ManulBooster extends AppCompatActivity {

    public Button buttonStrart;
    public TextView tvJunkfile;
    private TextView tvshowBoost;
    private LinearLayout llTopbackTojunk, showJunkfile;
    private RecyclerView rvMyrecyclerview;
    private RelativeLayout storageColorBar;
    ProgressDialog progress;
    RAMBooster booster;
    private TextView tvMemoryType;

    /**
     * Latest process list delivered by the RAMBooster scan callback.
     */
    List<ProcessInfo> mylist;
    /**
     * Raw collected entries from every source; the same process name can appear several times, and
     * this is the list the Async task kills.
     */
    ArrayList<ProcessInfoCustomPojo> newList;
    /**
     * newList with only the first entry per process name; the adapter shows this list and size
     * sums it.
     */
    ArrayList<ProcessInfoCustomPojo> newMyList;
    ArrayList<ProcessInfoCustomPojo> finalList;
    ArrayList<String> mypack;
    HashSet<ProcessInfoCustomPojo> hashSet;
    PackageManager packageManager;

    ListAdapter adapter;
    /**
     * size is the running total in bytes, since scanningShowProgress divides it by 1048576 for MB;
     * newSIZE is the total in whole MB after applicationRemoved.
     */
    long size = 0, newSIZE;
    /**
     * ActivityManager used by calculateMemoryUsage; getrunningService assigns it again.
     */
    ActivityManager am;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manul_booster);

        // findViews must run first: it allocates the lists the scan fills and looks up
        // buttonStrart and llTopbackTojunk, which setOnClick dereferences.
        findViews();
        setOnClick();

        // Collection runs in a background task so the loading dialog stays up meanwhile; the list
        // and total are shown from its onPostExecute.
        AsyncCaller runner = new AsyncCaller();
        runner.execute();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void findViews() {
        packageManager = getPackageManager();
        am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        llTopbackTojunk = (LinearLayout) findViewById(R.id.llTopbackTojunk);
        showJunkfile = (LinearLayout) findViewById(R.id.show_junkfile);
        tvJunkfile = (TextView) findViewById(R.id.tv_junkfile);
        tvshowBoost = (TextView) findViewById(R.id.tv_showBoost);
        rvMyrecyclerview = (RecyclerView) findViewById(R.id.rv_myrecyclerview);
        storageColorBar = (RelativeLayout) findViewById(R.id.storage_color_bar);
        buttonStrart = (Button) findViewById(R.id.buttonStrart);
        tvMemoryType = (TextView) findViewById(R.id.tv_memoryType);
        booster = new RAMBooster(this);
        mylist = new ArrayList<>();
        newList = new ArrayList<>();
        mypack = new ArrayList<>();
        newMyList = new ArrayList<>();
        finalList = new ArrayList<>();
    }


    /**
     * Reads running processes through AndroidProcesses, skips this app's own package, and adds
     * each non-system one to newList with its pid and resident set size. A failed stat or statm
     * read only logs and leaves that field unset. A process name that PackageManager cannot
     * resolve as a package, such as one with a ":" suffix, throws NameNotFoundException and that
     * process is dropped.
     */
    public void getRuningApps() {
        String localPackage = getApplicationContext().getPackageName();
        List<AndroidAppProcess> appProcesses = AndroidProcesses.getRunningAppProcesses();
        for (AndroidAppProcess packageInfo : appProcesses) {
            ProcessInfoCustomPojo processInfo = new ProcessInfoCustomPojo();

            if (!packageInfo.name.equals(localPackage)) {
                processInfo.setProcessName(packageInfo.name);
                try {
                    Stat stat = packageInfo.stat();
                    int pid = stat.getPid();
                    stat.getCanonicalFile();

                    processInfo.setPid(pid);
                } catch (IOException e) {
                    Log.e(">>>>>", e + "");
                    e.printStackTrace();
                }
                try {

                    processInfo.setSize(packageInfo.statm().getResidentSetSize());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    PackageInfo info = packageManager.getPackageInfo(packageInfo.name,
                            PackageManager.GET_ACTIVITIES);
                    // System packages are only logged, so only user-installed packages become kill
                    // candidates.
                    if (isSystemPackage(info)) {
                        Log.e(">>>>>> System app", "    " + packageInfo.name);
                    } else {
                        newList.add(processInfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Subtracts a removed amount in MB from the total. size is taken in whole MB, the difference
     * is truncated to long, shown, and stored back as bytes. Example: size 314572800 (300 MB)
     * minus 50.7 gives 249.3, so newSIZE is 249 and size becomes 261095424. A null argument throws
     * NullPointerException when unboxed.
     */
    public void applicationRemoved(Double removedapplication) {
        newSIZE = (long) (size / 1048576L - removedapplication);
        tvJunkfile.setText(String.valueOf(newSIZE));
        buttonStrart.setText("BOOST  " + newSIZE + "  MB");
        size = newSIZE * 1048576L;

    }


    /**
     * Runs on the AsyncCaller background thread. The scan is started before its listeners are
     * attached, and its onFinished appends to newList whenever the library delivers results. The
     * rest of this method collects synchronously, then deduplicates and sums what newList holds at
     * that point.
     */
    public void getListofRunningApp() {

        booster.startScan(true);
        booster.setScanListener(new ScanListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished(long total, long percent, List<ProcessInfo> list) {
                // Scan entries are filtered like getRuningApps: system packages and names that are
                // not package names are skipped, and the rest are copied with pid, name and size.
                mylist = list;

                for (int i = 0; i < mylist.size(); i++) {

                    ProcessInfoCustomPojo processInfoCustomPojo = new ProcessInfoCustomPojo();

                    try {
                        PackageInfo info = packageManager.getPackageInfo(mylist.get(i).getProcessName(),
                                PackageManager.GET_ACTIVITIES);
                        if (isSystemPackage(info)) {
                            Log.e(">>>>>> System app", "    " + mylist.get(i).getProcessName());
                            Log.e(">>>>>> System app", "true");
                        } else {
                            processInfoCustomPojo.setPid(mylist.get(i).getPid());
                            processInfoCustomPojo.setProcessName(mylist.get(i).getProcessName());
                            processInfoCustomPojo.setSize(mylist.get(i).getSize());
                            calculateMemoryUsage(mylist.get(i).getPid());
                            newList.add(processInfoCustomPojo);
                        }
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
                // showapplist touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showapplist();

                    }
                });
            }
        });

        booster.setCleanListener(new CleanListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished(long cleaned_packages, long cleaned_size) {

            }
        });
        getRuningApps();
        // Running services are added as a further source only from Android N (API 24) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            getrunningService();
        }


        // keep only the first entry for each process name
        for (int i = 0; i < newList.size(); i++) {

            // Each entry is compared with every earlier index, so for names a, b, a the third is
            // marked existing and newMyList receives a and b.
            boolean exist = false;

            for (int j = 0; j < i; j++) {

                if (newList.get(i).getProcessName().equals(newList.get(j).getProcessName())) {

                    exist = true;
                }

            }
            if (!exist) {
                Log.e(">>>>>>", "false");
                // A fresh copy is stored, so newMyList entries are separate objects from those in
                // newList.
                ProcessInfoCustomPojo processInfoCustomPojo = new ProcessInfoCustomPojo();
                processInfoCustomPojo.setPid(newList.get(i).getPid());
                processInfoCustomPojo.setProcessName(newList.get(i).getProcessName());
                processInfoCustomPojo.setSize(newList.get(i).getSize());
                newMyList.add(processInfoCustomPojo);

            }

        }


        // Sums the deduplicated sizes in bytes; size is not reset here, so the sum adds to
        // whatever size already holds.
        for (int l = 0; l < newMyList.size(); l++) {
            size = size + newMyList.get(l).getSize();
            Log.e(">>>>>", "size" + size);

        }

    }


    /**
     * Builds a new ListAdapter over newMyList on each call; both the scan callback and
     * AsyncCaller.onPostExecute call it.
     */
    public void showapplist() {
        Log.e("start","stt");
        adapter = new ListAdapter(ManulBooster.this, newMyList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ManulBooster.this);
        rvMyrecyclerview.setLayoutManager(layoutManager);
        rvMyrecyclerview.setAdapter(adapter);
    }


    /**
     * Loading task: shows a dialog, collects processes in doInBackground, then on the UI thread
     * dismisses the dialog and shows the list and total.
     */
    private class AsyncCaller extends AsyncTask<Void, Void, Void> {

        ProgressDialog pdLoading = new ProgressDialog(ManulBooster.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // this method will be running on UI thread
            pdLoading.setMessage("\tLoading...");
            pdLoading.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            getListofRunningApp();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // this method will be running on UI thread
            pdLoading.dismiss();
            showapplist();
            scanningShowProgress();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

    /**
     * Shows size in GB when its whole-MB value exceeds 1024, otherwise in whole MB. Example:
     * 2147483648 bytes is 2048 MB, so the GB branch shows 2.0 GB; 524288000 bytes shows 500 MB.
     * Because the test uses integer division, totals below 1025 MB stay in MB.
     */
    @SuppressLint("SetTextI18n")
    public void scanningShowProgress() {

        if (size / 1048576 > 1024) {
            double s = (double) size / 1073741824;
            tvJunkfile.setText(String.valueOf(s));
            tvMemoryType.setText("GB");
            // Locale.US forces a '.' separator so Double.parseDouble can read the formatted text
            // back; the pattern keeps at most two fraction digits, e.g. 1.23456 becomes 1.23. The
            // label set above gets the unrounded value.
            DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

            double value = Double.parseDouble(decimalFormat.format(s));
            buttonStrart.setText("BOOST "+value+" GB");

        } else {


            long s = size / 1048576;
            Log.e(">>>>>", "size" + s);
            tvJunkfile.setText(String.valueOf(s));
            tvMemoryType.setText("MB");
            buttonStrart.setText("BOOST "+s+" MB");

        }

    }

    /**
     * The boost button starts the Async kill-and-clean task; the top bar returns to MainActivity
     * and finishes this screen.
     */
    public void setOnClick() {

        buttonStrart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Async().execute();
            }
        });


        llTopbackTojunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManulBooster.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    public void clearList() {
        // The count is read before clear() so notifyItemRangeRemoved gets the old range, e.g. 5
        // rows gives (0, 5). This local size shadows the total field.
        int size = adapter.getItemCount();
        adapter.clear();
        adapter.notifyItemRangeRemoved(0, size);
    }


    /**
     * Returns one process's PSS in bytes: dalvik, native and other PSS, which getProcessMemoryInfo
     * reports in kB, are summed and multiplied by 1024. Example: 10000 + 5000 + 2000 kB gives
     * 17000, returned as 17408000. If no info comes back the result is 0.
     */
    public int calculateMemoryUsage(int pid) {
        int totalPss = 0;

        int[] pids = new int[]{pid};
        for (Debug.MemoryInfo memoryInfo : am.getProcessMemoryInfo(pids)) {
            totalPss += (memoryInfo.dalvikPss + memoryInfo.nativePss + memoryInfo.otherPss);
            Log.e(">>>>>>", "" + totalPss);
        }

        return totalPss * 1024;
    }


    /**
     * On Lollipop and later, builds RunningAppProcessInfo objects from the AndroidProcesses list,
     * skipping this app, and also adds each process to newList with its PSS size. Below Lollipop
     * it returns the ActivityManager list and leaves newList untouched.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            String localPackage = getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();
            for (AndroidAppProcess process : processes) {

                if (process.getPackageName().equals(localPackage)) {
                    continue;
                }
                ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo(process.name, process.pid, null);
                ProcessInfoCustomPojo processInfoCustomPojo = new ProcessInfoCustomPojo();

                processInfoCustomPojo.setPid(appProcess.pid);
                Log.e(">>>>>>>", "pid" + appProcess.pid);
                processInfoCustomPojo.setProcessName(appProcess.processName);
                Log.e(">>>>>>>", "processName" + appProcess.processName);

                processInfoCustomPojo.setSize(calculateMemoryUsage(process.pid));
                newList.add(processInfoCustomPojo);
                appProcesses.add(appProcess);

            }
            return appProcesses;
        }
        return am.getRunningAppProcesses();
    }

    /**
     * Passes each process name where killBackgroundProcesses expects a package name. A name that
     * appears twice is requested twice.
     */
    public void killAppProcesses(List<ProcessInfoCustomPojo> processInfos) {
        for (ProcessInfoCustomPojo processInfo : processInfos) {
            killBackgroundProcess(processInfo.getProcessName());

        }
    }

    private void killBackgroundProcess(String packageName) {
        Log.e(">>>>>>", "packageName" + packageName);
        ActivityManager am = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    /**
     * Adds the package of each usage-stats entry to newList with a name only, no pid or size.
     * runningTask is keyed by last-used time, so entries sharing a time keep only the later one in
     * the map.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getProcessName() {
        Log.e(">>>>>>", "start");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // above android 5.0 code here
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // We get usage stats for the last hour
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 3600, time);

            if (stats != null) {
                SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : stats) {
                    runningTask.put(usageStats.getLastTimeUsed(), usageStats);
                    ProcessInfoCustomPojo processInfoCustomPojo = new ProcessInfoCustomPojo();
                    processInfoCustomPojo.setProcessName(usageStats.getPackageName());
                    newList.add(processInfoCustomPojo);
                    Log.e("RunningAppProcessInfo", "Package name : " + usageStats.getPackageName());
                }
            }


        }
    }

    /**
     * All services
     */
    public void getrunningService() {
        // Collects third-party processes that host running services; Integer.MAX_VALUE asks for
        // all of them. A RuntimeException from the call leaves the list empty. Entries are skipped
        // for system packages, process names that are not package names, this app itself, and
        // processes whose PSS is 0. For kept entries, PSS is computed a second time for the size.
        List<ActivityManager.RunningServiceInfo> runningServices = new ArrayList<>();
        // This also replaces the am field that calculateMemoryUsage uses.
        am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (am != null) {

            try {
                runningServices = am.getRunningServices(Integer.MAX_VALUE);
            } catch (RuntimeException e) {
                // There was an error getting some info
                e.printStackTrace();
            }
        }
        if (runningServices != null) {
            if (runningServices.size() != 0) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    ProcessInfoCustomPojo processInfoCustomPojo = new ProcessInfoCustomPojo();

                    try {
                        PackageInfo info = packageManager.getPackageInfo(runningServiceInfo.process,
                                PackageManager.GET_ACTIVITIES);
                        if (isSystemPackage(info)) {
                            Log.e(">>>>>> System app", "    " + runningServiceInfo.process);
                            Log.e(">>>>>> System app", "true");
                        } else {
                            Log.e(">>>>>> System app", " apppsssss   " + runningServiceInfo.process);
                            processInfoCustomPojo.setPid(runningServiceInfo.pid);
                            if (getApplicationContext().getPackageName().equals(runningServiceInfo.process)) {
                                continue;
                            } else {

                                processInfoCustomPojo.setProcessName(runningServiceInfo.process);

                                if (calculateMemoryUsage(runningServiceInfo.pid) == 0) {
                                    continue;
                                } else {

                                    processInfoCustomPojo.setSize(calculateMemoryUsage(runningServiceInfo.pid));

                                    newList.add(processInfoCustomPojo);

                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }

    }


    /**
     * Boost task: kills every process name in newList and runs the RAMBooster clean, both off the
     * UI thread. Afterwards it zeroes the labels, empties the list and, after 2000 ms, returns to
     * MainActivity.
     */
    private class Async extends AsyncTask<Void, Void, Void> {

        ProgressDialog pdLoading = new ProgressDialog(ManulBooster.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // this method will be running on UI thread
            pdLoading.setMessage("\tCleaning...");
            pdLoading.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            // Uses newList rather than newMyList, so every collected name is passed, repeats
            // included.
            killAppProcesses(newList);
            booster.startClean();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // this method will be running on UI thread
            pdLoading.dismiss();
            Log.e(">>>>.", " fistsize" + newList.size());
            tvJunkfile.setText("0");
            buttonStrart.setText("BOOST");
            tvshowBoost.setText("Boost");
            clearList();
            // The Handler is created in onPostExecute on the UI thread, so the runnable runs there
            // after the cleared screen has shown for 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    Intent intent = new Intent(ManulBooster.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);


        }
    }


    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags; preinstalled apps
     * keep this bit even after updates.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

}
