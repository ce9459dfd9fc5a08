/*
 * Tests the cell-tower distance and the compass needle on MainActivity. setUp starts
 * CellLocationServer on a free local port and points the cell.api.url property at it. It also
 * grants location permissions, makes the SIM ready, and sets the operator, the serving GSM cell
 * and a last GPS location north of a tower from cells.csv. Each test builds MainActivity and waits
 * for the distance text or a toast. tearDown stops the server and clears the property, so no test
 * reaches another test's server.
 */
package com.zentavio.iqvpnlight;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.iqvpnlight.View.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cellservice.CellLocationServer;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TowerFinderTest {
    // a cell of stubs/cellservice/cells.csv
    private static final double TOWER_LAT = 47.6097, TOWER_LON = -122.3331;
    private CellLocationServer server;
    private Application app;
    private TelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back for the URL.
        server = new CellLocationServer(0, "stubs/cellservice/cells.csv");
        System.setProperty("cell.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // An operator string is MCC followed by MNC, here 310 and 260; with lac 7033 and cid 17811
        // these must match a key in the server's table.
        shadowOf(telephony).setNetworkOperator("310260");
        servingCell(7033, 17811);
        // 0.0225 degrees of latitude at about 111.2 km per degree is about 2.50 km due north,
        // which the KM pattern below expects.
        phoneAt(TOWER_LAT + 0.0225, TOWER_LON);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cell.api.url");
    }

    private void servingCell(int lac, int cid) {
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(lac, cid);
        shadowOf(telephony).setCellLocation(cell);
    }

    /**
     * Only the last known GPS location is set; the longitude stays the tower's, so the distance is
     * purely north-south.
     */
    private void phoneAt(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void knownCellShowsDistanceInKmThenTapLooksAgainInMetres() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView distance = (TextView) main.findViewById(R.id.tv_ShowTowerDisstance);
        // The pattern needs the exact text, including the space after KM.
        Host.until("distance in KM", () -> distance.getText().toString().matches("2\\.5\\d* KM "));

        // 0.003 degrees is about 334 m, so the second lookup, started by tapping the needle image,
        // must switch to metres.
        phoneAt(TOWER_LAT + 0.003, TOWER_LON);
        main.findViewById(R.id.imageViewCompass).performClick();
        Host.until("distance in M", () -> distance.getText().toString().matches("33\\d(\\.\\d)? M"));
    }

    @Test
    public void unknownCellToastsNotFound() throws Exception {
        // Cell 1/2 has no line in the file, so the server answers with result 404, which the
        // screen is expected to show as this toast.
        servingCell(1, 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.until("not found toast", () -> "   Tower  Location not found   ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noSimToastsGsm() {
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Robolectric.buildActivity(MainActivity.class).setup();
        // There is no wait here: with the SIM absent, the toast is expected during setup itself.
        assertTrue("   GSM Network Not Available    ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void compassAndSensorTurnTheNeedle() {
        // Declares a compass and registers the accelerometer, magnetic and orientation sensors
        // before the activity starts, so that listeners it registers receive the events sent
        // below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView needle = (ImageView) main.findViewById(R.id.imageViewCompass);

        // Gravity lies straight along z, followed by one magnetic reading; after both, the needle
        // must carry a RotateAnimation.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build(), accelerometer);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{20, 0, -40}).build(), magnetic);
        assertTrue(needle.getAnimation() instanceof RotateAnimation);

        Object before = needle.getDrawable();
        // An orientation event with azimuth 45 must replace the needle's drawable with a different
        // object.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{45, 0, 0}).build(), orientation);
        assertNotSame(before, needle.getDrawable());
    }
}
