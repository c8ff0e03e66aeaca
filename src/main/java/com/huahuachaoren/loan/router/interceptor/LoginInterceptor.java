/*
 * Gates ARouter navigation on a stored sign-in token. Every route passes through process, which
 * either continues it or interrupts it and opens the login route instead. The token is read from
 * private SharedPreferences under SP_USER and KEY_TOKEN on each navigation.
 */
package com.huahuachaoren.loan.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginInterceptor implements IInterceptor
{
    /** SharedPreferences file and key of the signed-in user's token. */
    public static final String SP_USER = "user";
    public static final String KEY_TOKEN = "token";

    /** The route table's extra for screens that need a signed-in user. */
    private static final int EXTRA_NEED_LOGIN = 2;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback)
    {
        Context context = postcard.getContext();
        String token = context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        // Only an extra exactly equal to 2 triggers the check, so a route whose extra is 3
        // continues unchecked; a null or empty token counts as signed out.
        if (postcard.getExtra() == EXTRA_NEED_LOGIN && TextUtils.isEmpty(token))
        {
            callback.onInterrupt(new IllegalStateException("未登录：" + postcard.getPath()));
            // The login route must not carry extra 2 itself, or this navigation would be
            // interrupted the same way.
            ARouter.getInstance().build("/wolverine/userInfoManage/login").navigation(context);
        }
        else
        {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context)
    {
    }
}
