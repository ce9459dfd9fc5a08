/*
 * A lazily created singleton that groups helpers for network and permission checks, toasts,
 * killing other apps and emptying their caches, size formatting, external storage totals, spinning
 * images and map distance. The static helpers reach a context through MyApplication.getInstance,
 * so they need the Application's onCreate to have run. freeAllAppsCache joins
 * getAppExternalCacheDir with MainActivity.deleteDir to empty the external cache folder of every
 * other installed app.
 */
package com.zentavio.iqvpnlight.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentavio.iqvpnlight.View.MainActivity;

import java.io.File;
import java.text.DecimalFormat;

public class Util {

    /**
     * This request code goes with the permission request, so the activity's result callback can
     * recognise the answer.
     */
    public static final int CLEAR_CACHE_PERMISSION_REQUEST = 501;
    private static Util instance;

    /**
     * Being synchronized means two threads calling at the same time still share one instance.
     */
    public static synchronized Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network at all, and that counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showTost(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void requestPermissionForClearCache(Activity activity) {
        // The request is made only when the permission is missing, so repeated calls cause no
        // prompt once it is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CLEAR_APP_CACHE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CLEAR_APP_CACHE}, CLEAR_CACHE_PERMISSION_REQUEST);
        }
    }

    public static void killAppProcesses(String packageName) {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses ends only processes of that package that are not in the
        // foreground.
        am.killBackgroundProcesses(packageName);
    }

    /**
     * The external cache folder of another app: this app's own, with the package name swapped
     */
    public static File getAppExternalCacheDir(String packageName) {
        Context ctx = MyApplication.getInstance();
        File externalCacheDir = ctx.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, and that null is
        // passed back to the caller.
        if (externalCacheDir == null) return null;
        // For example, .../Android/data/com.zentavio.iqvpnlight/cache with com.other.app becomes
        // .../Android/data/com.other.app/cache; replace swaps every place where this app's package
        // name appears in the path.
        return new File(externalCacheDir.getAbsolutePath().replace(ctx.getPackageName(), packageName));
    }

    public void freeAllAppsCache() {
        Context ctx = MyApplication.getInstance();
        for (ApplicationInfo app : ctx.getPackageManager().getInstalledApplications(0)) {
            // Skips this app itself, so only other packages lose their cache.
            if (!app.packageName.equals(ctx.getPackageName())) {
                // When storage is unmounted the folder is null, and deleteDir receives it
                // unchanged.
                MainActivity.deleteDir(getAppExternalCacheDir(app.packageName));
            }
        }
    }

    public String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.##");
        // Units are binary with at most two decimals and no trailing zeros: 1536 bytes gives 1.5
        // KB, 1073741824 gives 1 GB, and anything under 1024 is printed as a raw count with B.
        if (bytes >= 1073741824L) return format.format(bytes / 1073741824.0) + " GB";
        if (bytes >= 1048576L) return format.format(bytes / 1048576.0) + " MB";
        if (bytes >= 1024L) return format.format(bytes / 1024.0) + " KB";
        return bytes + " B";
    }

    public long getTotalExternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block count times block size gives total bytes, and both are long values, so large
        // volumes do not overflow.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public long TotalMemory() {
        return getTotalExternalMemorySize();
    }

    public long FreeMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public long BusyMemory() {
        // The two figures come from separate StatFs reads, so writes made between them can shift
        // the result slightly.
        return TotalMemory() - FreeMemory();
    }

    public void rotateImageviewFast(ImageView image) {
        rotate(image, 500);
    }

    public void rotateImageviewSlow(ImageView image) {
        rotate(image, 2000);
    }

    private void rotate(ImageView image, long duration) {
        // Pivots at 0.5 of the view's own width and height, so the image spins about its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        // A repeat count of 3 gives four turns in all: 2 s for the fast rotation and 8 s for the
        // slow one.
        rotate.setRepeatCount(3);
        rotate.setInterpolator(new LinearInterpolator());
        image.startAnimation(rotate);
    }

    /**
     * Distance in kilometres
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        // distanceBetween writes metres into results[0]; dividing by 1000 gives kilometres, so
        // 2500 m becomes 2.5.
        return results[0] / 1000.0;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        file.delete();
        // The result says whether the file is gone afterwards, so a path that never existed also
        // returns true.
        return !file.exists();
    }
}
