/*
 * Extends the SMS code field with a change listener, a trimmed read of the code and an optional
 * six-cell input mode.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.InputFilter;

/** The SMS code field that reports each change of its code. */
public class AuthCodeEditView extends InputSmsEditText
{
    public interface AuthCodeCompleteListener
    {
        void onAuthCodeComplete();
    }

    boolean mIsAutoGetAuthCode;
    private AuthCodeCompleteListener mListener;

    public AuthCodeEditView(Context context)
    {
        super(context);
    }

    public void setAuthCodeCompleteListener(AuthCodeCompleteListener listener)
    {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        // The listener fires on every text change, including deletions and partial codes, so it
        // must check the length of getInputAuthCode itself; the null check also covers changes
        // made during construction, before any listener is set.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mListener != null)
        {
            mListener.onAuthCodeComplete();
        }
    }

    public String getInputAuthCode()
    {
        return getText().toString().trim();
    }

    /** "1": at most six characters, shown spaced as cells. */
    public void setCellMode(String mode)
    {
        if ("1".equals(mode))
        {
            // setFilters replaces any earlier filters; other modes leave the field unchanged and
            // never undo cell mode.
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            setLetterSpacing(1f);
        }
    }

    public void setIsAutoGetAuthCode(boolean isAutoGetAuthCode)
    {
        mIsAutoGetAuthCode = isAutoGetAuthCode;
    }
}
