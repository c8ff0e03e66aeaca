/*
 * Builds the kit's dialog frame in code: a title bar with an icon on each side of a stretching
 * title, a content area and a button row. Callers fill it through title, the icon setters, view
 * and button, then call buildButtons once before showing so the buttons appear.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.f.h;

import java.util.ArrayList;
import java.util.List;

/** The kit's dialog: a title bar with an icon on each side, a content area and a row of buttons. */
public class BaseDialog extends Dialog
{
    public interface OnCancelListener
    {
        void onCancel();
    }

    final TextView mTitle;
    final ImageView mLeftIcon;
    final ImageView mRightIcon;
    private final FrameLayout mContent;
    private final LinearLayout mButtonRow;
    private final List<Button> mButtons = new ArrayList<>();

    public BaseDialog(Context context)
    {
        super(context);
        // Must precede setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(context);
        mLeftIcon = new ImageView(context);
        mTitle = new TextView(context);
        mRightIcon = new ImageView(context);
        titleBar.addView(mLeftIcon);
        // Width 0 with weight 1 lets the title take all the space between the two icons.
        titleBar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mRightIcon);
        mContent = new FrameLayout(context);
        mButtonRow = new LinearLayout(context);
        root.addView(titleBar);
        root.addView(mContent);
        root.addView(mButtonRow);
        setContentView(root);
    }

    public void title(String title)
    {
        mTitle.setText(title);
    }

    /** The kit's image beside the title; 0 for none. */
    public void titleIcon(int id)
    {
        // id names an asset through h.c, not a resource; a missing asset also yields no icon.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(id == 0 ? null : h.c(getContext(), id), null, null, null);
    }

    public void titleLeftIcon(Drawable icon, View.OnClickListener listener)
    {
        mLeftIcon.setImageDrawable(icon);
        mLeftIcon.setOnClickListener(listener);
    }

    public void titleRightIcon(Drawable icon, View.OnClickListener listener)
    {
        mRightIcon.setImageDrawable(icon);
        mRightIcon.setOnClickListener(listener);
    }

    public void view(View view)
    {
        // The content area is a FrameLayout, so several views added here overlap rather than
        // stack.
        mContent.addView(view);
    }

    /** Adds a button to the row that buildButtons() lays out; a tap calls the listener with its index. */
    public void button(final DialogInterface.OnClickListener listener, String text, Button button)
    {
        // The index is the count before adding, so the first button reports 0 and the second 1.
        final int which = mButtons.size();
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick(BaseDialog.this, which);
            }
        });
        mButtons.add(button);
    }

    /**
     * Buttons share the row equally; calling this twice tries to add views that already have a
     * parent and throws IllegalStateException.
     */
    public void buildButtons()
    {
        for (Button button : mButtons)
        {
            mButtonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Overloads rather than overrides Dialog's setOnCancelListener; both set the same underlying
     * listener, so the last call wins. A null listener throws when the dialog is cancelled.
     */
    public void setOnCancelListener(final OnCancelListener listener)
    {
        super.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                listener.onCancel();
            }
        });
    }
}
