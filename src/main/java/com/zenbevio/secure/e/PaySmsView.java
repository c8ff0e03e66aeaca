/*
 * Builds the known-card payment dialog's content: a code field, a send button and a send info
 * line. It reuses the AUTH_CODE, SEND_SMS and SMS_SEND_INFO ids of PaySelectSmsView, so the same
 * lookups work in either dialog.
 */
package com.zenbevio.secure.e;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.widget.InputSmsEditText;

/** The content of the dialog that pays a known card with an SMS code. */
public class PaySmsView extends LinearLayout
{
    public PaySmsView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        PaySelectSmsView.add(this, new InputSmsEditText(context), ViewIds.AUTH_CODE);
        PaySelectSmsView.add(this, new Button(context), ViewIds.SEND_SMS).setText(j.ar);
        PaySelectSmsView.add(this, new TextView(context), ViewIds.SMS_SEND_INFO);
    }
}
