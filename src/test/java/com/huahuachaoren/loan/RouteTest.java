/*
 * RouteTest drives ARouter from a SplashAct host and checks the Intent each route starts, reading
 * it through TestApp.awaitStartedActivity. Each test gets a fresh host from setUp. signIn stores a
 * token the same way RouteStart does, and the tests whose routes need it call it before
 * navigating.
 */
package com.huahuachaoren.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huahuachaoren.loan.common.ui.PDFViewerAct;
import com.huahuachaoren.loan.module.home.ui.activity.SplashAct;
import com.huahuachaoren.loan.module.repay.ui.activity.BreakContractAct;
import com.huahuachaoren.loan.module.user.ui.activity.LoginAct;
import com.huahuachaoren.loan.module.user.ui.activity.SettingsPayPwdAct;
import com.huahuachaoren.loan.router.interceptor.LoginInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RouteTest
{
    private Activity mHost;

    @Before
    public void setUp()
    {
        mHost = Robolectric.buildActivity(SplashAct.class).setup().get();
    }

    private void signIn()
    {
        // commit, not apply, so the token is stored before the navigation that follows.
        mHost.getSharedPreferences(LoginInterceptor.SP_USER, Context.MODE_PRIVATE).edit()
                .putString(LoginInterceptor.KEY_TOKEN, "t0k3n").commit();
    }

    @Test
    public void pathWithTypedParameterOpensItsScreen()
    {
        ARouter.getInstance().build("/wolverine/appCommon/pdfView").withString("path", "a.pdf").navigation(mHost);
        Intent started = TestApp.awaitStartedActivity();
        assertEquals(PDFViewerAct.class.getName(), started.getComponent().getClassName());
        assertEquals("a.pdf", started.getStringExtra("path"));
    }

    @Test
    public void signedOutLoginRouteOpensLogin()
    {
        ARouter.getInstance().build("/wolverine/mine/settings").navigation(mHost);
        Intent started = TestApp.awaitStartedActivity();
        assertEquals(LoginAct.class.getName(), started.getComponent().getClassName());
        // The login screen replaces the route: no second activity starts within the five-second
        // wait, so this test takes at least that long.
        assertNull(TestApp.awaitStartedActivity());
    }

    @Test
    public void signedInUriQueryIsTypedByTheRoute()
    {
        signIn();
        ARouter.getInstance().build(Uri.parse("app://loan/wolverine/mine/settings/payPwd?type=3")).navigation(mHost);
        Intent started = TestApp.awaitStartedActivity();
        assertEquals(SettingsPayPwdAct.class.getName(), started.getComponent().getClassName());
        // The query value arrives as the string 3, but the route's parameter is typed, so it reads
        // back as an int extra.
        assertEquals(3, started.getIntExtra("type", 0));
    }

    @Test
    public void unknownPathToastsIt()
    {
        ARouter.getInstance().build("/wolverine/nowhere/page").navigation(mHost);
        // Checked right after navigation with no wait, so the toast must already be shown when
        // navigation returns.
        assertEquals("页面不存在：/wolverine/nowhere/page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void objectParameterGoesThroughJson()
    {
        signIn();
        ARouter.getInstance().build("/wolverine/repay/detailPenalty")
                .withObject("data", Collections.singletonMap("id", 7)).navigation(mHost);
        Intent started = TestApp.awaitStartedActivity();
        assertEquals(BreakContractAct.class.getName(), started.getComponent().getClassName());
        // The map passed to withObject arrives as a JSON string extra, not as a serialized object.
        assertEquals("{\"id\":7}", started.getStringExtra("data"));
    }
}
