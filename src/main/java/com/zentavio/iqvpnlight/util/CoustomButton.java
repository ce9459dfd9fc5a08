package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button subclass that only passes the context and XML attributes to Button and adds no behaviour.
 */
public class CoustomButton extends Button {

    public CoustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
