/*
 * Declares a screen that keeps the platform Activity behavior unchanged.
 */
package com.huahuachaoren.loan.module.repay.ui.activity;

import android.app.Activity;

public class RepayTypeAct extends Activity
{
}
