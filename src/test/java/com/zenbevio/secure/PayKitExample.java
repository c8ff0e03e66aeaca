/*
 * run builds one PayInfo from a PayRequest, a BasicInfo with two bound cards and a PayEnvParam
 * pointing at the PayServer, and reuses it for both dialogs. After each step it waits for the
 * server's request log or a new toast before printing, because requests run on AsyncTask's pool
 * and their answers arrive on the main looper. The dialogs' visible texts and each toast go to
 * standard output; nothing is asserted.
 */
package com.zenbevio.secure;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huahuachaoren.loan.TestApp;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayEnvParam;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.stub.PayServer;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pay kit's example, not a test: starts the pay server's stand-in, shows each dialog over a
 * BaseActivity with two cards, sends a code and pays. mvn test -Dtest=PayKitExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayKitExample
{
    @Test
    public void run() throws Exception
    {
        PayServer server = new PayServer();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PayRequest request = new PayRequest();
        request.money_order = "100.00";
        request.pay_product = "6";
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.grid_input = "1";
        // Only the first card has recently_used 1; card() derives each card's number and mobile
        // from its agreementno.
        basicInfo.bindcards = new ArrayList<>(Arrays.asList(card("1", "ICBC", "1"), card("2", "CMB", "0")));
        PayEnvParam env = new PayEnvParam();
        env.pay_server = server.url();
        PayInfo payInfo = new PayInfo(request, basicInfo, env);

        new PaySmsDialog(host, payInfo, (BankCard) basicInfo.bindcards.get(0), "1", "pwd").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Showing the dialog sends the code request by itself, so the wait is for the sms method
        // to reach the server.
        TestApp.await(() -> server.requests().contains("sms"));
        show("PaySmsDialog", dialog);
        ((TextView) dialog.findViewById(ViewIds.AUTH_CODE)).setText("123456");
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text, j.ae, anywhere in the dialog's view tree.
        dialog.getWindow().getDecorView().findViewsWithText(confirm, j.ae, View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        awaitToast();

        new PaySelectSmsDialog(host, payInfo).show();
        dialog = ShadowDialog.getLatestDialog();
        // The select dialog fetches agreements when shown; the wait lets that answer land before
        // the views are printed.
        TestApp.await(() -> server.requests().contains("agreements"));
        show("PaySelectSmsDialog", dialog);
        dialog.findViewById(ViewIds.RESEND).performClick();
        awaitToast();
        ((TextView) dialog.findViewById(ViewIds.AUTH_CODE)).setText("654321");
        // Six characters in the code field start a payment with no click, as PayDialogsTest shows;
        // the toast awaited comes from that payment's answer.
        awaitToast();
        server.stop();
    }

    private static BankCard card(String agreementno, String bank, String recentlyUsed)
    {
        BankCard card = new BankCard();
        card.agreementno = agreementno;
        card.bankcode = bank;
        card.bankname = bank;
        // The agreementno is appended, so card 1's number ends in 7891.
        card.cardno = "622202123456789" + agreementno;
        card.bind_mob = "1381234567" + agreementno;
        card.recently_used = recentlyUsed;
        return card;
    }

    private static void awaitToast()
    {
        // Cleared first, so the wait ends on a new toast rather than one already shown; after 5 s
        // with none it prints null.
        ShadowToast.reset();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void show(String name, Dialog dialog)
    {
        System.out.println(name + ":");
        print(dialog.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        // An invisible view's whole subtree is skipped; Buttons and EditTexts are TextViews, so
        // their texts print too.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView)
        {
            System.out.println("  " + view.getClass().getSimpleName() + " " + ((TextView) view).getText());
        }
        else if (view instanceof ViewGroup)
        {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++)
            {
                print(((ViewGroup) view).getChildAt(n));
            }
        }
    }
}
