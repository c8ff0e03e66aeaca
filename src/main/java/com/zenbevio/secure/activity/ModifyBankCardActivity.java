/*
 * Declares the extra key and value that callers use when opening card selection.
 */
package com.zenbevio.secure.activity;

/**
 * Chooses or changes the card to pay with and returns the chosen card under KEY_OBJ; its screen is
 * not part of this project.
 */
public class ModifyBankCardActivity extends BaseActivity
{
    public static final String KEY_FROM = "key_from";
    public static final String FROM_SELECT_CARD = "from_select_card";
}
