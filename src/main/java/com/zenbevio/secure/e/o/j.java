/*
 * Holds every fixed text the kit displays; s, Z and aF are String.format patterns whose arguments
 * the comments above them name, and as is a prefix that callers complete.
 */
package com.zenbevio.secure.e.o;

/** The texts that the kit shows. */
public class j
{
    public static final String a = "同意《支付服务协议》";
    public static final String b = "同意《快捷支付服务协议》";
    // bank name, card type, last four digits
    public static final String s = "%1$s%2$s(尾号%3$s)";
    public static final String G = "返回";
    public static final String P = "提示";
    public static final String V = "请输入短信验证码";
    // amount
    public static final String Z = "支付金额：%s";
    public static final String ae = "确认支付";
    public static final String ao = "放弃支付";
    // idle send button
    public static final String ar = "获取验证码";
    // followed by seconds and "s)"
    public static final String as = "重新发送(";
    public static final String aE = "正在支付…";
    // phone number
    public static final String aF = "验证码已发送至手机%s";
    /**
     * aW and aX are the two labels that BankCard.getCardTypeString chooses between.
     */
    public static final String aU = "快捷支付";
    public static final String aV = "预授权支付";
    public static final String aW = "信用卡";
    public static final String aX = "储蓄卡";
    public static final String aY = "网络异常，请稍后重试";
}
