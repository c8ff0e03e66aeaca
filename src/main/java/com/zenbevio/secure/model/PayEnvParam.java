/*
 * Carries environment settings; automatic code sending stays on unless a caller sets
 * auto_get_authcode false.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;

public class PayEnvParam implements Serializable
{
    // the pay server's address, set by the caller: the kit names none
    public String pay_server;
    public boolean auto_get_authcode = true;

    public boolean isAutoGetAuthCode()
    {
        return auto_get_authcode;
    }
}
