/* Stand-in for com.ram.speed.booster, which no registry here serves: see RAMBooster. */
package com.ram.speed.booster.interfaces;

public interface CleanListener {
    void onStarted();

    void onFinished(long availableRam, long totalRam);
}
