/*
 * Shows a full-screen launch screen: onCreate sets the window flags, inflates activity_splash,
 * sets the default Calligraphy font and calls showSplash, which pauses briefly on a new thread and
 * then swaps SplashFragment into R.id.frame. The activity finishes itself in onPause, so once
 * anything covers it, it does not come back. It also has a static helper that builds an
 * android.resource Uri from a resource id, and permission helpers. When permission results arrive,
 * it runs showSplash again for a grant if the network is available.
 */
package com.zentavio.iqvpnlight.View;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.fragment.SplashFragment;
import com.zentavio.iqvpnlight.util.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends AppCompatActivity {

    public static String TAG = "Cash";

    public SharedPreferences prefs;
    public static final String MY_PREFS_NAME = "Plex";
    /**
     * The splash fragment is placed in the fragment manager under this tag, so it can be found
     * again with findFragmentByTag.
     */
    static final String HOME_SPLASH_FRAGMENT_TAG = "HOME_SPLASH_FRAGMENT_TAG";

    public static boolean cleanEnabled = false;


    private static int SPLASH_TIME_OUT = 3000;
    Context mContext;
    /**
     * requestPermissions sends this request code, and onRequestPermissionsResult acts only on
     * results that carry it.
     */
    private final int PERMISSION_REQUEST_CODE = 111;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, so the no-title and fullscreen
        // settings come first; they apply only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        mContext = getApplicationContext();
        // Sets fonts/airbnb.ttf as Calligraphy's default font, with R.attr.fontPath as the
        // attribute a view can use to name another font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/airbnb.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        showSplash();
    }

    public void showSplash() {
        Thread splashScreenThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 100 ms on the new thread; the code in finally runs the fragment
                    // transaction whether the sleep finishes or is interrupted.
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    SplashFragment fragment = new SplashFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, SplashActivity.HOME_SPLASH_FRAGMENT_TAG);
                    // commitAllowingStateLoss commits even if the activity state was already
                    // saved, but the change is then not part of that saved state.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        };
        splashScreenThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because it finishes on every pause, the splash never resumes: going to another screen or
        // to the home screen ends it.
        finish();
    }

    public static final Uri getUriToDrawable(@NonNull Context context,
                                             @AnyRes int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId)
                + '/' + context.getResources().getResourceEntryName(drawableId));
        return imageUri;
    }

    /**
     * Each check helper asks ContextCompat whether one permission is already held and returns true
     * only for PERMISSION_GRANTED.
     */
    private boolean check_get_network() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.INTERNET);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean readExternalStorage() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean writeExternalStorage() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean accessCoarse_location() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean accessFineLocation() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean readPhoneState() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                android.Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean recordAudio() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean clearAppCache() {
        int result = ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.CLEAR_APP_CACHE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the storage, location, phone-state, audio and cache permissions together; INTERNET
     * is not in the list. The results come back under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(SplashActivity.this,
                new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CLEAR_APP_CACHE
                }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The length check in the condition stops the pass where i equals the length from
                // reading past the end. Each granted entry calls showSplash when the network is
                // available, so two grants start two splash threads.
                for (int i = 0; i <= grantResults.length; i++) {
                    if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        if (Util.getInstance().isNetworkAvailable(SplashActivity.this)) showSplash();
                }
                break;
        }
    }


}
