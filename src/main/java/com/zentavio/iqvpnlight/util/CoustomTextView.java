package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView subclass that only passes the context and XML attributes to TextView and adds no
 * behaviour.
 */
public class CoustomTextView extends TextView {

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
