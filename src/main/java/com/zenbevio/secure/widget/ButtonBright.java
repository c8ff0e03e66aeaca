/*
 * Styles a button with the app's color resource named ll_stand_blue_color, which must exist, and
 * white text.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.zenbevio.secure.f.h;

/** The kit's main button: white text on its blue. */
public class ButtonBright extends Button
{
    public ButtonBright(Context context)
    {
        super(context);
        setBackgroundColor(h.d(context, "ll_stand_blue_color"));
        setTextColor(Color.WHITE);
    }
}
