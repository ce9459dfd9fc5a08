/*
 * Inflates the splash layout and schedules MainActivity to start after SPLASH_TIME_OUT
 * milliseconds. The fragment does not remove itself after starting the activity.
 */
package com.zentavio.iqvpnlight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.View.MainActivity;

public class SplashFragment extends Fragment {

    /**
     * Delay in milliseconds before MainActivity is started, so 3000 is three seconds.
     */
    private static final int SPLASH_TIME_OUT = 3000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // A Handler created here posts to the looper of the thread running onCreateView, which is
        // the main thread, so startActivity runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and then getActivity is
                // null, so the start is skipped instead of failing.
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
            }
        }, SPLASH_TIME_OUT);
        return view;
    }
}
