/*
 * Carries the order amount and pay product of one payment request.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;

public class PayRequest implements Serializable
{
    public String money_order;
    public String pay_product;
}
