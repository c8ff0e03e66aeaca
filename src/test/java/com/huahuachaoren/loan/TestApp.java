/*
 * onCreate seeds the cache and then defers to App. await and awaitStartedActivity let tests wait
 * for work the main looper has not yet run; on timeout they return without failing, so each
 * caller's own assertion reports it.
 */
package com.huahuachaoren.loan;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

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
            // The version name and code match the installed package, so the cached class list
            // counts as current; commit writes it before super.onCreate runs.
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
            // Fails App's start outright rather than going on with the cache unseeded.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Idles the main looper until done holds, for five seconds at most: ARouter and the pay kit work off it. */
    public static void await(BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round idles queued main-looper work, then sleeps 5 ms so background threads can
            // post more; at most about 1000 rounds fit in the 5000 ms limit.
            LockSupport.parkNanos(5000000);
        }
    }

    /** ARouter routes on its own pool, then starts the activity on the main looper. */
    public static Intent awaitStartedActivity()
    {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so the one-element array keeps the
        // Intent taken, since a lambda cannot assign a local; it stays null when nothing started
        // in time.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
