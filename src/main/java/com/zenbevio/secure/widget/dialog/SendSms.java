/*
 * SendSms posts method sms with sms_type plus the card fields from putPay, so start needs the same
 * four params as a payment. A refusal passes ret_msg on through toastMessage, while a success with
 * no mobile given stays silent.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.f.h;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** Asks the pay server to send the SMS code for the card and order. */
public class SendSms extends PayServerRequest
{
    private final BankCard mBankCard;
    private final int mType;
    private final String mMobile;

    public SendSms(Context context, PayInfo payInfo, BankCard bankCard, int type)
    {
        this(context, payInfo, bankCard, type, null);
    }

    /** When a mobile is given, a sent code is toasted with it. */
    public SendSms(Context context, PayInfo payInfo, BankCard bankCard, int type, String mobile)
    {
        super(context, payInfo, "sms");
        mBankCard = bankCard;
        mType = type;
        mMobile = mobile;
    }

    @Override
    void put(JSONObject request, String... params) throws JSONException
    {
        // sms_type goes in first; putPay then adds the card and the params to the same object.
        putPay(request.put("sms_type", mType), mBankCard, params);
    }

    @Override
    void onAnswer(JSONObject answer)
    {
        if (!OK.equals(answer.optString("ret_code")))
        {
            toastMessage(answer);
        }
        else if (mMobile != null)
        {
            // The mobile is formatted into j.aF exactly as given, so the caller decides how much
            // of it shows.
            h.a(mContext, String.format(Locale.getDefault(), j.aF, mMobile), Toast.LENGTH_SHORT);
        }
    }
}
