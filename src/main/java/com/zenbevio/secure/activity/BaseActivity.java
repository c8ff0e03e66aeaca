package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class BaseActivity extends Activity
{
    /** The extra that carries the PayInfo between the kit's screens. */
    public static final String KEY_OBJ = "key_obj";

    /** A listener for the results of one request code. */
    public interface a_2
    {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final SparseArray<a_2> mResultListeners = new SparseArray<>();

    public void a(int requestCode, a_2 listener)
    {
        mResultListeners.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        a_2 listener = mResultListeners.get(requestCode);
        if (listener != null)
        {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
