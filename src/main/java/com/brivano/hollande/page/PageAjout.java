/*
 * Form to propose a new station: name, stream URL and a category picked from the activity's
 * category list, sent through the "ajout" web call whose answer is shown as a toast.
 */
package com.brivano.hollande.page;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.Categorie;

import java.util.ArrayList;

public class PageAjout {
    MainActivity activity;
    EditText etNom;
    EditText etUrl;
    Spinner spCategorie;

    public PageAjout(View v, MainActivity activity) {
        this.activity = activity;
        etNom = v.findViewById(R.id.et_ajout_nom);
        etUrl = v.findViewById(R.id.et_ajout_url);
        spCategorie = v.findViewById(R.id.sp_ajout_cat);
        remplirSelectPageAjout();
        v.findViewById(R.id.bt_ajout_envoyer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int position = spCategorie.getSelectedItemPosition();
                // Spinner positions index CATEGORIES directly because remplirSelectPageAjout
                // builds the names in the same order; with no selection (position -1) the id "0"
                // is sent.
                String categorie = position < 0 ? "0" : String.valueOf(activity.jDataPA.CATEGORIES.get(position).ID);
                activity.api.call("ajout", null, new WsApi.ToastAnswer(activity),
                        "nom", etNom.getText().toString(), "url", etUrl.getText().toString(), "cat", categorie);
            }
        });
    }

    /**
     * Must be called again whenever CATEGORIES changes, or spinner positions would point at the
     * wrong categories.
     */
    public void remplirSelectPageAjout() {
        ArrayList<String> noms = new ArrayList<>();
        for (Categorie c : activity.jDataPA.CATEGORIES)
            noms.add(c.NOM);
        spCategorie.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, noms));
    }
}
