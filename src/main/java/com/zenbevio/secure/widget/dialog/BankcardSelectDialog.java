/*
 * Provides a card-choosing dialog with BaseDialog's frame and a listener type for the chosen card.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;

/** Chooses a card; its list is not part of this project. */
public class BankcardSelectDialog extends BaseDialog
{
    /**
     * Implementers receive either a BankCard or an arbitrary object, through two overloads.
     */
    public interface SelectListener
    {
        void onSelectResult(BankCard bankcard);

        void onSelectResult(Object obj);
    }

    public BankcardSelectDialog(Context context)
    {
        super(context);
    }

    /** Shows the dialog again for the card being added. */
    public void show(BankCard bankCard)
    {
        show();
    }
}
