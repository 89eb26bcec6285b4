/*
 * Wires the privacy page. The explanation text gets the regular font. The delete button gets the
 * bold font, and a click on it sends the "supprimer" action through the shared WsApi, whose reply
 * is shown as a toast.
 */
package com.brivano.hollande.page;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.brivano.utils.WsApi;

public class PagePrivacy {

    public PagePrivacy(MainActivity activity, View v, Typeface regular, Typeface bold, WsApi api) {
        ((TextView) v.findViewById(R.id.tv_privacy_text)).setTypeface(regular);
        TextView btDelete = v.findViewById(R.id.bt_privacy_delete);
        btDelete.setTypeface(bold);
        btDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                api.call("supprimer", null, new WsApi.ToastAnswer(activity));
            }
        });
    }
}
