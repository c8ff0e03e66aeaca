/*
 * Declares an Activity subclass that adds nothing to the platform defaults.
 */
package com.huahuachaoren.loan.common.ui;

import android.app.Activity;

public class PDFViewerAct extends Activity
{
}
