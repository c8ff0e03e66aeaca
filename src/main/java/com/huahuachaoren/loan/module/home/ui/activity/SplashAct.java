/*
 * Declares an Activity subclass that adds nothing to the platform defaults.
 */
package com.huahuachaoren.loan.module.home.ui.activity;

import android.app.Activity;

public class SplashAct extends Activity
{
}
