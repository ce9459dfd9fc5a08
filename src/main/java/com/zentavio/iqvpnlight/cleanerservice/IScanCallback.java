/*
 * Callbacks a scan reports to: when it starts, for each entry found, and with the final list.
 */
package com.zentavio.iqvpnlight.cleanerservice;

import java.util.ArrayList;

public interface IScanCallback {
    void onBegin();

    void onProgress(JunkInfo info);

    void onFinish(ArrayList<JunkInfo> junks);
}
