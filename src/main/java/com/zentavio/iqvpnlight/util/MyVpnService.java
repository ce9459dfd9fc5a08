/*
 * Toggles a VPN interface on each start command. If no interface is up, it builds one from the app
 * name, the address and prefix resources and each DNS server in vpn_dns_servers, then establishes
 * it. If an interface is up, it closes it and stops the service. onDestroy also closes any open
 * interface.
 */
package com.zentavio.iqvpnlight.util;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.zentavio.iqvpnlight.R;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The internet booster: a VPN interface that hands the system the DNS servers of the setting vpn_dns_servers.
 * Started again while its interface is up, it takes it down.
 */
public class MyVpnService extends VpnService {
    private ParcelFileDescriptor vpnInterface;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the interface is up acts as the off switch.
        if (vpnInterface != null) {
            closeInterface();
            stopSelf();
            // START_NOT_STICKY stops the system from restarting the service after this deliberate
            // stop.
            return START_NOT_STICKY;
        }
        try {
            Builder builder = new Builder();
            builder.setSession(getString(R.string.app_name));
            // InetAddress.getByName can throw UnknownHostException, an IOException, if a resource
            // string is not a valid address.
            builder.addAddress(InetAddress.getByName(getString(R.string.vpn_address)), getResources().getInteger(R.integer.vpn_prefix));
            for (String dns : getResources().getStringArray(R.array.vpn_dns_servers)) {
                builder.addDnsServer(InetAddress.getByName(dns));
            }
            // establish returns null when the app has not been granted VPN permission, which
            // leaves vpnInterface null so the next start tries again.
            vpnInterface = builder.establish();
        } catch (IOException e) {
            Log.e("MyVpnService", "" + e);
        }
        // START_STICKY is returned even when building failed, so the system may restart the
        // service.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        closeInterface();
        super.onDestroy();
    }

    private void closeInterface() {
        if (vpnInterface == null) return;
        try {
            vpnInterface.close();
        } catch (IOException e) {
            Log.e("MyVpnService", "" + e);
        }
        // Cleared even if close threw, so the next start builds a new interface and does not treat
        // this one as still up.
        vpnInterface = null;
    }
}
