/*
 * Decides whether a card can pay, from its own fields and by matching it against the bound cards
 * on agreement number.
 */
package com.zenbevio.secure.f;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;

/** Whether a card can pay. */
public class BankCardCheck
{
    /** The card cannot pay: it has no agreement or no bound mobile. */
    public static boolean isUnusable(BankCard bankCard)
    {
        // Null and empty both count as missing, since h.a is TextUtils.isEmpty.
        return h.a(bankCard.agreementno) || h.a(bankCard.bind_mob);
    }

    /** The card is no longer among the bound cards. */
    public static boolean isUnbound(BasicInfo basicInfo, BankCard bankCard)
    {
        return find(basicInfo, bankCard) == null;
    }

    /** The bound card with the same agreement, or null. */
    static BankCard find(BasicInfo basicInfo, BankCard bankCard)
    {
        // bindcards must be non-null and hold only BankCard objects, since each element is cast.
        // The first match wins, and a card with a null agreementno matches nothing, so isUnbound
        // reports it as unbound.
        for (Object card : basicInfo.bindcards)
        {
            if (bankCard.agreementno != null && bankCard.agreementno.equals(((BankCard) card).agreementno))
            {
                return (BankCard) card;
            }
        }
        return null;
    }
}
