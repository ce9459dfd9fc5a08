/*
 * Robolectric tests of the Internet Booster button on the main screen. Once VPN consent is
 * granted, a tap starts MyVpnService, which configures the DNS servers from
 * R.array.vpn_dns_servers, and a second start command makes it stop itself. A tap while the
 * service is already running starts it again to take it down, and a tap with no network shows a
 * toast and starts nothing. The button's background drawable shows its state: roundbuttonred while
 * on and roundedbutton while off.
 */
package com.zentavio.iqvpnlight;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.util.MyVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InternetBoosterTest.ShadowVpnBuilder.class)
public class InternetBoosterTest {

    /**
     * The host's part: a phone's VpnService.Builder hands back the interface, Robolectric's gives null.
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        /**
         * Static so that the test can read, after the service has run, the DNS list that the last
         * establish call captured.
         */
        static List<String> dnsServers;
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // Reads the Builder's private mConfig.dnsServers by reflection, because the public
            // Builder has no getter for the DNS servers it was given.
            dnsServers = ReflectionHelpers.getField(ReflectionHelpers.getField(builder, "mConfig"), "dnsServers");
            // A read-only descriptor on a new temp file is enough to give a non-null interface, so
            // the service carries on as it would once connected.
            return ParcelFileDescriptor.open(File.createTempFile("vpn", "if"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static int background(View view) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, which
        // the tests compare with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapAfterConsentStartsVpnWhoseSecondStartTakesItDown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivityForResult() != null) ;
        View booster = main.findViewById(R.id.bt_InternetBooster);
        booster.performClick();
        // The button turns red at once, before the consent result comes back.
        assertEquals(R.drawable.roundbuttonred, background(booster));

        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        // Request code 1 is the one the activity uses for the VPN consent screen.
        assertEquals(1, consent.requestCode);
        // Delivering RESULT_OK to the activity is what queues the start of MyVpnService.
        shadow.receiveResult(consent.intent, Activity.RESULT_OK, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyVpnService.class.getName(), started.getComponent().getClassName());

        // startId 1 is the first start command, which sets the VPN up; the later command with
        // startId 2 is the second start, which stops the service.
        MyVpnService service = Robolectric.buildService(MyVpnService.class, started).create().startCommand(0, 1).get();
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.vpn_dns_servers)), ShadowVpnBuilder.dnsServers);
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.onStartCommand(started, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tapWhileRunningStartsItAgainToTakeItDown() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), MyVpnService.class);
        Context app = RuntimeEnvironment.getApplication();
        // Reports MyVpnService as running, so the screen opens with the button already red.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // A null result from prepare means consent is already given, so no consent screen is
        // needed.
        ShadowVpnService.setPrepareResult(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View booster = main.findViewById(R.id.bt_InternetBooster);
        assertEquals(R.drawable.roundbuttonred, background(booster));
        booster.performClick();
        // A tap while the service runs turns the button back to roundedbutton and sends one more
        // start to the running service.
        assertEquals(R.drawable.roundedbutton, background(booster));
        assertEquals(MyVpnService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tapWithoutNetworkSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the tap must stop before any service start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_InternetBooster).performClick();
        // The leading and trailing spaces are part of the exact toast text.
        assertEquals("  Internet is not available   ", ShadowToast.getTextOfLatestToast());
        // Null means no service start was queued.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
