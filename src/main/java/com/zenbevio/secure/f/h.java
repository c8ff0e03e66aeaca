/*
 * Collects the kit's small stateless helpers that its widgets, dialogs and checks call for masking
 * numbers, null-tolerant dialog control and loading images, colors and strings at runtime.
 */
package com.zenbevio.secure.f;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.dialog.BaseDialog;

import java.io.IOException;
import java.io.InputStream;

/** The kit's helpers. */
public class h
{
    public static boolean a(String str)
    {
        return TextUtils.isEmpty(str);
    }

    /** The phone number with its fourth to seventh digits masked; shorter than 11 shows whole. */
    public static String c(String mobile)
    {
        if (a(mobile) || mobile.length() < 11)
        {
            return mobile;
        }
        // Example: "13812345678" becomes "138****5678"; a 12-digit number keeps its last five
        // digits, since everything from index 7 on stays.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The last four digits of a card number. */
    public static String d(String cardno)
    {
        // Example: "6222021234567890" gives "7890"; four or fewer characters come back whole, and
        // null throws.
        return cardno.length() > 4 ? cardno.substring(cardno.length() - 4) : cardno;
    }

    /** The card as the PayInfo's bound cards hold it, else the card given. */
    public static BankCard a(BankCard bankCard, PayInfo payInfo)
    {
        // Prefers the bound copy matched by agreement number, so callers get its stored fields;
        // with no BasicInfo or no match, the given card comes back as is.
        BankCard bound = payInfo.getBasicInfo() == null ? null : BankCardCheck.find(payInfo.getBasicInfo(), bankCard);
        return bound != null ? bound : bankCard;
    }

    public static void a(Context context, CharSequence text, int duration)
    {
        Toast.makeText(context, text, duration).show();
    }

    public static void b(BaseDialog dialog)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    public static void c(BaseDialog dialog)
    {
        if (dialog != null)
        {
            dialog.hide();
        }
    }

    public static void d(BaseDialog dialog)
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }

    public static void a(String tag, boolean finishing, String msg, Button button)
    {
        // button must be non-null, since its text is read for the message.
        Log.d(tag, msg + " finishing=" + finishing + " text=" + button.getText());
    }

    /** The kit's image with this id, from assets/<id>.png; null when it is missing. */
    public static Drawable c(Context context, int id)
    {
        // Example: id 12 opens assets/12.png; try-with-resources closes the stream, and a missing
        // asset returns null, which leaves BaseDialog.titleIcon without an icon.
        try (InputStream in = context.getAssets().open(id + ".png"))
        {
            return Drawable.createFromStream(in, null);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public static int d(Context context, String name)
    {
        // Looks the color up by name in the app's own package; an unknown name yields id 0, which
        // getColor rejects with Resources.NotFoundException.
        return context.getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    public static String e(Context context, String name)
    {
        // Same lookup for strings, with the same failure on an unknown name.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
