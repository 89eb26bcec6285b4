/*
 * Builds a padded text view for an auto-promotion entry that shows the campaign title. Tapping it
 * fires an ACTION_VIEW intent on the campaign link, and getView returns that same view every time.
 */
package com.brivano.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAutoPromo;

public class MyViewAds {
    TextView view;

    public MyViewAds(MainActivity activity, ObjRecyclerViewAutoPromo promo) {
        view = new TextView(activity);
        view.setPadding(16, 16, 16, 16);
        view.setText(promo.campagne.promo_inter.titre);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.campagne.link)));
            }
        });
    }

    public View getView() {
        return view;
    }
}
