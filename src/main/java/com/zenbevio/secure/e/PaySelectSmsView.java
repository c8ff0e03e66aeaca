package com.zenbevio.secure.e;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.e.o.i;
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
        add(this, new TextView(context), i.aK);
        LinearLayout card = add(this, new LinearLayout(context), i.k);
        card.setClickable(true);
        add(card, new TextView(context), i.l);
        add(this, new AuthCodeEditView(context), i.y);
        add(this, new ButtonBright(context), i.A).setText(j.ar);
        // the send button shows until the resend and confirm buttons take its place
        findViewById(i.A).setVisibility(GONE);
        LinearLayout actions = add(this, new LinearLayout(context), i.bj);
        add(actions, new Button(context), i.bi).setText(j.ar);
        add(actions, new ButtonBright(context), i.bh).setText(j.ae);
        add(this, new TextView(context), i.ai);
        add(this, new TextView(context), i.z);
    }

    static <T extends View> T add(ViewGroup parent, T view, int id)
    {
        view.setId(id);
        parent.addView(view);
        return view;
    }
}
