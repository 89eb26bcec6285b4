/*
 * Overlay menu of links: privacy and add-station pages, the remove-ads popup, the publisher's
 * store search and a podcasts link. Every item closes the menu, performs its action and then asks
 * the activity to refresh its display. allowLinkAllOurApps and setLienPodcasts make the last two
 * items visible.
 */
package com.brivano.hollande.include;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

public class PageMenu {
    MainActivity activity;
    View view;
    public View ll_remove_ads;
    View llAllApps;
    View llPodcasts;
    Campagne campagnePodcasts;

    public PageMenu(MainActivity activity, View v) {
        this.activity = activity;
        this.view = v;
        ll_remove_ads = v.findViewById(R.id.ll_remove_ads);
        llAllApps = v.findViewById(R.id.menu_all_apps);
        llPodcasts = v.findViewById(R.id.menu_podcasts);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View item) {
                onClickItem(item.getId());
            }
        };
        for (View item : new View[]{v.findViewById(R.id.menu_privacy), v.findViewById(R.id.menu_ajout), ll_remove_ads, llAllApps, llPodcasts})
            item.setOnClickListener(onClick);
        // Starts closed.
        setDisplayed(false);
    }

    private void onClickItem(int id) {
        setDisplayed(false);
        if (id == R.id.menu_privacy) {
            activity.menu.setPageActive(Menu.page.PRIVACY);
        } else if (id == R.id.menu_ajout) {
            activity.menu.setPageActive(Menu.page.MAJ_FLUX);
        } else if (id == R.id.ll_remove_ads) {
            activity.openPopupRemoveAds(false);
        } else if (id == R.id.menu_all_apps) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Brivano")));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagnePodcasts.link)));
        }
        // Runs after every item, including those that start another activity.
        activity.refreshAffichage();
    }

    public boolean isDisplayed() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        view.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public void allowLinkAllOurApps() {
        llAllApps.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the campaign whose link the podcasts item opens, then shows the item.
     */
    public void setLienPodcasts(Campagne campagne) {
        campagnePodcasts = campagne;
        llPodcasts.setVisibility(View.VISIBLE);
    }
}
