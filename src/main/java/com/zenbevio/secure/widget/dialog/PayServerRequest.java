/*
 * Subclasses name the method and add their own fields in put. doInBackground builds the JSON with
 * method, money_order and pay_product from the PayInfo, adds those fields, posts it and parses the
 * whole reply as one JSONObject. onPostExecute then hands a non-null answer to the subclass's
 * onAnswer, or passes j.aY to h.a when the request failed. Each object runs only once, so start a
 * new one for every request.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.f.h;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A request to the pay server: JSON posted to the PayEnvParam's address off the main thread, its
 * answer handled on the main thread. A network failure is toasted and not retried.
 */
abstract class PayServerRequest extends AsyncTask<String, Void, JSONObject>
{
    /** The pay server's ret_code for success. */
    static final String OK = "0000";

    final Context mContext;
    final PayInfo mPayInfo;
    private final String mMethod;

    PayServerRequest(Context context, PayInfo payInfo, String method)
    {
        mContext = context;
        mPayInfo = payInfo;
        mMethod = method;
    }

    public final void start(String... params)
    {
        // The thread pool lets several requests run at once instead of queuing on AsyncTask's
        // serial default; a second start on the same object throws IllegalStateException.
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /** Puts the request's own fields beside the method and the order. */
    abstract void put(JSONObject request, String... params) throws JSONException;

    /** Handles the server's answer, on the main thread. */
    abstract void onAnswer(JSONObject answer);

    /** The card and the four params that SMS and pay requests carry. */
    static void putPay(JSONObject request, BankCard card, String... params) throws JSONException
    {
        // params needs at least four entries, in the order mod_passwd, pay_passwd, verify_code,
        // flag; with fewer, this throws ArrayIndexOutOfBoundsException.
        request.put("agreementno", card.agreementno).put("cardno", card.cardno).put("bind_mob", card.bind_mob)
                .put("mod_passwd", params[0]).put("pay_passwd", params[1]).put("verify_code", params[2])
                .put("flag", params[3]);
    }

    @Override
    protected JSONObject doInBackground(String... params)
    {
        try
        {
            JSONObject request = new JSONObject().put("method", mMethod)
                    .put("money_order", mPayInfo.getPayRequest().money_order)
                    .put("pay_product", mPayInfo.getPayRequest().pay_product);
            // Subclass fields go in after the common ones, so a subclass key with the same name
            // would replace a common value.
            put(request, params);
            HttpURLConnection connection = (HttpURLConnection) new URL(mPayInfo.getPayEnvParam().pay_server)
                    .openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException here for an error status, which ends in null
            // like any network failure; the \A delimiter makes next() return the whole body as one
            // token.
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8"))
            {
                return new JSONObject(in.useDelimiter("\\A").next());
            }
        }
        catch (IOException | JSONException e)
        {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer)
    {
        if (answer == null)
        {
            h.a(mContext, j.aY, Toast.LENGTH_SHORT);
        }
        else
        {
            onAnswer(answer);
        }
    }

    void toastMessage(JSONObject answer)
    {
        // optString yields an empty message when ret_msg is missing.
        h.a(mContext, answer.optString("ret_msg"), Toast.LENGTH_SHORT);
    }
}
