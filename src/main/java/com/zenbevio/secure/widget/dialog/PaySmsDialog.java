/*
 * Shows an SMS verification dialog for one bank card given at construction and pays with the
 * entered code. The constructor fixes the card and the two passwords. show() builds the view once,
 * attaches the shared countdown under key 3 and sends a code on its own when no countdown is
 * running. The dialog button and the send button lead to doPay and sendSms; both pass the stored
 * passwords, and sendSms also passes flag_addinfo, which setCompleteStatus can change.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.e.PaySmsView;
import com.zenbevio.secure.e.o.ViewIds;
import com.zenbevio.secure.e.o.j;
import com.zenbevio.secure.f.h;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

/**
 * 快捷支付短信验证弹窗
 * 
 */
public class PaySmsDialog
{
	Context mContext = null;
	private BaseDialog mBaseDialog = null;

	// 是否补全信息
	String flag_addinfo = "0";

	BankCard mBankCard;

	private PayInfo mPayInfo;

	private InputSmsEditText mAuthCodeEdit;
	Button mSendSms;
	private TextView mSmsSendInfo;

	SendSmsTimeCount mTimeCount;

	// pre card的弹窗
	PaySmsDialogPreCard mPaySmsDialog = null;

	CompletePayInfoDialog mCompletePayInfoDialog;

	String mTypePasswd;
	String mPayPassword;

	SendSmsTimeCount.OnTimeTick mTimeTick = new SendSmsTimeCount.OnTimeTick()
	{

		@Override
		public void onTick(long millisUntilFinished)
		{
			// 已完成，
			if (mTimeCount != null && mTimeCount.isFinish())
			{
				mSendSms.setText(j.ar);
			}
			else
			{
				// Shows the remaining whole seconds, so 4,999 ms shows 4.
				mSendSms.setText(j.as + millisUntilFinished / 1000
						+ "s)");
			}

		}

		@Override
		public void onFinish()
		{
			mSendSms.setText(j.ar);

		}

	};

	public PaySmsDialog(Context context, PayInfo payInfo, BankCard bankCard,
			String typePasswd, String payPasswd)
	{
		mContext = context;
		mPayInfo = payInfo;
		mBankCard = bankCard;
		// A null or empty typePasswd falls back to BasicInfo.mod_passwd, so getBasicInfo() must be
		// non-null in that case.
		if (!TextUtils.isEmpty(typePasswd))
		{
			mTypePasswd = typePasswd;
		}
		else
		{
			mTypePasswd = mPayInfo.getBasicInfo().mod_passwd;
		}
		mPayPassword = payPasswd;
	}

	/**
	 * 初始弹窗界面
	 */
	private void initDialog()
	{
		mBaseDialog = new BaseDialog(mContext);

		View mContentView = new PaySmsView(mContext);

		// 初始化控件
		mAuthCodeEdit = mContentView.findViewById(ViewIds.AUTH_CODE);
		mAuthCodeEdit.updateSmsInfo(h
				.d(mBankCard.cardno), mPayInfo.getPayRequest().money_order);

		mSendSms = mContentView.findViewById(ViewIds.SEND_SMS);
		mSmsSendInfo = mContentView.findViewById(ViewIds.SMS_SEND_INFO);

		// 设置手机号信息
		String mobile = mBankCard.bind_mob;

		// 对手机号展示进行掩码处理
		if (!h.a(mobile)
				&& mobile.length() >= 11)
		{
			// Numbers of 11 or more characters keep the first three and everything from index 7,
			// so "13812345678" becomes "138****5678"; shorter numbers are shown unmasked.
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}

		mSmsSendInfo.setText(String.format(Locale.getDefault(),
				j.aF, mobile));

		// 点击确认按钮
		mBaseDialog.button(new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// 提交支付
				doPay();
			}
		}, j.ae, new ButtonBright(mContext));
		
		mSendSms.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				sendSms();
			}
		});
		// 默认
		mBaseDialog.buildButtons();
		// Product "2" gets the title j.aV; every other product gets j.aU.
		if(mPayInfo.getPayRequest().pay_product.equals("2"))
		{
			mBaseDialog.title(j.aV);
		}
		else
		{
			mBaseDialog.title(j.aU);
		}
		mBaseDialog.titleIcon(0);
		// Unlike PaySelectSmsDialog, the close icon only dismisses this dialog and leaves the host
		// activity open.
		mBaseDialog.titleRightIcon(h.c(mContext,
				300114), new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();

			}
		});

		// 弹窗内容
		mBaseDialog.view(mContentView);
	}

	/**
	 * 获取验证码
	 */
	final void sendSms()
	{
		// Uses the SendSms form without a mobile number; the countdown starts right after the
		// request is started.
		SendSms send = new SendSms(mContext, mPayInfo, h
				.a(mBankCard, mPayInfo), 0);
		send.start(new String[] { mTypePasswd, mPayPassword, "",
				flag_addinfo });

		mTimeCount.start();
	}

	/**
	 * 用户提交验证码，验密支付
	 */
	final void doPay()
	{
		// A blank code only shows a toast; otherwise it pays with the stored passwords, the code
		// and the flag "0".
		String smsCode = mAuthCodeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(smsCode))
		{
			h.a(mContext, j.V,
					Toast.LENGTH_SHORT);
		}
		else
		{
			PayAction payAction = new PayAction(mContext, mPayInfo, h.a(mBankCard, mPayInfo),
					j.aE);
			payAction.start(new String[] { mTypePasswd, mPayPassword, smsCode,
					"0" });
		}
	}

	/**
	 * 关闭弹窗
	 */
	public void dismiss()
	{
		h.b(mBaseDialog);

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
	 * 设置补充信息状态
	 * 
	 * @param status
	 */
	public void setCompleteStatus(String status)
	{
		// The next sendSms reads this value as its fourth argument.
		flag_addinfo = status;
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

		mTimeCount = SendSmsTimeCount
				.getTimeCount(3);
		mTimeCount.setTimeTickListener(mTimeTick);
		// A countdown still running from an earlier show suppresses the automatic send, so
		// reopening the dialog does not request a second code early.
		if (mTimeCount.isFinish())
		{
			sendSms();
		}

		mBaseDialog.show();
	}
}
