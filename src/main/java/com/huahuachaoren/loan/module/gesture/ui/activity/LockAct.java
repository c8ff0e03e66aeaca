/*
 * Declares an Activity subclass that adds nothing to the platform defaults.
 */
package com.huahuachaoren.loan.module.gesture.ui.activity;

import android.app.Activity;

public class LockAct extends Activity
{
}
