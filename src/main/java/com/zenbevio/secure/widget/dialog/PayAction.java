/*
 * PayAction is a PayServerRequest with method pay: start it with the four putPay params, and a
 * ProgressDialog stays up for the whole round trip. Its context must be an Activity, because a
 * successful answer casts the context in order to finish it.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Pays with the SMS code; the answer becomes the PayInfo's result, and a payment ends the activity. */
public class PayAction extends PayServerRequest
{
    private final BankCard mBankCard;
    private final String mProgressText;
    private ProgressDialog mProgress;

    public PayAction(Context context, PayInfo payInfo, BankCard bankCard, String progressText)
    {
        super(context, payInfo, "pay");
        mBankCard = bankCard;
        mProgressText = progressText;
    }

    @Override
    protected void onPreExecute()
    {
        mProgress = ProgressDialog.show(mContext, null, mProgressText);
    }

    @Override
    void put(JSONObject request, String... params) throws JSONException
    {
        putPay(request, mBankCard, params);
    }

    @Override
    protected void onPostExecute(JSONObject answer)
    {
        // Dismissed before super, so the progress dialog also closes when the answer is null.
        mProgress.dismiss();
        super.onPostExecute(answer);
    }

    @Override
    void onAnswer(JSONObject answer)
    {
        // Every answer, refused or not, is stored before ret_code is checked; the callback then
        // gets the stored form back from getBasePayResult.
        mPayInfo.setBasePayResult(answer.toString());
        if (!OK.equals(answer.optString("ret_code")))
        {
            toastMessage(answer);
            return;
        }
        if (mPayInfo.mCallback != null)
        {
            mPayInfo.mCallback.callback(mContext, mPayInfo.getBasePayResult());
        }
        ((Activity) mContext).finish();
    }
}
