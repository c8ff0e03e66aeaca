/*
 * Describes one bound card as the kit reads it, serializable so it can travel inside intents.
 */
package com.zenbevio.secure.model;

import com.zenbevio.secure.e.o.j;

import java.io.Serializable;

public class BankCard implements Serializable
{
    public String cardno;
    public String bind_mob;
    public String bankcode;
    public String bankname;
    public String agreementno;
    // "0" marks the most recently used card
    public String recently_used;
    // "2": credit card, else debit card
    public String cardtype;

    public String getCardTypeString()
    {
        // A null cardtype or any value other than "2" gives the debit label.
        return "2".equals(cardtype) ? j.aW : j.aX;
    }
}
