/*
 * Holds account details, including the raw list of bound BankCard objects.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;
import java.util.List;

public class BasicInfo implements Serializable
{
    public String mod_passwd;
    public String grid_input;
    public List bindcards;
}
