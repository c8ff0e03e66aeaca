/*
 * TraderBankcode posts method agreements with the bank code and ignores any params. On success it
 * replaces the dialog's mAgreementInfoList; any other answer leaves that list as it was.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** Fetches the agreements of a bank into the dialog's list. */
public class TraderBankcode extends PayServerRequest
{
    private final PaySelectSmsDialog mDialog;
    private final String mBankCode;
    private final boolean mToastFailure;

    /** toastFailure: whether the server's refusal is toasted. */
    public TraderBankcode(Context context, PaySelectSmsDialog dialog, PayInfo payInfo, String bankCode,
            boolean toastFailure)
    {
        super(context, payInfo, "agreements");
        mDialog = dialog;
        mBankCode = bankCode;
        mToastFailure = toastFailure;
    }

    @Override
    void put(JSONObject request, String... params) throws JSONException
    {
        request.put("bankcode", mBankCode);
    }

    @Override
    void onAnswer(JSONObject answer)
    {
        if (OK.equals(answer.optString("ret_code")))
        {
            // Gson reads the agreements array into AgreementInfo objects; Arrays.asList gives a
            // fixed-size list, so adding to it or removing from it throws
            // UnsupportedOperationException.
            mDialog.mAgreementInfoList = Arrays.asList(new Gson().fromJson(
                    answer.optJSONArray("agreements").toString(), AgreementInfo[].class));
        }
        else if (mToastFailure)
        {
            // A network failure still reaches h.a through onPostExecute, whatever toastFailure
            // says.
            toastMessage(answer);
        }
    }
}
