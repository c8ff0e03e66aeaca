/*
 * Keeps one process-wide countdown per code type in a static registry, so a wait started on one
 * screen continues when another screen asks for the same type. A screen sets its tick listener,
 * calls start after sending, and reads isFinish to decide whether sending is allowed.
 */
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;
import android.util.SparseArray;

/** The 60-second wait before an SMS code may be sent again, one for each type of code. */
public class SendSmsTimeCount
{
    public interface OnTimeTick
    {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final SparseArray<SendSmsTimeCount> COUNTS = new SparseArray<>();

    private OnTimeTick mTimeTick;
    private CountDownTimer mTimer;
    private boolean mFinish = true;

    /**
     * Synchronized so two first calls for one type still share a single instance.
     */
    public static synchronized SendSmsTimeCount getTimeCount(int type)
    {
        if (COUNTS.get(type) == null)
        {
            COUNTS.put(type, new SendSmsTimeCount());
        }
        return COUNTS.get(type);
    }

    /**
     * Only one listener is held; a new screen's listener replaces the old one.
     */
    public void setTimeTickListener(OnTimeTick timeTick)
    {
        mTimeTick = timeTick;
    }

    public void start()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        mFinish = false;
        // Ticks every second for 60 s; a tick with 42000 ms left means 42 seconds remain.
        // CountDownTimer posts through a Handler, so start needs a thread with a Looper.
        mTimer = new CountDownTimer(60000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (mTimeTick != null)
                {
                    mTimeTick.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish()
            {
                // Going through finish sets mFinish and notifies the listener just as a manual
                // stop does.
                finish();
            }
        }.start();
    }

    /** Stops the countdown and reports that it finished. */
    public void finish()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        mFinish = true;
        if (mTimeTick != null)
        {
            mTimeTick.onFinish();
        }
    }

    /** True until started, and again once finished. */
    public boolean isFinish()
    {
        return mFinish;
    }
}
