/*
 * Declares an Activity subclass that adds nothing to the platform defaults.
 */
package com.huahuachaoren.loan.module.user.ui.activity;

import android.app.Activity;

public class LoginAct extends Activity
{
}
