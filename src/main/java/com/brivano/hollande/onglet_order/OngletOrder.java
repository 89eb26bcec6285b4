/*
 * Tab strip that sets the station list's ordering or liked filter and reloads the list; it can
 * also append a partner promotion tab, whose presence disables the banner.
 */
package com.brivano.hollande.onglet_order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

public class OngletOrder {
    MainActivity activity;
    LinearLayout llOnglet;
    View ongletPartenaire = null;

    public OngletOrder(MainActivity activity, View v) {
        this.activity = activity;
        llOnglet = v.findViewById(R.id.ll_onglet);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View onglet) {
                select(onglet.getId());
            }
        };
        // Every child present at construction gets the handler; a partner tab added later has its
        // own listener.
        for (int i = 0; i < llOnglet.getChildCount(); i++)
            llOnglet.getChildAt(i).setOnClickListener(onClick);
    }

    private void select(int id) {
        // The favourites tab only turns on the liked filter and keeps the previous sort; any other
        // tab turns it off.
        activity.myListViewRadio.filtreLiked = id == R.id.onglet_fav;
        if (id != R.id.onglet_fav) {
            // The A-Z tab sorts by name ascending; every other non-favourite tab sorts by clicks
            // descending. Both values are persisted.
            activity.sortBy = id == R.id.onglet_az ? "NOM" : "CLICS";
            activity.orderBy = id == R.id.onglet_az ? "ASC" : "DESC";
            activity.myBddParam.setSortBy(activity.sortBy);
            activity.myBddParam.setOrderBy(activity.orderBy);
        }
        activity.myListViewRadio.reload();
    }

    public void setAutoPromoPartenaire(Campagne campagne) {
        TextView onglet = new TextView(activity);
        onglet.setText(campagne.promo_inter.titre);
        // Padding is in pixels.
        onglet.setPadding(24, 24, 24, 24);
        onglet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagne.link)));
            }
        });
        llOnglet.addView(onglet);
        ongletPartenaire = onglet;
    }

    /**
     * True until a partner tab has been added.
     */
    public boolean canDisplayBanner() {
        return ongletPartenaire == null;
    }
}
