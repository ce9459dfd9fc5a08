package com.zentavio.iqvpnlight.util;

import android.support.v4.app.Fragment;

/**
 * An empty support Fragment subclass with no members of its own.
 */
public class DetailMapFragment extends Fragment {
}
