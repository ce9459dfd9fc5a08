/*
 * Robolectric tests of MainActivity's screen: the tip banner, the background grid that picks a
 * picture or a video and keeps the choice, outbound links and the minimize button, the tips timer
 * ending on destroy, and the permission and location prompts at start. setUp registers Picasso's
 * content provider under this app's authority so Picasso can be used while the screen loads. start
 * builds the activity and idles the main looper, so work posted during setup has run before any
 * assertion.
 */
package com.zentavio.iqvpnlight;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zentavio.iqvpnlight.com.squareup.picasso");
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void bannerShowsTheTipsOneAfterAnother() {
        MainActivity main = start();
        TextView title = (TextView) main.findViewById(R.id.tv_titltTextView);
        // The first tip is already shown right after start.
        assertEquals(Constants.DOLINGO_NOT_JUST_A_BOOSTER, title.getText().toString());
        // the timer calls it every 9 s
        main.updateTitle();
        // The new title shows only after 3 s of main-looper time, so it changes after a delay and
        // not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Constants.IT_IS_RECOMMENDED, title.getText().toString());
    }

    @Test
    public void backgroundCellShowsPictureOrVideoAndIsKept() {
        MainActivity main = start();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rvbackground);
        // The grid offers four background choices.
        assertEquals(4, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.backgroundImage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.videoview).getVisibility());
        // The chosen position is stored as the int imagename in the Data preferences file.
        assertEquals(1, main.getSharedPreferences("Data", 0).getInt("imagename", -1));

        // Position 3 is a video, so the video view replaces the picture.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.backgroundImage).getVisibility());

        // shown again when the screen comes back
        MainActivity again = start();
        assertEquals(View.VISIBLE, again.findViewById(R.id.videoview).getVisibility());
        // The stored choice is read again on the new screen, and with the video showing,
        // counter_framame is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.counter_framame).getVisibility());
    }

    @Test
    public void linksOpenTheirPagesAndMinimizeGoesBack() {
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);
        int[] links = {R.id.iv_twiter, R.id.iv_instagram, R.id.ll_fans_support, R.id.openLocation};
        String[] pages = {"https://social.example/profile", "https://photos.example/download/?r=0000000000",
                "https://fans.example/booster/", "geo:0,0?q="};
        for (int i = 0; i < links.length; i++) {
            // Each tap must start a VIEW intent whose URI matches the entry at the same index in
            // pages.
            main.findViewById(links[i]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }

        View minimize = main.findViewById(R.id.bt_minimizebutton);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point inside the view, so its touch handling sees one
        // complete press.
        minimize.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        minimize.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // isFinishing being true shows the activity closed itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tipsTimerEndsWithTheScreen() throws InterruptedException {
        // Counts threads whose names start with Timer-, the default name java.util.Timer gives its
        // thread.
        long timers = timerThreads();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Destroying the screen must end the timer; the count drops back to the baseline once its
        // thread exits, so the test polls.
        Host.until("the tips timer ended", () -> timerThreads() == timers);
    }

    private static long timerThreads() {
        // Counts the live threads whose names start with Timer-.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void startAsksForTheOtherPermissionsWhenStorageIsGranted() {
        // With storage and cache permissions granted, the start asks only for the rest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CLEAR_APP_CACHE);
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        // Index 6 must be fine location, so the request holds at least seven permissions, sent
        // with request code 1.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[6]);
        assertEquals(1, request.requestCode);
    }

    @Test
    public void locationOffOffersSettingsAndRowsAskForPermissions() {
        // With both the GPS and network providers off, the screen treats location as off and shows
        // its prompt.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);

        // the start asks for the runtime permissions, clearing the cache last
        assertEquals(Manifest.permission.CLEAR_APP_CACHE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        while (shadow.getNextStartedActivity() != null) ;
        // The location prompt is an AppCompat AlertDialog whose positive button opens the location
        // settings.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, which starts the settings activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.getNextStartedActivity().getAction());

        // This row asks for RECORD_AUDIO with request code 1 before it opens anything.
        main.findViewById(R.id.lt_dolingoEqulizer).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertEquals(1, request.requestCode);
    }
}
