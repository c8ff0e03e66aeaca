/*
 * Handles routes ARouter cannot find by showing a short toast that names the missing path.
 */
package com.huahuachaoren.loan.router.service;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

public class DegradeServiceImpl implements DegradeService
{
    @Override
    public void onLost(Context context, Postcard postcard)
    {
        // ARouter hands the postcard the application context when the caller gave none.
        Toast.makeText(postcard.getContext(), "页面不存在：" + postcard.getPath(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void init(Context context)
    {
    }
}
