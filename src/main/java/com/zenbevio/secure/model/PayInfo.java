/*
 * Bundles one payment's request, account info and environment with the server's latest answer,
 * which starts as NOT_PAID and changes only through setBasePayResult. It is serializable so it can
 * pass between the kit's screens under BaseActivity.KEY_OBJ.
 */
package com.zenbevio.secure.model;

import android.content.Context;

import java.io.Serializable;

public class PayInfo implements Serializable
{
    /** The pay server's answer when it has not paid. */
    public static final String NOT_PAID = "{\"ret_code\":\"1001\",\"ret_msg\":\"未支付\"}";

    public interface Callback
    {
        void callback(Context context, String result);
    }

    /**
     * Transient, so a copy restored from serialization, such as one read back from an intent
     * extra, has a null callback.
     */
    public transient Callback mCallback;

    private final PayRequest mPayRequest;
    private final BasicInfo mBasicInfo;
    private final PayEnvParam mPayEnvParam;
    private String mBasePayResult = NOT_PAID;

    public PayInfo(PayRequest payRequest, BasicInfo basicInfo, PayEnvParam payEnvParam)
    {
        mPayRequest = payRequest;
        mBasicInfo = basicInfo;
        mPayEnvParam = payEnvParam;
    }

    public PayRequest getPayRequest()
    {
        return mPayRequest;
    }

    public BasicInfo getBasicInfo()
    {
        return mBasicInfo;
    }

    public PayEnvParam getPayEnvParam()
    {
        return mPayEnvParam;
    }

    /** The pay server's latest answer, as its JSON text. */
    public String getBasePayResult()
    {
        return mBasePayResult;
    }

    public void setBasePayResult(String result)
    {
        mBasePayResult = result;
    }
}
