/*
 * Grid of categories for filtering the station list. Each time it is shown it rebuilds its list as
 * an "all" entry followed by the activity's categories. A tap records the chosen id and passes the
 * category to the listener. The column count comes from a string resource and is read again on
 * configuration changes.
 */
package com.brivano.hollande.page;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.radios.radiolib.objet.Categorie;

import java.util.ArrayList;

public class PageCategorie {
    MainActivity activity;
    GridView view;
    ArrayList<Categorie> categories = new ArrayList<>();
    public Selection rvCategorieSelection = new Selection();
    onEvent listener;

    public interface onEvent {
        void onCategorieSelected(Categorie c);
    }

    public static class Selection {
        /**
         * Id of the last tapped category; 0 before any tap.
         */
        public int selectedCategorieId = 0;
    }

    public PageCategorie(View v, MainActivity activity) {
        this.activity = activity;
        this.view = (GridView) v;
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Position 0 is the "all" entry, so position p is CATEGORIES[p-1] for p of 1 or
                // more.
                rvCategorieSelection.selectedCategorieId = categories.get(position).ID;
                listener.onCategorieSelected(categories.get(position));
            }
        });
        onConfigurationChanged(activity.getResources().getConfiguration());
        setDisplayed(false);
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    public void load() {
        // Cleared first so repeated loads do not duplicate entries.
        categories.clear();
        categories.add(Categorie.createDefautAll(activity.getString(R.string.all)));
        categories.addAll(activity.jDataPA.CATEGORIES);
        ArrayList<String> noms = new ArrayList<>();
        for (Categorie c : categories)
            noms.add(c.NOM);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, noms));
    }

    public boolean isDisplayed() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        // Reloads on every show so the grid reflects the latest categories.
        if (displayed)
            load();
        view.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The resource must hold a plain integer; Integer.valueOf throws NumberFormatException
        // otherwise.
        view.setNumColumns(Integer.valueOf(activity.getString(R.string.gridview_nb_case)));
    }
}
