/*
 * open builds a SplashAct host, writes the token from -Dtoken into LoginInterceptor's preferences
 * and navigates to -Droute. It then prints the activity that route started with its extras or, if
 * none started within TestApp's wait, the latest toast. It asserts nothing, so it passes whatever
 * the route does.
 */
package com.huahuachaoren.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huahuachaoren.loan.module.home.ui.activity.SplashAct;
import com.huahuachaoren.loan.router.interceptor.LoginInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric and opens one route, not a test:
 * mvn test -Dtest=RouteStart -Droute='/wolverine/mine/settings/payPwd?type=3' [-Dtoken=...]
 */
@RunWith(RobolectricTestRunner.class)
public class RouteStart
{
    @Test
    public void open()
    {
        Activity host = Robolectric.buildActivity(SplashAct.class).setup().get();
        String token = System.getProperty("token", "");
        // commit writes synchronously, so the token is stored before navigation starts; without
        // -Dtoken an empty token is written.
        host.getSharedPreferences(LoginInterceptor.SP_USER, Context.MODE_PRIVATE).edit()
                .putString(LoginInterceptor.KEY_TOKEN, token).commit();
        ARouter.getInstance().build(Uri.parse(System.getProperty("route"))).navigation(host);
        Intent started = TestApp.awaitStartedActivity();
        if (started == null)
        {
            // Prints null when the route neither started an activity nor showed a toast.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        StringBuilder extras = new StringBuilder();
        if (started.getExtras() != null)
        {
            for (String key : started.getExtras().keySet())
            {
                extras.append(' ').append(key).append('=').append(started.getExtras().get(key));
            }
        }
        System.out.println("started: " + started.getComponent().getClassName() + extras);
    }
}
