/*
 * Serves as the base of the kit's screens and dispatches activity results to listeners registered
 * per request code, so callers need not override onActivityResult themselves.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class BaseActivity extends Activity
{
    /** The extra that carries the PayInfo between the kit's screens. */
    public static final String KEY_OBJ = "key_obj";

    /** A listener for the results of one request code. */
    public interface OnActivityResultListener
    {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final SparseArray<OnActivityResultListener> mResultListeners = new SparseArray<>();

    /**
     * One listener per code: registering again for the same code replaces the earlier listener,
     * and none is ever removed.
     */
    public void setOnActivityResultListener(int requestCode, OnActivityResultListener listener)
    {
        mResultListeners.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for a code with no listener end after the default handling above.
        OnActivityResultListener listener = mResultListeners.get(requestCode);
        if (listener != null)
        {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
