/*
 * show puts the message in a plain TextView inside a BaseDialog and adds a plain Button for the
 * first listener and a ButtonBright for the second. It calls buildButtons only once both buttons
 * are added, then shows the dialog and returns it so the caller may keep a handle on it.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.widget.ButtonBright;

/** A message with two buttons; each closes it, then calls its listener. */
public class MessageDialog
{
    public static BaseDialog show(Context context, String message, DialogInterface.OnClickListener first,
            String firstText, DialogInterface.OnClickListener second, String secondText)
    {
        BaseDialog dialog = new BaseDialog(context);
        TextView text = new TextView(context);
        text.setText(message);
        dialog.view(text);
        dialog.button(dismissing(first), firstText, new Button(context));
        dialog.button(dismissing(second), secondText, new ButtonBright(context));
        dialog.buildButtons();
        dialog.show();
        return dialog;
    }

    /**
     * Both listeners must be non-null, because the wrapper calls its listener with no check; the
     * listener gets the same dialog and which value, after dismiss.
     */
    private static DialogInterface.OnClickListener dismissing(final DialogInterface.OnClickListener listener)
    {
        return new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                listener.onClick(dialog, which);
            }
        };
    }
}
