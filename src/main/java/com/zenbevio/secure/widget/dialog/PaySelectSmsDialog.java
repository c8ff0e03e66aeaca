/*
 * Shows a payment dialog in which the user picks a bound bank card, requests an SMS code and pays
 * with it. show() builds the view once through initDialog and then attaches the shared countdown
 * under key 1. initBankCard picks a default card, and every later card change goes through
 * updateSelectCard(BankCard), which also starts the agreement query for that bank. sendSms and
 * doPay both read mSelectBankCard, so a card must be selected first, and sendSms also needs the
 * countdown that show() sets. Card changes made in ModifyBankCardActivity come back through
 * onActivityResult under request codes 6 and 7, which initDialog registers on the host, so
 * mContext must be a BaseActivity.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activity.ModifyBankCardActivity;
import com.zenbevio.secure.activity.WebViewActivity;
import com.zenbevio.secure.e.PaySelectSmsView;
import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.f.BankCardCheck;
import com.zenbevio.secure.f.h;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 用户选择银行卡并进行短信验证支付的弹窗
 */
public class PaySelectSmsDialog implements BaseActivity.OnActivityResultListener
{
    Context mContext = null;
    BaseDialog mBaseDialog = null;
    /**
     * Holds the last message dialog opened by gotoModifyPhoneNum so that dismiss() can close it
     * along with the others.
     */
    BaseDialog mMessage = null;
    // 银行列表弹窗
    BankcardSelectDialog mBankcardSelectDialog = null;

    // 是否补全信息
    String flag_addinfo = "0";

    // 选择的银行信息
    BankCard mSelectBankCard;
    private TextView mGoodsAmount;
    private View mSelectCard;
    private TextView mSelectCardText;
    AuthCodeEditView mAuthCodeEdit;
    TextView mSmsSendInfo;
    Button mSendSms;
    private LinearLayout mActionBtnLayout;
    Button mResendBtn;
    Button mConfirmBtn;

    PayInfo mPayInfo;
    private TextView mAgreement;

    /**
     * Countdown for SMS resends; show() assigns it on every call, so it stays null until the first
     * show.
     */
    SendSmsTimeCount mTimeCount;

    // pre card的弹窗
    PaySmsDialogPreCard mPaySmsDialog = null;

    // 如果选择了银行卡，取到相关的协议内容
    List mAgreementInfoList = null;

    CompletePayInfoDialog mCompletePayInfoDialog;

    // 银行卡选择结果监听
    BankcardSelectDialog.SelectListener mSelectListener = new BankcardSelectDialog.SelectListener()
    {
        // A null card closes the selection dialog; any other card is handed back to that dialog's
        // show, the path used while a card is being added.
        @Override
        public void onSelectResult(BankCard bankcard)
        {
            if (bankcard == null)
            {
                h.b(mBankcardSelectDialog);
                return;
            }

            // 添加卡的情况，需要获取信息
            mBankcardSelectDialog.show(bankcard);
        }

        // Only a BankCard result closes the list and becomes the selection; any other object is
        // ignored.
        @Override
        public void onSelectResult(Object obj)
        {
            if (obj instanceof BankCard)
            {
                h.b(mBankcardSelectDialog);
                mSelectBankCard = (BankCard) obj;
                // 更新当前选择卡
                updateSelectCard(mSelectBankCard);
            }
        }

    };

