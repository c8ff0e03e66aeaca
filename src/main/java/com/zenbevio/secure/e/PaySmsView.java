package com.zenbevio.secure.e;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.e.o.i;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.widget.InputSmsEditText;

/** The content of the dialog that pays a known card with an SMS code. */
public class PaySmsView extends LinearLayout
{
    public PaySmsView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        PaySelectSmsView.add(this, new InputSmsEditText(context), i.y);
        PaySelectSmsView.add(this, new Button(context), i.A).setText(j.ar);
        PaySelectSmsView.add(this, new TextView(context), i.ai);
    }
}
