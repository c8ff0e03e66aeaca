/*
 * Gives each view in the kit's content views a fixed id. Ids must stay distinct within one view
 * tree, because findViewById returns the first view with a matching id.
 */
package com.zenbevio.secure.e.o;

/** The ids of the views that the kit's content views hold. */
public class ViewIds
{
    public static final int AUTH_CODE = 0x7f0b0001;
    public static final int SEND_SMS = 0x7f0b0002;
    public static final int SMS_SEND_INFO = 0x7f0b0003;
    public static final int GOODS_AMOUNT = 0x7f0b0004;
    public static final int SELECT_CARD = 0x7f0b0005;
    public static final int SELECT_CARD_TEXT = 0x7f0b0006;
    public static final int AGREEMENT = 0x7f0b0007;
    public static final int ACTION_BUTTONS = 0x7f0b0008;
    public static final int CONFIRM = 0x7f0b0009;
    public static final int RESEND = 0x7f0b000a;
}
