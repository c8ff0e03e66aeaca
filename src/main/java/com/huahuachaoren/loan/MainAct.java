/*
 * Declares a screen that keeps the platform Activity behavior unchanged.
 */
package com.huahuachaoren.loan;

import android.app.Activity;

public class MainAct extends Activity
{
}
