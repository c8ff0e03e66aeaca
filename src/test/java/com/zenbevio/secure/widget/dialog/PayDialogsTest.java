/*
 * Each test gets a fresh PayServer, a BaseActivity host and a PayInfo with three cards, the first
 * with an empty agreementno; the PayInfo's callback collects every result into mResults. Requests
 * run on AsyncTask's pool, so tests wait through TestApp.await on the server's request count, a
 * toast or a field. tick advances the main looper's clock by one second to move the SMS countdown.
 * tearDown finishes the SendSmsTimeCount counters and stops the server, so neither outlives its
 * test.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huahuachaoren.loan.TestApp;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activity.ModifyBankCardActivity;
import com.zenbevio.secure.activity.WebViewActivity;
import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayEnvParam;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.stub.PayServer;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest
{
    private PayServer mServer;
    private BaseActivity mHost;
    private PayInfo mPayInfo;
    /**
     * Starts empty in every test because JUnit makes a new instance for each one.
     */
    private final List<String> mResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        mServer = new PayServer();
        mHost = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PayRequest request = new PayRequest();
        request.money_order = "100.00";
        request.pay_product = "6";
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.grid_input = "1";
        basicInfo.bindcards = new ArrayList<>(Arrays.asList(card("", "BOC"), card("1", "ICBC"), card("2", "CMB")));
        PayEnvParam env = new PayEnvParam();
        env.pay_server = mServer.url();
        mPayInfo = new PayInfo(request, basicInfo, env);
        mPayInfo.mCallback = (context, result) -> mResults.add(result);
    }

    @After
    public void tearDown()
    {
        // The countdown carries across dialogs, as the first test shows, so it must be ended here
        // or the next test would find it still running.
        SendSmsTimeCount.getTimeCount(1).finish();
        SendSmsTimeCount.getTimeCount(3).finish();
        mServer.stop();
    }

    private static BankCard card(String agreementno, String bank)
    {
        BankCard card = new BankCard();
        card.agreementno = agreementno;
        card.bankcode = bank;
        card.bankname = bank;
        // The agreementno ends the card number, so the row shows its last four: 7891 for card 1
        // and 7892 for card 2.
        card.cardno = "622202123456789" + agreementno;
        // Every card gets the same mobile, which the dialogs show as 138****5678.
        card.bind_mob = "13812345678";
        card.recently_used = "1";
        return card;
    }

    private BankCard card(int index)
    {
        return (BankCard) mPayInfo.getBasicInfo().bindcards.get(index);
    }

    private long count(String method)
    {
        // Counts entries equal to method, so repeated sends of one method add up.
        return mServer.requests().stream().filter(method::equals).count();
    }

    private static String text(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tick()
    {
        // idleFor moves the looper's clock forward, running whatever timers fall due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private PaySelectSmsDialog showSelect()
    {
        PaySelectSmsDialog dialog = new PaySelectSmsDialog(mHost, mPayInfo);
        dialog.show();
        return dialog;
    }

    @Test
    public void smsDialogSendsOnceMasksPhoneAndCountsDown()
    {
        new PaySmsDialog(mHost, mPayInfo, card(1), "1", "pwd").show();
        Dialog shown = ShadowDialog.getLatestDialog();
        TestApp.await(() -> count("sms") == 1);
        // The count reaches 1 on showing, and the info line holds the mobile with its middle four
        // digits masked.
        assertEquals(String.format(j.aF, "138****5678"), text(shown, ViewIds.SMS_SEND_INFO));
        tick();
        assertTrue(text(shown, ViewIds.SEND_SMS).startsWith(j.as));
        // Keeps only the digits of the button text; with the countdown at 59, this reads 59.
        int seconds = Integer.parseInt(text(shown, ViewIds.SEND_SMS).replaceAll("\\D", ""));
        new PaySmsDialog(mHost, mPayInfo, card(1), "1", "pwd").show();
        tick();
        // A second dialog for the same card picks up the same countdown a second later, so 59
        // becomes 58, and it sends no new code.
        assertEquals(j.as + (seconds - 1) + "s)", text(ShadowDialog.getLatestDialog(), ViewIds.SEND_SMS));
        assertEquals(1, count("sms"));
    }

    @Test
    public void smsDialogConfirmNeedsCodeAndHandsOnPayment()
    {
        new PaySmsDialog(mHost, mPayInfo, card(1), "1", "pwd").show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ArrayList<View> confirm = new ArrayList<>();
        shown.getWindow().getDecorView().findViewsWithText(confirm, j.ae, View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Without a code, the click's latest toast is j.V.
        assertEquals(j.V, ShadowToast.getTextOfLatestToast());
        ((TextView) shown.findViewById(ViewIds.AUTH_CODE)).setText("123456");
        // Cleared so that the next assertion proves the refused payment wrote NOT_PAID rather than
        // leaving an older value.
        mPayInfo.setBasePayResult(null);
        confirm.get(0).performClick();
        TestApp.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal stores a result but leaves the host running and does not call the callback.
        assertEquals(PayInfo.NOT_PAID, mPayInfo.getBasePayResult());
        assertFalse(mHost.isFinishing());
        // From here the server answers with ret_code 0000, which PayAction turns into a callback
        // and a finish.
        mServer.setPaid(true);
        confirm.get(0).performClick();
        TestApp.await(() -> !mResults.isEmpty());
        assertTrue(mResults.get(0).contains("\"ret_code\":\"0000\""));
        assertTrue(mHost.isFinishing());
    }

    @Test
    public void selectDialogPrefersRecentCardThenFirstUsable()
    {
        // With card 2 no longer recent and card 1 given cardtype 2, the row shows card 2 with
        // j.aX.
        card(2).recently_used = "0";
        card(1).cardtype = "2";
        showSelect();
        assertEquals(String.format(j.s, "CMB", j.aX, "7892"), text(ShadowDialog.getLatestDialog(), ViewIds.SELECT_CARD_TEXT));
        card(2).recently_used = "1";
        // Once card 2 is recent again, the row shows card 1, ending 7891, with j.aW.
        showSelect();
        assertEquals(String.format(j.s, "ICBC", j.aW, "7891"), text(ShadowDialog.getLatestDialog(), ViewIds.SELECT_CARD_TEXT));
    }

    @Test
    public void selectDialogTextsFollowProduct()
    {
        showSelect();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("支付金额：100.00元", text(shown, ViewIds.GOODS_AMOUNT));
        assertEquals(j.b, text(shown, ViewIds.AGREEMENT));
        assertEquals(View.VISIBLE, shown.findViewById(ViewIds.AGREEMENT).getVisibility());
        // Changing pay_product from 6 to 2 changes the amount label, swaps the AGREEMENT text to
        // j.a and hides it.
        mPayInfo.getPayRequest().pay_product = "2";
        showSelect();
        shown = ShadowDialog.getLatestDialog();
        assertEquals("预付金额：100.00元", text(shown, ViewIds.GOODS_AMOUNT));
        assertEquals(j.a, text(shown, ViewIds.AGREEMENT));
        assertEquals(View.GONE, shown.findViewById(ViewIds.AGREEMENT).getVisibility());
    }

    @Test
    public void selectDialogWithoutAutoGetSendsByButton()
    {
        // With auto_get_authcode off, the action buttons stay hidden until SEND_SMS is pressed.
        mPayInfo.getPayEnvParam().auto_get_authcode = false;
        showSelect();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(ViewIds.ACTION_BUTTONS).getVisibility());
        shown.findViewById(ViewIds.SEND_SMS).performClick();
        tick();
        // After a tick, the send button gives way to the action buttons.
        assertEquals(View.VISIBLE, shown.findViewById(ViewIds.ACTION_BUTTONS).getVisibility());
        assertEquals(View.GONE, shown.findViewById(ViewIds.SEND_SMS).getVisibility());
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The sent-code toast carries the masked mobile, so the dialog hands SendSms the masked
        // form.
        assertEquals(String.format(j.aF, "138****5678"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectDialogPaysAtTheSixthCharacter()
    {
        showSelect();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((TextView) shown.findViewById(ViewIds.AUTH_CODE)).setText("12345");
        // Five characters leave CONFIRM disabled; the sixth enables it and sends one pay request
        // with no click.
        assertFalse(shown.findViewById(ViewIds.CONFIRM).isEnabled());
        ((TextView) shown.findViewById(ViewIds.AUTH_CODE)).setText("123456");
        assertTrue(shown.findViewById(ViewIds.CONFIRM).isEnabled());
        TestApp.await(() -> count("pay") == 1);
        assertEquals(1, count("pay"));
    }

    @Test
    public void selectDialogCardRowAsksForCardAndResendsOnOk()
    {
        showSelect();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(ViewIds.SELECT_CARD).performClick();
        ShadowActivity.IntentForResult started = shadowOf(mHost).getNextStartedActivityForResult();
        assertEquals(ModifyBankCardActivity.class.getName(), started.intent.getComponent().getClassName());
        // Card choice goes through ModifyBankCardActivity for result, with request code 6 and the
        // whole PayInfo under KEY_OBJ.
        assertEquals(6, started.requestCode);
        assertEquals(mPayInfo, started.intent.getSerializableExtra(BaseActivity.KEY_OBJ));
        ((TextView) shown.findViewById(ViewIds.AUTH_CODE)).setText("12");
        assertTrue(text(shown, ViewIds.SELECT_CARD_TEXT).startsWith("ICBC"));
        // An OK result carrying card 2 under KEY_OBJ switches the row, empties the partly typed
        // code and leads to one sms request.
        shadowOf(mHost).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(BaseActivity.KEY_OBJ, card(2)));
        assertTrue(text(shown, ViewIds.SELECT_CARD_TEXT).startsWith("CMB"));
        assertEquals("", text(shown, ViewIds.AUTH_CODE));
        TestApp.await(() -> count("sms") == 1);
        assertEquals(1, count("sms"));
    }

    @Test
    public void selectDialogAgreementOpensFetchedPage()
    {
        PaySelectSmsDialog dialog = showSelect();
        // The agreement click needs the list that TraderBankcode fills, so the test waits for that
        // list first.
        TestApp.await(() -> dialog.mAgreementInfoList != null);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.AGREEMENT).performClick();
        Intent started = shadowOf(mHost).getNextStartedActivity();
        // The expected page is the server's URL with its /pay part replaced by the agreement path.
        String url = mServer.url().replace("/pay", "/agreement/ICBC");
        assertEquals(url, started.getStringExtra(WebViewActivity.WEB_URL));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("ICBC快捷支付协议", web.getTitle());
        // The activity's WebView is the first child of the content frame, and it must have loaded
        // that same URL.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void selectDialogBackReportsAndCloseFinishes()
    {
        PaySelectSmsDialog dialog = showSelect();
        // The left icon reports NOT_PAID through the callback and closes only the dialog, while
        // the right icon finishes the host.
        dialog.mBaseDialog.mLeftIcon.performClick();
        assertEquals(Collections.singletonList(PayInfo.NOT_PAID), mResults);
        assertFalse(dialog.isShowing());
        assertFalse(mHost.isFinishing());
        showSelect().mBaseDialog.mRightIcon.performClick();
        assertTrue(mHost.isFinishing());
    }

    @Test
    public void selectDialogResumePicksNewCardWhenChosenLeft()
    {
        card(2).recently_used = "0";
        PaySelectSmsDialog dialog = showSelect();
        // Removing card 2 from bindcards after showing and then calling onResume moves the row to
        // card 1.
        mPayInfo.getBasicInfo().bindcards.remove(2);
        dialog.onResume();
        assertEquals(String.format(j.s, "ICBC", j.aX, "7891"), text(ShadowDialog.getLatestDialog(), ViewIds.SELECT_CARD_TEXT));
    }
}
