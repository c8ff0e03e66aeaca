/*
 * Builds the card-selecting payment dialog's content in code, tagging each view with an id from
 * ViewIds so dialog code can find it with findViewById. Views stack vertically in this order:
 * amount text, a clickable card row holding its label, the code field, the send button, a row
 * holding resend and confirm, the send info line and the agreement text.
 */
package com.zenbevio.secure.e;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.ButtonBright;

/** The content of the dialog that chooses a card and pays with an SMS code. */
public class PaySelectSmsView extends LinearLayout
{
    public PaySelectSmsView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        add(this, new TextView(context), ViewIds.GOODS_AMOUNT);
        LinearLayout card = add(this, new LinearLayout(context), ViewIds.SELECT_CARD);
        // Marking the row clickable lets it take a click listener and show pressed feedback.
        card.setClickable(true);
        add(card, new TextView(context), ViewIds.SELECT_CARD_TEXT);
        add(this, new AuthCodeEditView(context), ViewIds.AUTH_CODE);
        add(this, new ButtonBright(context), ViewIds.SEND_SMS).setText(j.ar);
        // the send button shows until the resend and confirm buttons take its place
        findViewById(ViewIds.SEND_SMS).setVisibility(GONE);
        LinearLayout actions = add(this, new LinearLayout(context), ViewIds.ACTION_BUTTONS);
        add(actions, new Button(context), ViewIds.RESEND).setText(j.ar);
        add(actions, new ButtonBright(context), ViewIds.CONFIRM).setText(j.ae);
        add(this, new TextView(context), ViewIds.SMS_SEND_INFO);
        add(this, new TextView(context), ViewIds.AGREEMENT);
    }

    /**
     * Sets the id before attaching and returns the same view with its own type, so callers can
     * chain setText; PaySmsView reuses this helper.
     */
    static <T extends View> T add(ViewGroup parent, T view, int id)
    {
        view.setId(id);
        parent.addView(view);
        return view;
    }
}
