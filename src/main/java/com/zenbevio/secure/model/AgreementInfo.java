/*
 * Carries one agreement's display name and web address, serializable for intents.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;

public class AgreementInfo implements Serializable
{
    public String agreementname;
    public String agreementurl;
}
