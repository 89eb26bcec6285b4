/*
 * Label showing the selected category name; a tap asks the listener to open the category page, and
 * showing the label notifies the listener.
 */
package com.brivano.hollande.bar;

import android.view.View;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.radios.radiolib.objet.Categorie;

public class BarCategorie {
    TextView view;
    public boolean hasTextInSearch = false;
    onEvent listener;

    public interface onEvent {
        void isDisplayed();

        void askDisplayPageCategorie();
    }

    public BarCategorie(View v, MainActivity activity) {
        view = (TextView) v;
        // Starts on the "all" pseudo-category built from the localized string.
        setCatSelected(Categorie.createDefautAll(activity.getString(R.string.all)));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.askDisplayPageCategorie();
            }
        });
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    public void setCatSelected(Categorie c) {
        view.setText(c.NOM);
    }

    /**
     * The listener must be set before this is called with true; hiding never notifies.
     */
    public void setDisplayed(boolean displayed) {
        view.setVisibility(displayed ? View.VISIBLE : View.GONE);
        if (displayed)
            listener.isDisplayed();
    }
}
