/*
 * Initializes ARouter at process start, before any screen can request a route.
 */
package com.huahuachaoren.loan;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class App extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        ARouter.init(this);
    }
}
