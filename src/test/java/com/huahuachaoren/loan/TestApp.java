package com.huahuachaoren.loan;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's stand-in for App. It does the host's part that a device would: ARouter's start-up
 * scan reads the app's dex files, which Robolectric has none of, so the class names that scan would
 * find go into ARouter's own cache before App starts it.
 */
public class TestApp extends App
{
    @Override
    public void onCreate()
    {
        String routes = "com.alibaba.android.arouter.routes.ARouter$$";
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "Root$$app",
                            routes + "Providers$$app", routes + "Interceptors$$app",
                            routes + "Root$$arouterapi", routes + "Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** ARouter routes on its own pool, then starts on the main looper: idle it until a start shows. */
    public static Intent awaitStartedActivity()
    {
        long end = System.currentTimeMillis() + 5000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }
}
