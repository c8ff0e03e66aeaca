/*
 * Builds a dialog listing agreements in the given order, one text row per AgreementInfo; tapping a
 * row opens its address in WebViewActivity with the name as title. The list must hold only
 * AgreementInfo objects, and an empty list gives an empty dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.WebViewActivity;
import com.zenbevio.secure.model.AgreementInfo;

import java.util.List;

/** Lists the agreements; a tap opens one in WebViewActivity. */
public class AgreementSelectDialog extends BaseDialog
{
    public AgreementSelectDialog(final Context context, List agreements)
    {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object agreement : agreements)
        {
            // Each row's listener captures its own final info, so a tap opens the matching entry.
            final AgreementInfo info = (AgreementInfo) agreement;
            TextView item = new TextView(context);
            item.setText(info.agreementname);
            item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.WEB_URL, info.agreementurl);
                    intent.putExtra(WebViewActivity.WEB_TITLE, info.agreementname);
                    // The dialog stays open after the tap; a context that is not an Activity would
                    // need FLAG_ACTIVITY_NEW_TASK for this start.
                    context.startActivity(intent);
                }
            });
            list.addView(item);
        }
        view(list);
    }
}
