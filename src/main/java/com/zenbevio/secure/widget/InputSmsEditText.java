/*
 * Stores the card tail and amount handed to updateSmsInfo; each call overwrites both values.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.EditText;

/** The SMS code field. It keeps the card and amount that an SMS auto-fill would match. */
public class InputSmsEditText extends EditText
{
    String mCardTail;
    String mAmount;

    public InputSmsEditText(Context context)
    {
        super(context);
    }

    public void updateSmsInfo(String cardTail, String amount)
    {
        mCardTail = cardTail;
        mAmount = amount;
    }
}
