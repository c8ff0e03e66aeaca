/*
 * Declares a screen that keeps the platform Activity behavior unchanged.
 */
package com.huahuachaoren.loan.module.user.ui.activity;

import android.app.Activity;

public class RegisterAct extends Activity
{
}
