/*
 * Declares an Activity subclass that adds nothing to the platform defaults.
 */
package com.huahuachaoren.loan.module.mine.ui.activity;

import android.app.Activity;

public class SettingsIdeaAct extends Activity
{
}
