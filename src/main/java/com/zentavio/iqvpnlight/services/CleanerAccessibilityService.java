/*
 * Records in the static flag MainActivity.isAccessible whether this accessibility service is
 * connected: true on connect, false on unbind. It ignores all accessibility events and interrupts.
 */
package com.zentavio.iqvpnlight.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.zentavio.iqvpnlight.View.MainActivity;

/**
 * Switched on by the user in the accessibility settings; the junk clean waits for it
 */
public class CleanerAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The flag is static and shared, so any code reading it sees the latest connect or unbind.
        MainActivity.isAccessible = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MainActivity.isAccessible = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
