/*
 * Drives the app's main screen, which combines several features: a compass arrow pointing toward
 * the serving cell tower, junk, cache and RAM cleaning, a VPN-based internet booster with a
 * before/after response-time check, and a user-chosen background. onCreate must call findviews
 * first, because most later steps use objects it creates (mi, mp, prefs, booster, mlocation,
 * mydata); externlMemory then records the free storage and RAM baselines that showMemory later
 * compares against. The tower path runs locationManager, cheakInternet, getTowerLocation,
 * jsonParsing and showTowerDistance, which fills destinationObj for onSensorChanged to steer the
 * compass image. The cleaning path runs startScan's scan callbacks into clearAll, then showMemory
 * and dialogshowmemory. The junkfiles, fileList and isCleanunkfile/isBoost state is shared across
 * these steps for the activity's lifetime.
 */
package com.zentavio.iqvpnlight.View;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zentavio.iqvpnlight.Pojo.LatLongPojo;
import com.zentavio.iqvpnlight.Pojo.ProcessInfoCustomPojo;
import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.cleanerservice.IScanCallback;
import com.zentavio.iqvpnlight.cleanerservice.JunkGroup;
import com.zentavio.iqvpnlight.cleanerservice.JunkInfo;
import com.zentavio.iqvpnlight.cleanerservice.OverallScanTask;
import com.zentavio.iqvpnlight.cleanerservice.ProcessScanTask;
import com.zentavio.iqvpnlight.cleanerservice.SysCacheScanTask;
import com.zentavio.iqvpnlight.constants.Constants;
import com.zentavio.iqvpnlight.listAdapter.GridViewAdapter;
import com.zentavio.iqvpnlight.services.UploadServices;
import com.zentavio.iqvpnlight.util.Compass;
import com.zentavio.iqvpnlight.util.CoustomButton;
import com.zentavio.iqvpnlight.util.CoustomTextView;
import com.zentavio.iqvpnlight.util.DetailMapFragment;
import com.zentavio.iqvpnlight.util.FlipAnimation;
import com.zentavio.iqvpnlight.util.FlipAnimationListener;
import com.zentavio.iqvpnlight.util.GPSTracker;
import com.zentavio.iqvpnlight.util.Interface;
import com.zentavio.iqvpnlight.util.MyApplication;
import com.zentavio.iqvpnlight.util.MyVpnService;
import com.zentavio.iqvpnlight.util.ServiceGenerator;
import com.zentavio.iqvpnlight.util.UserSharedPrefrences;
import com.zentavio.iqvpnlight.util.Util;
import com.ram.speed.booster.RAMBooster;
import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements Compass.CompassAssistantListener, SensorEventListener, GridViewAdapter.ItemClickListener {
    /**
     * Static handle to the most recently created instance; onCreate assigns it and getInstance
     * returns it.
     */
    private static MainActivity sInstance;
    private LocationManager locManager;
    private SensorManager mSensorManager;
    private Sensor compass;
    /**
     * Start angle of the next RotateAnimation in onNewDegreesToNorth. It is updated after each
     * animation so the next one continues from the last heading instead of jumping back to 0.
     */
    private float currentDegree = 0f;
    private GPSTracker currentLocation;
    private Compass CompassAssistant;

    private ImageView image;
    private Button btPushButton,openMapLocation;
    private ImageView ivTwiter, ivInstagram;
    private ImageView backgroundImage;
    private TextView tvShowTowerDistanse;
    /**
     * Countdown created by startTimer; its onFinish restarts this same object, so the timer
     * repeats for as long as the activity lives.
     */
    private CountDownTimer countDownTimer;
    /**
     * Timer thread that drives the rotating titles; onDestroy cancels it so no further updates are
     * posted to a destroyed activity.
     */
    private Timer titleTimer;


    private Button timer;
    private LinearLayout svMainLayout;
    private FrameLayout counterFrame;
    FrameLayout frCountener;
    private LinearLayout lpLivebackground;



    /**
     * Byte count passed to the freeStorageAndNotify call in mClearCache. Requesting Long.MAX_VALUE
     * asks the system to free as much cache space as it can.
     */
    private static final long CACHE_APP = Long.MAX_VALUE;

    private CoustomTextView tvGsmDirection;
    private CoustomTextView tvStringDistance;
    private CoustomTextView tvLiveBackground;

    private CoustomTextView tvCopyRight;
    private ArrayList<Integer> mydata;
    private RecyclerView recyclerView;
    private GridViewAdapter adapter;
    SharedPreferences prefs;
    /**
     * Receives foundBytes from the booster's clean listener, cast to int, so a value above
     * Integer.MAX_VALUE wraps around.
     */
    private int CleanafterDScan;
    ProgressDialog pdLoading;
    private VideoView mvideoview;
    private ArrayList<String> titles;
    /**
     * Selects which CheckNetworkSpeed sample is being taken: true stores the next result as the
     * "before" baseline, false stores it as the "after" value and compares the two. findviews sets
     * it to false when the VPN service is already running.
     */
    private boolean isfist = true;
    private long responseSpeedBeforeDNSchange;
    private long responseSpeedAfterDNSchange;
    private boolean isclean = false;
    private CoustomTextView titleTextview;
    /**
     * Index into titles of the next title that updateTitle shows; it wraps to 0 after the last
     * entry.
     */
    private int titleIndex = 0;
    ArrayList<File> tempfile = new ArrayList<>();
    UserSharedPrefrences sharedPrefrences;
    /**
     * Set to true on the first auto-boost tap and never reset in this class, so later taps within
     * the same activity instance only show a toast.
     */
    private boolean isBoost = false;
    /**
     * Guards the junk-cleaning sequence in the same way as isBoost. The click handler and the
     * accessibility-settings return path in onActivityResult both set it, so cleaning runs at most
     * once per activity instance.
     */
    private boolean isCleanunkfile = false;
    private RAMBooster booster;
    private CoustomButton btReamovejunkfile;
    private Button btAutoBooster;
    private LinearLayout bt_DolingoEqulizer;
    private LinearLayout btDolingoFansSupport;
    /**
     * Static so it can be reached without an activity reference; changeButtonColor sets its
     * background from the shared MediaPlayer state.
     */
    public static Button btOnOff;
    /**
     * Read before cleaning on Android N and later, and again when returning from accessibility
     * settings (request 505). This class never assigns it.
     */
    public static boolean isAccessible;
    /**
     * Static player shared by every instance of this activity; findviews creates it only when it
     * is still null.
     */
    public static MediaPlayer mp;
    private ActivityManager am;
    /**
     * Single MemoryInfo that externlMemory, showAvailableMemory and showAvailableRam each refill
     * through getMemoryInfo. It is created in findviews, so findviews must run before any of them.
     */
    ActivityManager.MemoryInfo mi;
    /**
     * Collects the JunkInfo results of ProcessScanTask and SysCacheScanTask. clearAll then kills
     * each entry's package and deletes each entry's name as a file path. Nothing clears the list,
     * so entries from earlier scans remain.
     */
    private ArrayList<JunkInfo> junkfiles;
    private long availableMegs;
    /**
     * Free external storage in bytes, recorded by externlMemory at startup; showMemory subtracts
     * it from the current value to estimate how much space was freed.
     */
    private long freespace;
    private ImageView rotation;
    /**
     * Available RAM in MB at startup, recorded by externlMemory; showAvailableMemory subtracts it
     * from the current value.
     */
    private int scanRam;
    private Button btInternetBooster;
    private DonutProgress internetProgress;
    private Handler handler;
    private Animation rotateAnim;
    /**
     * Filled by getrunningService with one entry per running service process other than this app.
     */
    ArrayList<ProcessInfoCustomPojo> newList ;
    private ImageView autoRotateImage;
    private int cleanram;
    private int per;
    private int totalram;
   private  Intent intent;
    Intent start;
    private InterstitialAd mInterstitialAd;
    /**
     * Created lazily by mClearCache on first use and then reused for later cache-clearing
     * requests.
     */
    private CachePackageDataObserver mClearCacheObserver;
    private WifiManager mWifiManager;
    boolean onback = false;
    private HashMap<Integer, JunkGroup> mJunkGroups = new HashMap<>();
    /**
     * Files matched by getFile during the storage sweep. The contains check in getFile keeps each
     * File at most once, and the list keeps growing across sweeps.
     */
    private ArrayList<File> fileList = new ArrayList<>();




    /**
     * The call order matters. findviews creates the objects the later calls use; externlMemory
     * must record its baselines before any cleaning; setGridView must fill mydata before
     * onResume's setActivityBackground indexes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sInstance = this;
        findviews();
        // When online, this takes the first response-time sample and loads the interstitial ad.
        firstCallMethod();
        changeButtonColor();
        addTitle();
        callAfterfiveSec();
        setOnclick(this);
        // Records the storage and RAM baselines now, so that later cleaning reports measure the
        // change since the activity started.
        externlMemory();
        setGridView();
        checkLocation();
        checkRunTimePermission();
        Util.requestPermissionForClearCache(this);
        // Needs mlocation from findviews; when a location fix exists, this starts the cell-tower
        // lookup.
        locationManager();
        cacheSize();


    }

    /**
     * Returns whichever instance last ran onCreate; it is null before the first onCreate.
     */
    public static MainActivity getInstance() {
        return sInstance;
    }

    private void cacheSize() {
    }


    /**
     * When a network is available, runs the first CheckNetworkSpeed, which becomes the baseline
     * while isfist is true, and starts loading the interstitial. Otherwise it only shows the
     * "internet not available" toast.
     */
    public void firstCallMethod() {

        if (Util.getInstance().isNetworkAvailable(MainActivity.this)) {
                checkSpeed();
            startAdsView();

        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.getInstance().showTost(MainActivity.this, MainActivity.this.getResources().getString(R.string.internet_is_not_available));

                }
            });

        }
    }

    /**
     * Network gate in front of getTowerLocation; without a connection the cell-location request is
     * never made and only a toast appears.
     */
    public void cheakInternet() {
        if (Util.getInstance().isNetworkAvailable(MainActivity.this)) {
            getTowerLocation();

        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.getInstance().showTost(MainActivity.this, MainActivity.this.getResources().getString(R.string.internet_is_not_available));

                }
            });

        }
    }

    /**
     * Builds the seven rotating titles; the order added here is the order updateTitle displays
     * them.
     */
    public void addTitle() {
        titles = new ArrayList<>();
        titles.add(Constants.DOLINGO_NOT_JUST_A_BOOSTER);
        titles.add(Constants.IT_IS_RECOMMENDED);
        titles.add(Constants.DOLINGO_JUST_MAKING_YOUR_LIFE_BETTER);
        titles.add(Constants.Manual_booster_will_give);
        titles.add(Constants.Click_on_map);
        titles.add(Constants.Use_dolingo);
        titles.add(Constants.Find_dirction);


    }

    /**
     * Flips the title view from 0 to 90 degrees about its centre over 2 seconds, accelerating
     * toward the end. FlipAnimationListener receives the view and the title at titleIndex. When
     * the view has not been laid out yet, its width and height are 0, so the pivot falls on its
     * top-left corner.
     */
    public void updateTitle() {


        float centerX = titleTextview.getWidth() / 2.0f;
        float centerY = titleTextview.getHeight() / 2.0f;
        FlipAnimation flipAnimation = new FlipAnimation(0.0f, 90.0f, centerX, centerY);
        flipAnimation.setDuration(2000);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setAnimationListener(new FlipAnimationListener(titleTextview, titles.get(titleIndex)));
        titleTextview.startAnimation(flipAnimation);
        // Advances and wraps the index: with seven titles, index 6 is shown and the counter then
        // returns to 0.
        titleIndex++;
        if (titleIndex == titles.size()) titleIndex = 0;

    }

    /**
     * Schedules a title change immediately and then every 9000 ms on a Timer thread. Each run is
     * posted through a Handler created here on the main thread, because updateTitle touches views
     * and must run on the UI thread.
     */
    public void callAfterfiveSec() {
        final Handler handler = new Handler();
        titleTimer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Exceptions from updateTitle are swallowed, so a failed animation does
                        // not crash the UI thread and later titles keep appearing.
                        try {
                            updateTitle();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        titleTimer.schedule(doAsynchronousTask, 0, 9000); //execute every 9000 ms
    }

    /**
     * Reads the current position from GPSTracker and copies it into mlocation, which the distance
     * calculation and compass bearing use. A latitude of exactly 0 is treated as "no fix", so the
     * tower lookup is skipped. Any exception from the lookup chain, such as a malformed operator
     * string, is caught and printed here. Tapping the compass image calls this method again to
     * retry.
     */
    public void locationManager() {

        currentLocation = new GPSTracker(this);
        if(currentLocation.getLatitude()!=0) {
            mlocation.setLatitude(currentLocation.getLatitude());
            mlocation.setLongitude(currentLocation.getLongitude());
            try {
                cheakInternet();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Red background while the shared MediaPlayer is playing, white otherwise; it relies on mp
     * having been created in findviews.
     */
    public void changeButtonColor() {

        if (mp.isPlaying()) btOnOff.setBackgroundResource(R.drawable.redbutton);

        else
            btOnOff.setBackgroundResource(R.drawable.white_button);
    }

    /**
     * context is the activity itself. Every click, scan and clean listener is registered here, so
     * this must run after findviews has assigned the views and the booster.
     */
    public void setOnclick(final Context context) {
        btPushButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // On press the button shrinks to 80% over 500 ms; on release it returns to full
                // size and then triggers the back action. Returning true consumes the whole
                // gesture, so no separate click event is delivered.
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:


                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(btPushButton, "scaleX", 0.8f);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(btPushButton, "scaleY", 0.8f);
                        scaleDownX.setDuration(500);
                        scaleDownY.setDuration(500);

                        AnimatorSet scaleDown = new AnimatorSet();
                        scaleDown.play(scaleDownX).with(scaleDownY);

                        scaleDown.start();
                        break;


                    case MotionEvent.ACTION_UP:


                        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(btPushButton, "scaleX", 1f);
                        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(btPushButton, "scaleY", 1f);
                        scaleDownX2.setDuration(500);
                        scaleDownY2.setDuration(500);

                        AnimatorSet scaleDown2 = new AnimatorSet();
                        scaleDown2.play(scaleDownX2).with(scaleDownY2);

                        scaleDown2.start();
                        onBackPressed();


                        break;
                }

                return true;
            }
        });


        svMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int imageValue = prefs.getInt("imagename", 0);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationManager();


            }
        });

        // Toggles the VPN booster only when a network is available, and spins the rotation image
        // as feedback.
        btInternetBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.getInstance().isNetworkAvailable(context)) {
                    toggleInternetBooster();

                    Util.getInstance().rotateImageviewFast(rotation);
                } else
                    Util.getInstance().showTost(context, "  Internet is not available   ");

            }
        });


        btDolingoFansSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://fans.example/booster/");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);


            }
        });


        bt_DolingoEqulizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests microphone permission with request code 1, whose result
                // onRequestPermissionsResult does not act on; tapping again after a grant does
                // nothing more.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }


            }
        });


        // Junk cleaning. On Android N and later it runs only if isAccessible is set; otherwise it
        // shows the dialog leading to accessibility settings. Below N it deletes other apps'
        // external caches with rm instead of clearALLCache. Both paths also start a booster scan,
        // the startScan progress flow and the external-storage sweep in cleanMemory.
        btReamovejunkfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                    if (isAccessible) {
                        if (!isCleanunkfile) {

                            isCleanunkfile = true;
                            // The scan listener registered below calls startClean as soon as this
                            // scan finishes, so this call results in both a scan and a RAM clean.
                            booster.startScan(true);
                            startScan();
                            clearALLCache();
                            new cleanMemory().execute();

                        } else
                            Toast.makeText(MainActivity.this, R.string.already_clean, Toast.LENGTH_LONG).show();


                    } else customDialog(MainActivity.this);

                } else {

                    if (!isCleanunkfile) {

                        isCleanunkfile = true;
                        booster.startScan(true);
                        startScan();
                        cleanCacheUsingRoot();
                        new cleanMemory().execute();

                    } else
                        Toast.makeText(MainActivity.this, R.string.already_clean, Toast.LENGTH_LONG).show();

                }


            }
        });



        // Auto boost runs once per activity instance. AsyncCaller shows its own progress dialog,
        // scans, kills background processes and then reports through showMemory. The slow image
        // rotation starts immediately as feedback.
        btAutoBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBoost) {

                    isBoost = true;
                    Util.getInstance().rotateImageviewSlow(autoRotateImage);

                    new AsyncCaller().execute();
                    booster.startScan(true);
                } else
                    Toast.makeText(MainActivity.this, R.string.already_boost, Toast.LENGTH_LONG).show();


            }
        });


        // Only onFinished does anything: it stores the reported byte count in CleanafterDScan.
        booster.setCleanListener(new CleanListener() {
            @Override
            public void onStarted() {


            }

            @Override
            public void onFinished(long foundBytes, long elapsedTime) {

                CleanafterDScan = (int) foundBytes;

            }
        });



        // Every completed scan logs the process names it found and immediately starts a clean, so
        // each startScan(true) call in this class leads to a clean.
        booster.setScanListener(new ScanListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(long foundBytes, long elapsedTime, List<ProcessInfo> processes) {
                for (int i = 0; i < processes.size(); i++) {
                    Log.e(">>>>>.", processes.get(i).getProcessName());
                }

                booster.startClean();
            }
        });


        // Opens a geo: intent whose query is empty. setPackage restricts it to one maps
        // application, so no other app can handle it.
        openMapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("geo:0,0?q="));
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);




            }
        });


        ivTwiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://social.example/profile");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);


            }
        });
        ivInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://photos.example/download/?r=0000000000");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);

            }
        });


    }


    /**
     * Used below Android N. For every installed application it creates a package context to locate
     * that app's external cache directories (all of them from KitKat on, one before that) and
     * removes each one with rm -rf as a separate process. The process runs with this app's own
     * permissions. A null cache directory makes getAbsolutePath throw; the inner catch logs it and
     * moves to the next directory.
     */
    public void cleanCacheUsingRoot() {

        List<ApplicationInfo> appList = getPackageManager().getInstalledApplications(0); // Get all applications installed on the device
        for (ApplicationInfo appInfo : appList)
        {
            try
            {
                // Retrieve external cache dirs; all of them from API level 19 on
                Context appContext = createPackageContext(appInfo.packageName, 0);
                List<File> fileList = new ArrayList<>();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    Collections.addAll(fileList, appContext.getExternalCacheDirs());
                else {
                    fileList.add(appContext.getExternalCacheDir());
                }

                // For each file found in previous step, run rm -rf with the absolute path of the file
                // as an argument of its own (path of file api dependent)
                for(File cacheDir : fileList)
                {
                    try
                    {
                        runShellCommand("rm", "-rf", cacheDir.getAbsolutePath());
                    }
                    catch (Exception ex)
                    {
                        Log.e(">>>>",""+ex);
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.e(">>>>>",""+e);
            }
        }
    }
    /**
     * Passing the command as an argument array means a path containing spaces stays a single
     * argument and no shell interprets it. waitFor blocks the calling thread until the process
     * exits; here the caller is the click handler on the UI thread.
     */
    private void runShellCommand(String... command) throws Exception
    {
        // Run command and wait for it to finish
        Runtime.getRuntime().exec(command).waitFor();

    }


    /**
     * Background sweep of the whole external storage tree through getFile.
     */
    private class cleanMemory extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Void doInBackground(Void... params) {
            //this method will be running in background thread
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The returned list is ignored here; the matched files are deleted by runnables that
            // getFile posts to the UI thread.
            getFile(file2);




            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Combines freed storage and freed RAM into one MB figure. For example, if free storage grew
     * by 52,428,800 bytes (50 MB) and available RAM rose from 900 to 1,020 MB, the total is 50 +
     * 120 = 170 and the dialog shows "170 Mb". A total below 1, such as when storage shrank, is
     * shown as 0. The baselines are never refreshed, so repeated calls report the change since
     * onCreate.
     */
    public void showMemory(final String type) {

        long AfterCLean = (Util.getInstance().FreeMemory()) - freespace;
        Log.e("Mainmemory", "cleanExternalMemory       :" + AfterCLean);

        final int Totalclean = (int) (AfterCLean / (1024 * 1024)) + showAvailableMemory();
        final int finalTotalclean = Totalclean < 1 ? 0 : Totalclean;


        // Posting to the UI thread lets this method be called from any thread while the dialog is
        // still built on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAvailableRam(MainActivity.this, String.valueOf(finalTotalclean) + " Mb", type);

            }
        });


    }

    /**
     * Refills the shared MemoryInfo, derives used RAM as total minus available, and passes the
     * formatted strings to dialogshowmemory.
     */
    public void showAvailableRam(Context context, String releasedMemoryText, String type) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);

        /* Convert MemoryInfo to long containing available memory size in bytes */
        long availableMemory = mi.availMem;
        long totalMemory = mi.totalMem;
        long usedMemory = totalMemory - availableMemory;

        dialogshowmemory(releasedMemoryText, Util.getInstance().formatSize(usedMemory), Util.getInstance().formatSize(availableMemory), Util.getInstance().formatSize(totalMemory), type);

    }




    /**
     * Current available RAM in MB minus the startup baseline. For example, 1,073,741,824 bytes
     * available gives 1024 MB; with scanRam at 900 the result is 124. It also overwrites
     * availableMegs as a side effect.
     */
    private int showAvailableMemory() {

        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);
