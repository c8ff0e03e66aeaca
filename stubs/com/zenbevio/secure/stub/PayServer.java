/*
 * A stand-in for the kit's pay server, a billing service that this project does not have. It runs
 * on 127.0.0.1 at a free port and answers the kit's three requests: an SMS code is always "sent";
 * a payment is "not paid" unless a test's own setPaid(true) says otherwise; the agreements of a
 * bank are one agreement named after its code, whose url this stand-in serves as a small page.
 */
package com.zenbevio.secure.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request to /pay is read as JSON and dispatched on its method field: sms and agreements get
 * ret_code 0000, an unknown method gets 9999, and pay reads the flag that setPaid sets, so a test
 * may flip it between requests. Each handled method is recorded for requests(), and a body that is
 * not JSON is not recorded.
 */
public class PayServer
{
    private final HttpServer mServer;
    private final String mBase;
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private volatile boolean mPaid;

    public PayServer() throws IOException
    {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/pay", this::answer);
        mServer.createContext("/agreement/", this::page);
        mServer.start();
    }

    /** The address to set as the PayEnvParam's pay_server. */
    public String url()
    {
        return mBase + "/pay";
    }

    public void setPaid(boolean paid)
    {
        mPaid = paid;
    }

    /** The methods asked for, in order. */
    public List<String> requests()
    {
        return mRequests;
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException
    {
        try
        {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            String method = request.optString("method");
            JSONObject answer = new JSONObject().put("ret_code", "0000");
            if (method.equals("sms"))
            {
                answer.put("ret_msg", "验证码已发送");
            }
            else if (method.equals("pay"))
            {
                answer = mPaid ? answer.put("ret_msg", "支付成功") : new JSONObject(PayInfo.NOT_PAID);
            }
            else if (method.equals("agreements"))
            {
                String bank = request.optString("bankcode");
                answer.put("agreements", new JSONArray().put(new JSONObject()
                        .put("agreementname", bank + "快捷支付协议").put("agreementurl", mBase + "/agreement/" + bank)));
            }
            else
            {
                answer.put("ret_code", "9999").put("ret_msg", "未知请求");
            }
            mRequests.add(method);
            System.out.println("pay server: " + request + " -> " + answer);
            send(exchange, "application/json", answer.toString());
        }
        catch (JSONException e)
        {
            throw new IOException(e);
        }
    }

    private void page(HttpExchange exchange) throws IOException
    {
        String bank = exchange.getRequestURI().getPath().substring("/agreement/".length());
        send(exchange, "text/html", "<html><body><h1>" + bank + "快捷支付协议</h1></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