    /**
     * Drives the send and resend button labels from the countdown; the seconds shown come from
     * integer division, so 59,800 ms left shows 59.
     */
    SendSmsTimeCount.OnTimeTick mTimeTick = new SendSmsTimeCount.OnTimeTick()
    {

        @Override
        public void onTick(long millisUntilFinished)
        {
            // 已完成，
            if (mTimeCount != null && mTimeCount.isFinish())
            {
                mSendSms.setText(j.ar);
                h.a("button", ((BaseActivity) mContext).isFinishing(), "-------------resetBtn", mSendSms);
            }
            else
            {
                mSendSms.setText(j.as + millisUntilFinished / 1000 + "s)");
                h.a("button", ((BaseActivity) mContext).isFinishing(), "-------------resetBtn", mSendSms);
                // On the first tick after a manual send, the lone send button is swapped for the
                // resend/confirm row, which initActionArea hid when codes are not fetched
                // automatically.
                if (mActionBtnLayout.getVisibility() == View.GONE)
                {
                    mActionBtnLayout.setVisibility(View.VISIBLE);
                    mSendSms.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onFinish()
        {
            // 已完成，
            mSendSms.setText(j.ar);
            h.a("button", ((BaseActivity) mContext).isFinishing(), "-------------resetBtn", mSendSms);
            // Both buttons are reset on finish because either one may be on screen, depending on
            // which layout is showing.
            mResendBtn.setText(j.ar);
            h.a("button", ((BaseActivity) mContext).isFinishing(), "-------------resetBtn", mResendBtn);
        }

    };

    /**
     * Only stores the context and pay info; the views are built on the first show().
     */
    public PaySelectSmsDialog(Context context, PayInfo payInfo)
    {
        mContext = context;
        mPayInfo = payInfo;
    }

    /**
     * 初始弹窗界面
     */
    private void initDialog()
    {
        ((BaseActivity) mContext).setOnActivityResultListener(6, this);
        ((BaseActivity) mContext).setOnActivityResultListener(7, this);

        mBaseDialog = new BaseDialog(mContext);

        View mContentView = new PaySelectSmsView(mContext);

        // 初始化控件
        mGoodsAmount = mContentView.findViewById(ViewIds.GOODS_AMOUNT);
        mSelectCard = mContentView.findViewById(ViewIds.SELECT_CARD);
        mSelectCardText = mContentView.findViewById(ViewIds.SELECT_CARD_TEXT);
        mAuthCodeEdit = mContentView.findViewById(ViewIds.AUTH_CODE);
        mAuthCodeEdit.setIsAutoGetAuthCode(mPayInfo.getPayEnvParam().isAutoGetAuthCode());
        setAuthCodeInput();
        initActionArea(mContentView);

        mSmsSendInfo = mContentView.findViewById(ViewIds.SMS_SEND_INFO);
        mAgreement = mContentView.findViewById(ViewIds.AGREEMENT);

        // Only pay_product "6" makes the agreement text clickable; every other product hides it.
        if (mPayInfo.getPayRequest().pay_product.equals("6"))
        {
            mAgreement.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // A null or empty agreement list makes the click do nothing; one entry opens
                    // its URL and title in WebViewActivity, and more than one opens a chooser
                    // dialog.
                    if (mAgreementInfoList != null && mAgreementInfoList.size() > 0)
                    {
                        if (mAgreementInfoList.size() == 1)
                        {
                            AgreementInfo info = (AgreementInfo) mAgreementInfoList.get(0);
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra(WebViewActivity.WEB_URL, info.agreementurl);
                            intent.putExtra(WebViewActivity.WEB_TITLE, info.agreementname);
                            mContext.startActivity(intent);
                        }
                        else
                        {
                            AgreementSelectDialog agreementSelectDialog = new AgreementSelectDialog(mContext,
                                    mAgreementInfoList);
                            agreementSelectDialog.show();
                        }
                    }
                }
            });
        }
        else
        {
            mAgreement.setVisibility(View.GONE);
        }

        // Products "1", "6" and "7" use the j.b text; every other product uses j.a.
        String format = j.b;
        if (!mPayInfo.getPayRequest().pay_product.equals("1")
                && !mPayInfo.getPayRequest().pay_product.equals("6")
                && !mPayInfo.getPayRequest().pay_product.equals("7"))
        {
            format = j.a;
        }

        SpannableString agree = new SpannableString(format);
        // Colors from index 2 to the end, so the first two characters keep the default color; the
        // chosen string must be at least two characters long or setSpan throws.
        agree.setSpan(new ForegroundColorSpan(h.d(mContext, "ll_stand_blue_color")), 2, agree.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(agree);

        // 设置商品信息
        String amount_str = j.Z;
        if (mPayInfo.getPayRequest().pay_product.equals("2"))
        {
            amount_str = h.e(mContext, "ll_googds_info_prepay");
        }
        // The amount is wrapped in a font tag before it is formatted into the template, so
        // money_order "12.50" becomes "<font color='#028ad7'>12.50元</font>", which Html.fromHtml
        // renders in that color.
        amount_str = String.format(Locale.getDefault(), amount_str, "<font color='#028ad7'>"
                + mPayInfo.getPayRequest().money_order + "元</font>");
        mGoodsAmount.setText(Html.fromHtml(amount_str));

        // 查询或选择用户银行卡
        if (mPayInfo.getBasicInfo() != null)
        {
            // Without BasicInfo no default card is chosen, and the user must pick one before
            // sendSms or doPay can read mSelectBankCard.
            initBankCard();
        }

        // 点击银行卡
        mSelectCard.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The chosen card comes back through onActivityResult under request code 6, which
                // was registered at the top of this method.
                Intent intent = new Intent(mContext, ModifyBankCardActivity.class);
                intent.putExtra(ModifyBankCardActivity.KEY_FROM, ModifyBankCardActivity.FROM_SELECT_CARD);
                intent.putExtra(BaseActivity.KEY_OBJ, mPayInfo);
                ((BaseActivity) mContext).startActivityForResult(intent, 6);
            }
        });

        // 点击发送验证码
        mSendSms.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                sendSms();
            }
        });

        mResendBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                sendSms();
            }
        });

        mConfirmBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                doPay();
            }
        });

        // 弹窗按钮
        mBaseDialog.title(h.e(mContext, "ll_title"));
        mBaseDialog.titleIcon(0);
        // The right title icon closes this dialog and also finishes the host activity.
        mBaseDialog.titleRightIcon(h.c(mContext, 300104), new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
                ((Activity) mContext).finish();

            }
        });
        // The left title icon passes the current base pay result to the caller's callback, when
        // one is set, and then closes the dialog.
        mBaseDialog.titleLeftIcon(h.c(mContext, 300118), new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (mPayInfo != null && mPayInfo.mCallback != null)
                {
                    mPayInfo.mCallback.callback(mContext, mPayInfo.getBasePayResult());
                }
                PaySelectSmsDialog.this.dismiss();

            }
        });

        // 弹窗内容
        mBaseDialog.view(mContentView);

        // 设置弹窗取消监听器
        mBaseDialog.setOnCancelListener(new BaseDialog.OnCancelListener()
        {

            @Override
            public void onCancel()
            {
                // 取消时不做处理
            }
        });
    }

    /**
     * Looks up the send, resend and confirm controls. When codes are not fetched automatically,
     * only the single send button shows until the first countdown tick swaps in the action row.
     */
    private void initActionArea(View mContentView)
    {
        mSendSms = mContentView.findViewById(ViewIds.SEND_SMS);
        mActionBtnLayout = mContentView.findViewById(ViewIds.ACTION_BUTTONS);
        mConfirmBtn = mContentView.findViewById(ViewIds.CONFIRM);
        mResendBtn = mContentView.findViewById(ViewIds.RESEND);
        if (!mPayInfo.getPayEnvParam().isAutoGetAuthCode())
        {
            mActionBtnLayout.setVisibility(View.GONE);
            mSendSms.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans bindcards from last to first, skipping unusable or unbound cards. The first card met
     * with recently_used "0" wins and stops the scan; otherwise secondCard is overwritten at each
     * usable card and ends on the usable card nearest the front. For example, usable [A, B, C]
     * with none marked "0" gives A, and if C is marked "0" it is picked at once. With no usable
     * card nothing is selected, and recently_used must be non-null.
     */
    private void initBankCard()
    {
        List temp = mPayInfo.getBasicInfo().bindcards;

        // 设置缺省卡
        // 1.优先选择最近使用的卡；2.否则选择列表中第一张可用的卡

        // 最近使用卡：0标识最近使用
        BankCard defaultCard = null;

        BankCard secondCard = null;
        for (int i = temp.size() - 1; i >= 0; i--)
        {
            BankCard card = (BankCard) temp.get(i);

            // 如果不能使用，则不需选择
            if (BankCardCheck.isUnusable(card) || BankCardCheck.isUnbound(mPayInfo.getBasicInfo(), card))
            {
                continue;
            }

            if (card.recently_used.equals("0"))
            {
                defaultCard = card;
                break;
            }

            secondCard = card;
        }

        if (defaultCard != null)
        {
            updateSelectCard(defaultCard);
        }
        else if (secondCard != null)
        {
            updateSelectCard(secondCard);

        }
    }

    /**
     * 获取协议
     * 
     * @param bankCode
     */
    private void getAgreement(String bankCode)
    {
        // Starts the agreement query for the given bank code and passes this dialog along with it.
        new TraderBankcode(mContext, this, mPayInfo, bankCode, false).start(new String[0]);
    }

    /**
     * 获取验证码
     */
    final void sendSms()
    {
        // Needs a selected card and the countdown from show(). The request carries mod_passwd, two
        // empty strings and flag_addinfo, and the countdown starts right after send.start returns.
        String mobile = h.c(mSelectBankCard.bind_mob);
        mAuthCodeEdit.updateSmsInfo(h.d(mSelectBankCard.cardno), mPayInfo.getPayRequest().money_order);
        SendSms send = new SendSms(mContext, mPayInfo, h.a(mSelectBankCard, mPayInfo), 0, mobile);
        send.start(new String[] { mPayInfo.getBasicInfo().mod_passwd, "", "", flag_addinfo });

        mTimeCount.start();

    }

    /**
     * 用户提交验证码，验密支付
     */
    final void doPay()
    {
        // A blank code only shows a toast. Otherwise it pays with mod_passwd, an empty string, the
        // trimmed code and the flag "1", where PaySmsDialog passes "0".
        BankCard bankCard = h.a(mSelectBankCard, mPayInfo);
        String smsCode = mAuthCodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(smsCode))
        {
            h.a(mContext, j.V, Toast.LENGTH_SHORT);
        }
        else
        {
            PayAction payAction = new PayAction(mContext, mPayInfo, bankCard, j.aE);
            payAction.start(new String[] { mPayInfo.getBasicInfo().mod_passwd, "", smsCode, "1" });
        }
    }

    /**
     * Reselects the card whose agreementno matches the current selection, so the display picks up
     * the list's data. Nothing happens when the list is null or empty or when no card is selected.
     * Each match calls updateSelectCard(card) and starts a new agreement query, so with duplicates
     * the last match wins.
     */
    private void updateSelectCard(List showCards)
    {
        if (showCards != null && showCards.size() > 0 && mSelectBankCard != null)
        {
            Iterator iter = showCards.iterator();
            while (iter.hasNext())
            {
                BankCard card = (BankCard) iter.next();
                if (card != null && card.agreementno.equals(mSelectBankCard.agreementno))
                {
                    updateSelectCard(card);
                }
            }
        }
    }

    /**
     * 从userinfo信息中拿出bindcards，更新mSelectBankCard，并处理界面展示
     */
    private void updateSelectCard()
    {
        // 更新银行列表信息
        updateSelectCard(mPayInfo.getBasicInfo().bindcards);
    }

    /**
     * 更新mSelectBankCard，并处理界面展示
     */
    private void updateSelectCard(BankCard bankCard)
    {
        // The agreement query starts for the new card's bank code before mSelectBankCard is
        // replaced.
        getAgreement(bankCard.bankcode);
        mSelectBankCard = bankCard;
        // 获取银行信息
        String bankStr = mSelectBankCard.getCardTypeString();
        // 获取尾号
        String tail = mSelectBankCard.cardno;
        // Only the last four characters are shown, so "6222021234567890" gives "7890"; a shorter
        // number is shown whole.
        if (tail.length() >= 4)
        {
            tail = tail.substring(tail.length() - 4);
        }

        String bankinfo = String.format(Locale.getDefault(), j.s, mSelectBankCard.bankname, bankStr, tail);

        mSelectCardText.setText(bankinfo);
    }

    private void setAuthCodeInput()
    {
        mAuthCodeEdit.setAuthCodeCompleteListener(new AuthCodeEditView.AuthCodeCompleteListener()
        {
            @Override
            public void onAuthCodeComplete()
            {
                // Exactly six characters enable the confirm button and start payment at once; any
                // other length disables the button.
                if (mAuthCodeEdit.getInputAuthCode().length() == 6)
                {
                    if (!mConfirmBtn.isEnabled())
                    {
                        mConfirmBtn.setEnabled(true);
                    }
                    doPay();
                }
                else
                {
                    mConfirmBtn.setEnabled(false);
                }
            }
        });
        // The cell mode follows BasicInfo.grid_input when both the pay info and the basic info
        // exist.
        if (mPayInfo != null)
        {
            BasicInfo basicInfo = mPayInfo.getBasicInfo();
            if (basicInfo != null)
            {
                String grid_input = basicInfo.grid_input;
                mAuthCodeEdit.setCellMode(grid_input);
            }
        }
    }

    /**
     * Stops a running countdown and hides the sent-code line; if the countdown has already
     * finished, nothing changes and the line stays visible.
     */
    final void hideSMSInfo()
    {
        if (!mTimeCount.isFinish())
        {
            mTimeCount.finish();
            mSmsSendInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows msg in a message dialog whose first button, labelled j.G, reopens this dialog and
     * whose second, labelled j.ao, closes it. The new dialog replaces mMessage so that dismiss()
     * can close it.
     */
    final void gotoModifyPhoneNum(String msg)
    {
        h.c(mBaseDialog);

        h.b(mMessage);

        mMessage = MessageDialog.show(mContext, msg, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                show();
            }
        }, j.G, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PaySelectSmsDialog.this.dismiss();
            }
        }, j.ao);
        mMessage.title(j.P);

    }

    /**
     * 关闭弹窗
     */
    public void dismiss()
    {
        // Closes every dialog this class keeps a reference to and stops the countdown when one
        // exists.
        h.b(mBaseDialog);
        h.b(mBankcardSelectDialog);
        h.b(mMessage);
        if (mTimeCount != null)
        {
            mTimeCount.finish();
        }
    }

    public boolean isShowing()
    {
        if (mBaseDialog != null)
        {
            return mBaseDialog.isShowing();
        }
        else
        {
            return false;
        }
    }

    /**
     * Request 6 is the card picker: on success, a returned BankCard becomes the selection. If any
     * card is then selected, the old countdown is stopped, the card is refreshed from bindcards, a
     * new code is requested, the input is cleared and confirm is disabled. hideSMSInfo runs before
     * sendSms, which restarts the countdown. Request 7 only refreshes the selected card, and
     * h.d(mBaseDialog) runs for both codes whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 6)
        {
            h.d(mBaseDialog);
            if (Activity.RESULT_OK == resultCode)
            {
                if (data != null && data.getSerializableExtra(BaseActivity.KEY_OBJ) instanceof BankCard)
                {
                    updateSelectCard((BankCard) data.getSerializableExtra(BaseActivity.KEY_OBJ));
                }
                // 更新界面
                if (mSelectBankCard != null)
                {
                    // 更新银行列表信息
                    hideSMSInfo();
                    updateSelectCard();
                    // 重新发送验证码
                    sendSms();
                    mAuthCodeEdit.setText("");
                    mConfirmBtn.setEnabled(false);
                }
            }
        }
        else if (requestCode == 7)
        {

            h.d(mBaseDialog);
            if (Activity.RESULT_OK == resultCode)
            {
                // 更新界面
                if (mSelectBankCard != null)
                {
                    // 更新银行列表信息
                    updateSelectCard();
                }
            }
        }
    }

    /**
     * If the selected card no longer appears in bindcards, matched by agreementno, the default
     * card is chosen again; with no selection or an empty list nothing changes.
     */
    public void onResume()
    {
        if (mSelectBankCard == null || mPayInfo.getBasicInfo() == null)
        {
            return;
        }

        List bindcards = mPayInfo.getBasicInfo().bindcards;
        BankCard standardCard = null;
        // Scanning continues after a match, and only whether any card matched is used.
        for (int i = 0; i < bindcards.size(); i++)
        {
            BankCard bankCard = (BankCard) bindcards.get(i);
            if (bankCard.agreementno.equals(mSelectBankCard.agreementno))
            {
                standardCard = bankCard;
            }
        }

        if (standardCard == null && !bindcards.isEmpty())
        {
            // 更新银行列表信息
            initBankCard();
        }
    }

    /**
     * 显示弹窗
     */
    public void show()
    {
        if (mBaseDialog == null)
        {
            initDialog();
        }

        // Fetched on every show under key 1 and given this dialog's tick listener; unlike
        // PaySmsDialog, no code is sent automatically here.
        mTimeCount = SendSmsTimeCount.getTimeCount(1);
        mTimeCount.setTimeTickListener(mTimeTick);

        mBaseDialog.show();
    }

}