// convert to megabyte
        availableMegs = mi.availMem / 1048576L;

        return (int) availableMegs - scanRam;
    }



    /**
     * Logs total, used and free external storage, then stores the values showMemory compares
     * against: free storage in bytes and available RAM in whole MB. It is called once, from
     * onCreate.
     */
    public void externlMemory() {

        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);


        Log.e("mainActivity", " totalmemory:  " + Util.getInstance().formatSize(Util.getInstance().getTotalExternalMemorySize())
                + " \nusedMemory :   "
                + Util.getInstance().formatSize(Util.getInstance().BusyMemory())
                + " \nfreeMemory :  " + Util.getInstance().formatSize(Util.getInstance().FreeMemory()));


        freespace = Util.getInstance().FreeMemory();
        scanRam = (int) (mi.availMem / 1048576L);

    }

    /**
     * Runs on AsyncCaller's background thread. FLAG_SYSTEM has the value 1, so the "== 1" test is
     * true exactly when the system bit is set, and system apps are skipped. The app also skips its
     * own package so it does not kill itself.
     */
    public void killAllProcesses() {

        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        String myPackage = getApplicationContext().getPackageName();
        for (ApplicationInfo packageInfo : packages) {

            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;
            if (packageInfo.packageName.equals(myPackage))
                continue;

            Log.e("freespace", "myPackage" + packageInfo.packageName);
            am.killBackgroundProcesses(packageInfo.packageName);

        }


    }

    /**
     * Loads an interstitial once and reloads it each time one is closed, so a fresh ad is ready
     * for the next isLoaded check in startTimer's onFinish.
     */
    public void startAdsView() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.AdsUnitid);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

    }


    /**
     * Uses the same feature test as onResume, so the sensor listener and the Compass helper are
     * stopped only if they were started.
     */
    public void onPause() {
        super.onPause();
//also unregister sensor listeners
        if (toCheckIsCoumpassPresent()) {
            mSensorManager.unregisterListener(this);

            CompassAssistant.stop();
        }

    }

    public void onResume() {
        super.onResume();
        // Reapplies the saved background on every resume, including the first one, after onCreate
        // has filled mydata.
        setActivityBackground();

        // A new Compass helper is created on each resume, and onPause stops it. The orientation
        // sensor feeds onSensorChanged at UI rate, while the helper feeds onNewDegreesToNorth.
        if (toCheckIsCoumpassPresent()) {
            CompassAssistant = new Compass(this);
            CompassAssistant.addListener(this);
            CompassAssistant.start();
            mSensorManager.registerListener(this, compass, SensorManager.SENSOR_DELAY_UI);
        }

    }

    public void onDestroy() {
        super.onDestroy();
        titleTimer.cancel();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores false through setIsShow whenever the activity stops being visible; startTimer's
        // onFinish stores the same value.
        sharedPrefrences.setIsShow(false);


    }


    /**
     * Calls the hidden PackageManager method freeStorageAndNotify(long, IPackageDataObserver)
     * through reflection on the runtime class, asking to free CACHE_APP bytes with the observer as
     * the callback. If the platform has no such method, getMethod throws and the outer catch logs
     * it; failures during the invocation are printed by the inner catches.
     */
    public void mClearCache() {
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        PackageManager packageManager = getPackageManager();
        try {
            Method mFreeStorageAndNotify = packageManager.getClass().getMethod("freeStorageAndNotify", new Class[]{
                    Long.TYPE, IPackageDataObserver.class});
            try {
                mFreeStorageAndNotify.invoke(packageManager, CACHE_APP, mClearCacheObserver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("MainAvtivity", "excp  :" + e);
        }
    }

    /**
     * Binder callback object required by freeStorageAndNotify; the completion result is ignored.
     */
    public static class CachePackageDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {

        }


    }


    /**
     * Animates the compass image from the previous heading to the new one around its own centre in
     * 210 ms. setFillAfter keeps the final angle after the animation ends. The animation is
     * started through runOnUiThread so the view is touched only on the main thread.
     */
    @Override
    public void onNewDegreesToNorth(float degrees) {

        RotateAnimation ra = new RotateAnimation(currentDegree, degrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(210);
        ra.setFillAfter(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               image.startAnimation(ra);
            }
        });

        currentDegree = degrees;

    }

    @Override
    public void onNewSmoothedDegreesToNorth(float degrees) {

    }

    @Override
    public void onCompassStarted() {

    }

    @Override
    public void onCompassStopped() {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Returns without doing anything unless fine or coarse location permission is granted, because
     * reading the cell location needs one of them. The operator string is the mobile country code
     * followed by the network code; for example, "310260" splits into MCC 310 and MNC 260. A
     * too-short string or a null cell location throws here, and the try block in locationManager
     * catches it.
     */
    public void getTowerLocation() {


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
        String networkOperator = telephonyManager.getNetworkOperator();

        // The lookup happens only when a SIM is present; otherwise the user gets a "GSM network
        // not available" toast.
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            if (networkOperator != null) {
                String mcc = networkOperator.substring(0, 3);
                String mnc = networkOperator.substring(3);
                mobileCountryCode = Integer.parseInt(mcc);
                mobileNetworkCode = Integer.parseInt(mnc);
                cellId = loc.getCid();
                locationAreaCode = loc.getLac();
                Log.e("main", "mcc" + mcc + "\nmnc" + mnc + "\n cellId" + cellId + "\nlocationAreaCode" + locationAreaCode);
                jsonParsing();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.getInstance().showTost(MainActivity.this, "   GSM Network Not Available    ");

                }
            });

        }


    }


    /**
     * The four cell identifiers filled by getTowerLocation and sent as query values by
     * jsonParsing.
     */
    private int mobileCountryCode;
    private int mobileNetworkCode;
    private int cellId;
    private int locationAreaCode;



    /**
     * Sends the cell identifiers through Retrofit asynchronously; the callback arrives on the main
     * thread, so views can be updated directly. A null body or a result of "404" shows "not
     * found". Otherwise the tower coordinates become destinationObj and the distance from
     * mlocation is displayed. Any parse or null error inside is swallowed, so the distance text
     * simply stays unchanged.
     */
    public void jsonParsing() {

        Interface client = ServiceGenerator.createService(Interface.class);
        Call<LatLongPojo> call = client.getCellLocation(4, "open", mobileCountryCode, mobileNetworkCode, locationAreaCode, cellId);
        call.enqueue(new retrofit2.Callback<LatLongPojo>() {
            @Override
            public void onResponse(Call<LatLongPojo> call, Response<LatLongPojo> response) {
                LatLongPojo latLongPojo = response.body();
                Log.e(">>....", "" + latLongPojo);

                try {
                    if (latLongPojo == null || latLongPojo.getResult().equals("404")) {
                        Util.getInstance().showTost(MainActivity.this, "   Tower  Location not found   ");
                    } else {

                        double lat = Double.parseDouble(latLongPojo.getData().getLat());
                        double lon = Double.parseDouble(latLongPojo.getData().getLon());
                        destinationObj.setLatitude(lat);
                        destinationObj.setLongitude(lon);

                        Double distanse = Util.getInstance().distance(mlocation.getLatitude(), mlocation.getLongitude(), lat, lon);
                        showTowerDistance(distanse);

                        try {
                            // The reverse-geocoded address is only logged; if it cannot be
                            // resolved, the catch just logs the failure.
                            String address = getAddressFromLoatlong(lat, lon);
                            Log.e(">>>>>>", address);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(">>>>>>", "exp" + e);

                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<LatLongPojo> call, Throwable t) {
                // Network failures are only logged, so the distance text and the compass target
                // keep their previous values.
                Log.e(">>..", "error");
            }
        });

    }

    /**
     * Treats the value as kilometres. With at least one whole kilometre it shows up to three
     * decimals, e.g. 2.3456 becomes "2.346 KM "; below 1 it converts to metres with one decimal,
     * e.g. 0.42 becomes "420 M". intValue truncates, so 0.999 still takes the metre branch.
     */
    public void showTowerDistance(Double distanse) {

        if (distanse.intValue() > 0) {
            String distKm = new DecimalFormat("###.### KM ").format(distanse);
            tvShowTowerDistanse.setText(distKm);

        } else {
            double distMeter = distanse * 1000;
            String distM = new DecimalFormat("###.# M").format(distMeter);
            tvShowTowerDistanse.setText(distM);

        }


    }


    /**
     * Compass target. It is created at 0,0 in findviews and replaced by the tower coordinates when
     * jsonParsing succeeds, so before that the arrow points toward 0,0.
     */
    private Location destinationObj;
    private Location mlocation;


    /**
     * values[0] of the orientation sensor is the magnetic azimuth in degrees. Subtracting the
     * declination gives a true-north heading, which is compared with the true bearing to the
     * tower. The altitude passed to GeomagneticField is whatever mlocation holds, 0 unless it has
     * been set.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (mlocation == null)
            return;

        float heading = sensorEvent.values[0];

        GeomagneticField geoField = new GeomagneticField((float) mlocation.getLatitude(),
                (float) mlocation.getLongitude(),
                (float) mlocation.getAltitude(),
                System.currentTimeMillis());

        heading -= geoField.getDeclination();
        // bearingTo returns -180..180; negative values are shifted into 0..360, e.g. -30 becomes
        // 330.
        float bearing = mlocation.bearingTo(destinationObj);
        // Compute a positive bearing from local north
        if (bearing < 0) {
            bearing += 360;
        }

// Compute a bisecting bearing between compass heading and bearing to location
        float direction = (bearing - heading);

        // Compute a positive bearing from local north
        if (direction < 0) {
            // Example: bearing 330 with heading 350 gives -20, which becomes 340, so the arrow is
            // drawn turned 340 degrees clockwise.
            direction += 360;
        }


        // Rebuilds a rotated bitmap on every sensor event, on top of any animation started by
        // onNewDegreesToNorth on the same view.
        rotateImageView(image, R.drawable.compass_roundimage, direction);


    }

    /**
     * Asks the Geocoder for at most one result and returns its first address line. An empty result
     * list throws IndexOutOfBoundsException, which the surrounding catch in jsonParsing absorbs.
     */
    public String getAddressFromLoatlong(double lattitude, double longitude) throws IOException {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = geocoder.getFromLocation(lattitude, longitude, 1); // Here 1 represent max location result to returned

        return addresses.get(0).getAddressLine(0);
    }


    /**
     * Decodes the drawable again on each call and rotates it. Bitmap.createBitmap with a matrix
     * sizes the result to the rotated bounds and shifts it to the origin, so the chosen pivot
     * changes nothing and the bitmap grows for angles that are not multiples of 90 (a square of
     * side s is about 1.41s wide at 45 degrees). CENTER shows it unscaled in the middle of the
     * view.
     */
    private void rotateImageView(ImageView imageView, int drawable, float rotate) {

        Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), drawable);

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate % 360, width, height);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
        BitmapDrawable bmd = new BitmapDrawable(getResources(), rotatedBitmap);

        imageView.setImageDrawable(bmd);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

    }

    /**
     * VpnService-style consent check: prepare returns an intent when the user still has to
     * approve, and null when approval already exists. In the null case onActivityResult is called
     * directly with RESULT_OK. isWorking is checked before anything starts, so it reflects the
     * state before this toggle; either request code leads onActivityResult to start MyVpnService.
     * Each toggle also takes a speed sample, alternating between baseline and comparison through
     * isfist.
     */
    public void chekNetwork() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, UnknownHostException {

        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Log.e("myNetworkType: ", networkInfo.getTypeName());

        final Intent intent = MyVpnService.prepare(this);

        if (isWorking()) {
            Log.e("MainActivity", " service is active");

            if (intent != null)
                startActivityForResult(intent, 2);
            else
                onActivityResult(2, RESULT_OK, null);

            btInternetBooster.setBackgroundResource(R.drawable.roundedbutton);

            checkSpeed();

        } else {
            Log.e("MainActivity", " service not active");

            if (intent != null)
                startActivityForResult(intent, 1);
            else
                onActivityResult(1, RESULT_OK, null);
            btInternetBooster.setBackgroundResource(R.drawable.roundbuttonred);

            checkSpeed();
        }


    }


    /**
     * Request codes 1 and 2 come from the VPN consent flow and start MyVpnService only on
     * RESULT_OK. Code 505 is the return from accessibility settings; the result code is ignored
     * and only isAccessible decides whether cleaning runs. Code 200 re-enters chekNetwork.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("MainActivity", "starting the service" + requestCode);

        if (resultCode == RESULT_OK && requestCode == 1) {
            intent = new Intent(MainActivity.this, MyVpnService.class);
            startService(intent);
            Log.i("MainActivity", "starting the service");
        }

        if (resultCode == RESULT_OK && requestCode == 2) {
            intent = new Intent(MainActivity.this, MyVpnService.class);
            startService(intent);

        }

        if (requestCode == 505 && isAccessible) {
            if (!isCleanunkfile) {
                isCleanunkfile = true;

                booster.startScan(true);
                startScan();
                // Unlike the click handler's Android N path, which calls clearALLCache, this path
                // clears caches through the reflective freeStorageAndNotify call.
                mClearCache();
                new cleanMemory().execute();

            } else
                Toast.makeText(this, R.string.already_clean, Toast.LENGTH_LONG).show();

        }
        if (requestCode == 200) {
            try {
                chekNetwork();

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks whether MyVpnService is running by comparing class names against every running
     * service the system reports.
     */
    public boolean isWorking() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyVpnService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Entry point for the booster button; the checked exceptions declared by chekNetwork are only
     * printed.
     */
    public void toggleInternetBooster() {
        try {
            chekNetwork();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

    }

    /**
     * A new task for each call, because an AsyncTask instance can run only once.
     */
    public void checkSpeed() {
        new CheckNetworkSpeed().execute();
    }

    private class StartTimer extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Measures how long opening and closing a connection to a fixed URL takes. The time is
     * measured even if the open fails, so a quick failure can count as a fast response.
     */
    private class CheckNetworkSpeed extends AsyncTask<Void, Void, Void> {
        long start;
        long elapsed;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            start = System.currentTimeMillis();
            URL myUrl = null;
            try {
                myUrl = new URL("http://www.google.com/");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                myUrl.openStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            elapsed = System.currentTimeMillis() - start;

            return null;
        }


        /**
         * Runs on the UI thread. The first sample becomes the baseline; the second is compared
         * with it as a percentage improvement, e.g. a 400 ms baseline and 300 ms after gives diff
         * 100 and 100 * 100 / 400 = 25%. Only a positive gain updates the donut, is saved under
         * "internetProgress" and is announced. The check for a baseline above 0 avoids dividing by
         * zero, and isfist is reset so the next sample starts a new pair.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (isfist) {

                responseSpeedBeforeDNSchange = elapsed;
                isfist = false;


            } else {


                responseSpeedAfterDNSchange = elapsed;
                long diff = responseSpeedBeforeDNSchange - responseSpeedAfterDNSchange;

                if (responseSpeedBeforeDNSchange > 0) {
                    int responseSpeedincress = (int) ((diff * 100) / responseSpeedBeforeDNSchange);
                    if (responseSpeedincress > 0) {

                        internetProgress.setProgress(responseSpeedincress);
                        SharedPreferences speedSP = getSharedPreferences("Data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = speedSP.edit();
                        editor.putInt("internetProgress", responseSpeedincress);
                        editor.apply();

                        Util.getInstance().showTost(MainActivity.this, "   Your Internet speed is increase " + responseSpeedincress + "%" + "   ");

                    }

                }
                isfist = true;
            }

        }
    }




    /**
     * Shows the shared progress dialog as non-cancelable and starts three scans. Only the
     * OverallScanTask callback leads to clearAll, which dismisses the dialog, so the dialog stays
     * up until that scan reports.
     */
    private void startScan() {
        pdLoading.setMessage("\tCleaning...");
        pdLoading.show();
        pdLoading.setCancelable(false);

        new ProcessScanTask(new IScanCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onProgress(JunkInfo junk) {
            }

            // Derives each scanned package's external cache path by replacing this app's package
            // name inside its own external cache path, e.g. .../Android/data/<this package>/cache
            // becomes .../Android/data/<scanned package>/cache, and deletes the directory if it
            // exists. When external storage is unavailable the own cache directory is null and
            // nothing is deleted.
            @Override
            public void onFinish(ArrayList<JunkInfo> processList) {

                junkfiles.addAll(processList);

                Context ctx = MyApplication.getInstance();

                File externalCacheDir = ctx.getExternalCacheDir();
                if (externalCacheDir == null) {
                    return;
                }
                for (int i = 0; i < processList.size(); i++) {
                    try {
                        String cacheDir = externalCacheDir.getAbsolutePath().replace(ctx.getPackageName(), processList.get(i).mPackageName);
                        File file = new File(cacheDir);
                        if (file.exists() && file.isDirectory()) {
                            Log.e("cachedir", "externalCache      :" + file);
                            deleteDir(file);

                        }
                    } catch (Exception e) {
                    }

                }

            }
        }).execute();

        new SysCacheScanTask(new IScanCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onProgress(JunkInfo junk) {

            }

            @Override
            public void onFinish(ArrayList<JunkInfo> processList) {

                Context ctx = MyApplication.getInstance();

                File externalCacheDir = ctx.getExternalCacheDir();

                junkfiles.addAll(processList);
                if (externalCacheDir == null) {
                    return;
                }
                // Two levels up from .../Android/data/<this package>/cache is .../Android/data, so
                // the background junk sweep covers every app's data folder there.
                deleteJunkInBackground(new File(new File(externalCacheDir.getParent()).getParent()));



                // Uses the children of the first result group; for each child package it kills the
                // app's processes and then deletes that package's external cache directory,
                // derived the same way as in the callback above.
                for (int i = 0; i < processList.get(0).mChildren.size(); i++) {
                    Util.killAppProcesses(processList.get(0).mChildren.get(i).mPackageName);
                    String cacheDir = externalCacheDir.getAbsolutePath().replace(ctx.getPackageName(), processList.get(0).mChildren.get(i).mPackageName);
                    File file3 = new File(cacheDir);
                    if (file3.exists() && file3.isDirectory()) {
                        Log.e("cachedir", "externalCache      :" + file3);
                        deleteDir(file3);

                    }


                }

            }
        }).execute();

        new OverallScanTask(new IScanCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onProgress(JunkInfo junk) {

            }

            // The end of this scan triggers the final step: killing processes, deleting files,
            // dismissing the dialog and showing the memory report.
            @Override
            public void onFinish(ArrayList<JunkInfo> processList) {
                Log.e(">>>>>>", " " + processList);
                clearAll();
            }
        }).execute();

    }

    /**
     * On a worker thread, kills the processes of every collected junk package except this app and
     * asks Util to free all app caches. It then switches to the UI thread to delete each entry's
     * name as a file path, dismiss the progress dialog and show the "Clean :" report.
     */
    private void clearAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String packageName = getApplicationContext().getPackageName();
                for (JunkInfo info : junkfiles) {
                    if (packageName.equals(info.mPackageName)) continue;

                    Util.killAppProcesses(info.mPackageName);
                }
                Util.getInstance().freeAllAppsCache();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {


                            if (junkfiles != null) {
                                for (int j = 0; j < junkfiles.size(); j++) {
                                    File file = new File(junkfiles.get(j).name);
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            System.out.println("file Deleted :");
                                        } else {
                                            System.out.println("file not Deleted :");
                                        }
                                    } else {
                                        System.out.print("not exist");

                                    }
                                }
                            }
                            pdLoading.dismiss();


                            try {
                                showMemory("Clean :");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        } catch (Exception e) {
                            // Already on the UI thread, so this dismiss runs at once; the report
                            // is still attempted so the user sees a result even after a deletion
                            // error.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pdLoading.dismiss();
                                }
                            });
                            try {
                                showMemory("Clean :");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }
                });

            }


        }).start();

    }


    /**
     * Switches the window to fullscreen, puts a DetailMapFragment into the counter frame and makes
     * the overlay texts black.
     */
    public void setBackground() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DetailMapFragment mapFragment = new DetailMapFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.counter_framame, mapFragment);
        fragmentTransaction.commit();

        tvGsmDirection.setTextColor(Color.BLACK);
        tvStringDistance.setTextColor(Color.BLACK);
        tvLiveBackground.setTextColor(Color.BLACK);
        tvShowTowerDistanse.setTextColor(Color.BLACK);
        tvCopyRight.setTextColor(Color.BLACK);

    }


    /**
     * Grid of four background choices, three per row. Position 3 holds the spaceship thumbnail,
     * and onItemClick and setActivityBackground play a looping video for it instead of showing a
     * drawable.
     */
    private void setGridView() {

        mydata.add(R.drawable.background_five);
        mydata.add(R.drawable.background_three);
        mydata.add(R.drawable.background_two);
        mydata.add(R.drawable.spaceship);


        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new GridViewAdapter(this, mydata);

        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Stops the parent from intercepting touches from the moment a gesture starts inside the
        // grid until it ends, so an enclosing scroll container cannot take the gesture. Each event
        // is still passed to the RecyclerView's own onTouchEvent, and returning true consumes it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Saves the chosen index and a "boolean" flag in the "Data" preferences; setActivityBackground
     * applies a saved choice only when this flag is true. The overlay texts turn white to stand
     * out on image and video backgrounds.
     */
    @Override
    public void onItemClick(View view, int position) {


        SharedPreferences sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putInt("imagename", position);
        sharedPreferencesEditor.putBoolean("boolean", true);
        sharedPreferencesEditor.apply();

        tvGsmDirection.setTextColor(Color.WHITE);
        tvStringDistance.setTextColor(Color.WHITE);
        tvLiveBackground.setTextColor(Color.WHITE);
        tvShowTowerDistanse.setTextColor(Color.WHITE);
        tvCopyRight.setTextColor(Color.WHITE);

        if (position == 3) {

            try {

                openMapLocation.setVisibility(View.GONE);
                counterFrame.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                mvideoview.setVisibility(View.VISIBLE);
                // Plays a video bundled as a raw resource; the completion listener restarts it, so
                // it loops without end.
                final Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.universevideo);
                mvideoview.setVideoURI(uri);
                mvideoview.start();

                mvideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mvideoview.start();
                    }
                });

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }


        } else {

            // For image choices the video is stopped and hidden, and Picasso loads the drawable
            // resource into the full-screen image view.
            Picasso.get().load(mydata.get(position)).into(backgroundImage);
            counterFrame.setVisibility(View.GONE);
            openMapLocation.setVisibility(View.GONE);
            mvideoview.setVisibility(View.GONE);
            mvideoview.stopPlayback();
            backgroundImage.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Restores the background saved by onItemClick. Nothing changes until a choice has been
     * stored; index 3 restarts the looping video, and any other index loads mydata's drawable at
     * that position.
     */
    public void setActivityBackground() {
        int imageIndex = prefs.getInt("imagename", 0);
        boolean isActivityInForeground = prefs.getBoolean("boolean", false);

        if (isActivityInForeground) {

            if (imageIndex == 3) {
                try {

                    counterFrame.setVisibility(View.GONE);
                    backgroundImage.setVisibility(View.GONE);
                    mvideoview.setVisibility(View.VISIBLE);
                    openMapLocation.setVisibility(View.GONE);

                    final Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.universevideo);
                    mvideoview.setVideoURI(uri);
                    mvideoview.start();

                    mvideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mvideoview.start();
                        }
                    });

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }


            } else {

                counterFrame.setVisibility(View.GONE);
                openMapLocation.setVisibility(View.GONE);
                mvideoview.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
                Picasso.get().load(mydata.get(imageIndex)).into(backgroundImage);

            }
        }

    }


    /**
     * Counts down two hours, ticking every 500 ms. For example, 5,025,000 ms left gives 1 h, 23
     * min, 45 s and displays "01:23:45". On finish it restarts the same countdown, stores false
     * through setIsShow and shows the interstitial if one is loaded.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(7200000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {

                final int seconds = (int) (millisUntilFinished / 1000) % 60;
                final int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                final int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);


                timer.setTextColor(Color.BLACK);
                timer.setText(twoDigitString(hours) + ":" + (twoDigitString(minutes)) + ":" + (twoDigitString(seconds)));
            }

            @Override
            public void onFinish() {

                countDownTimer.start();
                sharedPrefrences.setIsShow(false);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        }.start();
    }

    /**
     * Pads to two digits: 0 gives "00", 7 gives "07", and 42 stays "42".
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }


    /**
     * Zoom animations loaded in findviews.
     */
    Animation fadeOut, fadeIn;


    /**
     * Walks the tree depth-first. Directories ending in "LOST.Dir" are deleted (File.delete
     * removes only empty ones) and not entered; the match is case-sensitive, so "LOST.DIR" folders
     * are walked. Files whose names end in a listed suffix are recorded once in fileList, and
     * their deletion is posted to the UI thread. Unreadable directories list as null and are
     * skipped. The returned list is the shared field, so it also holds results from earlier
     * sweeps.
     */
    public ArrayList<File> getFile(File dir) {

        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (final File file : listFile) {
                if (file.isDirectory()) {


                    if (file.getName().endsWith("LOST.Dir")) {
                        file.delete();
                        continue;

                    } else {
                        getFile(file);

                    }

                } else {
                    Log.e("name", "" + file.getName());

                    // ".tmp.chk" needs its own test because such a name does not end in ".tmp".
                    if (file.getName().endsWith(".temp") || file.getName().endsWith(".tmp") || file.getName().endsWith(".log") ||
                            file.getName().endsWith(".apk") || file.getName().endsWith(".tmp.chk") || file.getName().endsWith(".cache")
                            || file.getName().endsWith("LOST.dir") || file.getName().endsWith("LOST.DIR")) {

                        if (!fileList.contains(file)) {
                            fileList.add(file);
                        }



                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                file.delete();
                            }
                        });


                    }


                }
            }
        }

        return fileList;
    }



    /**
     * Searches the methods declared directly on the runtime PackageManager class for the first one
     * named freeStorageAndNotify and calls it with Long.MAX_VALUE and a null observer. If that
     * method expects different arguments, invoke throws and the error is only logged. If no method
     * has that name, nothing happens.
     */
    public void clearc() {

        PackageManager pm = getPackageManager();
        Method[] clearCacheMethods = pm.getClass().getDeclaredMethods();
        for (Method clearCache : clearCacheMethods) {
            if (clearCache.getName().equals("freeStorageAndNotify")) {
                try {
                    clearCache.invoke(pm, Long.MAX_VALUE, null);
                } catch (Exception ex) {
                    Log.e(">>>>", "" + ex);
                }
                break;
            }
        }

    }


    /**
     * Checks four of the listed permissions; if any of them is missing, the whole array is
     * requested under code 1, whose result onRequestPermissionsResult does not act on.
     */
    private void checkRunTimePermission() {
        String[] permionArray = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CLEAR_APP_CACHE, android.Manifest.permission.DELETE_CACHE_FILES,
                android.Manifest.permission.DELETE_PACKAGES,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};


        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, permionArray, 1);
        }


    }

    /**
     * Code 3 only logs a grant. Codes 200 and Util.CLEAR_CACHE_PERMISSION_REQUEST show toasts
     * based on the first result. Because switch labels must be distinct compile-time constants,
     * Util.CLEAR_CACHE_PERMISSION_REQUEST cannot equal 1, 3 or 200.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                break;
            case 3:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(">>>", " permission was granted successfully");
                    return;
                }


                break;

            case 200:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }

                break;
            case Util.CLEAR_CACHE_PERMISSION_REQUEST:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }

                break;


            default:
                break;
        }
    }

    /**
     * Besides looking up views, this creates the state the rest of the class depends on: mi, the
     * shared MediaPlayer, the preference store, the booster, the sensor, and both Location
     * objects. counterFrame and frCountener are looked up with the same id.
     */
    private void findviews() {
        mi = new ActivityManager.MemoryInfo();
        if (mp == null) mp = new MediaPlayer();
        mvideoview=(VideoView) findViewById(R.id.videoview);
        mydata = new ArrayList<>();
        timer=(Button) findViewById(R.id.tv_timer);
        newList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvbackground);
        prefs = getSharedPreferences("Data", MODE_PRIVATE);
        openMapLocation=(Button) findViewById(R.id.openLocation);
        frCountener=(FrameLayout) findViewById(R.id.counter_framame);
        lpLivebackground =(LinearLayout) findViewById(R.id.ll_livebackground);
        backgroundImage=(ImageView) findViewById(R.id.backgroundImage);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        start = new Intent(this, UploadServices.class);
        sharedPrefrences=new UserSharedPrefrences(this);
        titleTextview = (CoustomTextView) findViewById(R.id.tv_titltTextView);
        junkfiles = new ArrayList<>();
        handler = new Handler();
        pdLoading = new ProgressDialog(this);
        autoRotateImage = (ImageView) findViewById(R.id.autoRotate_background);
        rotation = (ImageView) findViewById(R.id.rotate_background);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotationbutton);
        btPushButton = (Button) findViewById(R.id.bt_minimizebutton);
        internetProgress = (DonutProgress) findViewById(R.id.internet_progress);
        tvShowTowerDistanse = (TextView) findViewById(R.id.tv_ShowTowerDisstance);
        btInternetBooster = (Button) findViewById(R.id.bt_InternetBooster);
        ivTwiter = (ImageView) findViewById(R.id.iv_twiter);
        ivInstagram = (ImageView) findViewById(R.id.iv_instagram);
        btOnOff = (Button) findViewById(R.id.bt_onof);
        btDolingoFansSupport = (LinearLayout) findViewById(R.id.ll_fans_support);
        svMainLayout = (LinearLayout) findViewById(R.id.main_layout);

        image = (ImageView) findViewById(R.id.imageViewCompass);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor reports azimuth in values[0], which onSensorChanged treats as the
        // magnetic heading.
        compass = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // The provider strings only label these Location objects; the coordinates come from
        // GPSTracker and the tower lookup.
        destinationObj = new Location("network");
        mlocation = new Location("gps");

        am = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
        booster = new RAMBooster(this);
        btReamovejunkfile = (CoustomButton) findViewById(R.id.bt_toRemivejunkfile);
        btAutoBooster = (Button) findViewById(R.id.btautobooster);
        tvGsmDirection = (CoustomTextView) findViewById(R.id.tvGsmDirection);
        tvStringDistance = (CoustomTextView) findViewById(R.id.tv_stringDistance);
        tvLiveBackground = (CoustomTextView) findViewById(R.id.tv_liveBackground);
        tvCopyRight = (CoustomTextView) findViewById(R.id.tv_copyRight);
        bt_DolingoEqulizer = (LinearLayout) findViewById(R.id.lt_dolingoEqulizer);
        counterFrame=(FrameLayout) findViewById(R.id.counter_framame);

        // If the VPN service is already running, the button shows as red (on) and the saved
        // percentage is restored onto the donut. isfist becomes false, so firstCallMethod's check
        // is treated as a comparison; with no baseline yet (still 0) it only resets isfist to
        // true.
        if (isWorking()) {
            isfist = false;
            btInternetBooster.setBackgroundResource(R.drawable.roundbuttonred);
            SharedPreferences speedSP = getSharedPreferences("Data", MODE_PRIVATE);
            int isboosted = speedSP.getInt("internetProgress", 0);
            internetProgress.setProgress(isboosted);

        }

    }

    Dialog dialog;

    /**
     * Builds a non-cancelable, untitled dialog with a transparent background. The cleaned amount
     * and RAM values come from the caller; the storage values are read from Util at this moment.
     * Only the cancel button closes it. The field is replaced on each call.
     */
    public void dialogshowmemory(String clean, String useRam, String freeRam, String totalRam, String type) {

        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setContentView(R.layout.custom_dialog_toshowmemeory);

        final TextView tvClean = (TextView) dialog.findViewById(R.id.tv_Clean);
        final TextView tvUseRam = (TextView) dialog.findViewById(R.id.tv_UseRam);
        final TextView tvFreeRam = (TextView) dialog.findViewById(R.id.tv_FreeRam);
        final TextView tvTotalRam = (TextView) dialog.findViewById(R.id.tv_TotalRam);
        final TextView tvUseMemory = (TextView) dialog.findViewById(R.id.tv_UseMemory);
        final TextView tvFreeMemory = (TextView) dialog.findViewById(R.id.tv_FreeMemory);
        final TextView tvTotalMemory = (TextView) dialog.findViewById(R.id.tv_TotalMemory);
        final TextView typeText = (TextView) dialog.findViewById(R.id.tv_Type);

        final Button cancel = (Button) dialog.findViewById(R.id.bt_cancel);

        tvClean.setText(clean);
        tvUseRam.setText(useRam);
        tvFreeRam.setText(freeRam);
        tvTotalRam.setText(totalRam);
        typeText.setText(type);
        tvFreeMemory.setText(Util.getInstance().formatSize(Util.getInstance().FreeMemory()));
        tvTotalMemory.setText(Util.getInstance().formatSize(Util.getInstance().TotalMemory()));
        tvUseMemory.setText(Util.getInstance().formatSize(Util.getInstance().BusyMemory()));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks the package manager's declared compass feature, not the sensor object, to decide
     * whether to start or stop compass listening.
     */
    public boolean toCheckIsCoumpassPresent() {
        // tell us if a sensor is present. If it is present, THEN you can check its manufacturer
        PackageManager manager = getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
    }


    /**
     * If neither the GPS nor the network location provider is enabled, offers to open location
     * settings. An exception from isProviderEnabled counts as disabled.
     */
    public void checkLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.gps_network_not_enabled);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();

        }


    }

    /**
     * Directories are walked through deleteJunkInDirectory, which calls back into this method;
     * files are deleted only when isJunk matches. Directories themselves are never removed.
     */
    public void deleteJunk(File file) {


        if (file.isDirectory()) {

            deleteJunkInDirectory(file);

        } else if (isJunk(file.getPath())) {

            file.delete();
        }


    }

    /**
     * A path counts as junk if any category appears as a whole path segment or as the file's
     * extension. For example, "/sdcard/Android/data/x/cache/a.png" matches "/cache/",
     * "/sdcard/Download/r.log" matches ".log", and "/sdcard/DCIM/a.jpg" matches nothing. Matching
     * is case-sensitive, which is why "Cache" is listed separately.
     */
    public static boolean isJunk(String path) {

        final String[] categories = {"cache", "temp", "apk", "tmp", "log", "logs", "Cache"};

        for (String extension : categories) {

            if (path.contains("/" + extension + "/")) {
                Log.e(">>>>>", path);

                System.out.println("Its an cache");
                return true;


            } else {
                File file = new File(path);
                String fileExtension = file.getName();
                if (fileExtension.endsWith("." + extension)) {
                    Log.e(">>>>>", path);

                    System.out.println("Its an cache");
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Runs deleteJunk for the given root on a background thread through a local AsyncTask, so the
     * recursive walk stays off the UI thread.
     */
    public void deleteJunkInBackground(final File file) {


        class Asynccheck extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                deleteJunk(file);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        Asynccheck asynccheck = new Asynccheck();
        asynccheck.execute();
    }

    /**
     * Unlike deleteDir, a failure on one entry does not stop the walk; every child is visited.
     */
    public void deleteJunkInDirectory(File file) {


        File Files[] = file.listFiles();

        // Unreadable directories list as null
        if (Files == null) {
            return;
        }

        for (int i = 0; i < Files.length; i++) {

            deleteJunk(Files[i]);
        }

    }




    /**
     * For each non-system package, builds a package context with CONTEXT_IGNORE_SECURITY and
     * passes it to deleteCache, which tries to remove that app's internal cache directory using
     * this app's own file permissions. Failures for one package are printed and do not stop the
     * loop.
     */
    public void clearALLCache() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1
            ) {
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager())
                        .toString();
                try {
                    Context context = getApplicationContext().createPackageContext(packageInfo.packageName,
                            Context.CONTEXT_IGNORE_SECURITY);
                    deleteCache(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Any failure, including a null listing of an unreadable directory inside deleteDir, is
     * swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * rest in place. Null or non-existent paths return false. dir.list() returns null for a
     * directory that cannot be read, which makes the loop throw; the ProcessScanTask loop and
     * deleteCache catch this.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Explains the accessibility requirement. The turn-on button opens accessibility settings with
     * request code 505, so returning from there re-checks isAccessible in onActivityResult. The
     * second setBackgroundDrawable call replaces the rounded gradient, so only the transparent
     * background stays in effect.
     */
    public void customDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xFFF7F4F4);
        gradientDrawable.setCornerRadius(8F);
        dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        Button cancel = (Button) dialog.findViewById(R.id.bt_canceldialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button bt_turnONLoaction = (Button) dialog.findViewById(R.id.bt_turn_onLocation);

        bt_turnONLoaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 505);
                dialog.dismiss();
            }
        });


    }

    /**
     * Records pid, process name and PSS-based size for each running service and adds them to
     * newList, skipping this app's own process. getPackageInfo throws NameNotFoundException when
     * the process name is not a package name (for example "pkg:remote"), so such services are left
     * out.
     */
    public void getrunningService() {

        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        this.am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (this.am != null) {

            try {
                services = am.getRunningServices(Integer.MAX_VALUE);
            } catch (RuntimeException aRTEx) {
                aRTEx.printStackTrace();
                services = null;
            }

            if (services != null && services.size() != 0) {

                for (ActivityManager.RunningServiceInfo service : services) {

                    ProcessInfoCustomPojo model = new ProcessInfoCustomPojo();
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(service.process, PackageManager.GET_ACTIVITIES);
                        Log.e(">>>>>> System app", "    " + service.process);
                        Log.e(">>>>>> System app", "true");

                        model.setPid(service.pid);
                        if (getApplicationContext().getPackageName().equals(service.process))
                            continue;

                        model.setProcessName(service.process);
                        model.setSize(calculateMemoryUsage(service.pid));

                        newList.add(model);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }

    /**
     * Sums Dalvik, native and other PSS, which are reported in KB, and converts the total to
     * bytes. For example, 12,000 + 8,000 + 5,000 KB = 25,000 KB, returned as 25,600,000. The int
     * result overflows above about 2 GB.
     */
    public int calculateMemoryUsage(int pid) {
        int memory_usage = 0;
        Debug.MemoryInfo[] meminfo = am.getProcessMemoryInfo(new int[]{pid});
        for (Debug.MemoryInfo pidMemoryInfo : meminfo) {
            memory_usage += pidMemoryInfo.dalvikPss + pidMemoryInfo.nativePss + pidMemoryInfo.otherPss;
            Log.e(">>>>>>", "" + memory_usage);
        }
        return memory_usage * 1024;
    }

    /**
     * Unlike the "== 1" and "!= 1" tests elsewhere, this checks for any non-zero result of the
     * system-flag mask; since FLAG_SYSTEM is 1, the outcome is the same.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private Uri getUriFromMediaStore(int mImageID, Cursor imagecursor) {
        int columnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
        imagecursor.moveToPosition(mImageID);
        String apiUri = "file://" + imagecursor.getString(columnIndex);
        return Uri.parse(apiUri);
    }


    /**
     * Has its own progress dialog, separate from the activity's pdLoading, so a boost and a clean
     * can each show and dismiss their own. The scan and process kills run off the UI thread, and
     * the "Boost  :" report is shown on completion.
     */
    private class AsyncCaller extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdLoading = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread

            pdLoading.setMessage("\tCleaning...");
            pdLoading.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            //this method will be running in background thread
            booster.startScan(true);
            killAllProcesses();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdLoading.dismiss();
            //this method will be running on UI thread
            try {
                showMemory("Boost  :");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
