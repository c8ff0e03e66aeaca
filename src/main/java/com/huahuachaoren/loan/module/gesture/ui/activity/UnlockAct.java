/*
 * Declares a screen that keeps the platform Activity behavior unchanged.
 */
package com.huahuachaoren.loan.module.gesture.ui.activity;

import android.app.Activity;

public class UnlockAct extends Activity
{
}
