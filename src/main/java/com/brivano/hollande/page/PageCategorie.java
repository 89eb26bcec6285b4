package com.brivano.hollande.page;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.radios.radiolib.objet.Categorie;

import java.util.ArrayList;

public class PageCategorie {
    private final MainActivity activity;
    private final RecyclerView view;
    public RvCategorieSelection rvCategorieSelection = new RvCategorieSelection();
    private onEvent listener;

    public interface onEvent {
        void onCategorieSelected(Categorie c);
    }

    public PageCategorie(View v, MainActivity activity) {
        this.activity = activity;
        this.view = (RecyclerView) v;
        view.setAdapter(rvCategorieSelection);
        onConfigurationChanged(activity.getResources().getConfiguration());
        setDisplayed(false);
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    public void load() {
        rvCategorieSelection.categories.clear();
        rvCategorieSelection.categories.add(Categorie.createDefautAll(activity.getString(R.string.all)));
        rvCategorieSelection.categories.addAll(activity.jDataPA.CATEGORIES);
        rvCategorieSelection.notifyDataSetChanged();
    }

    public boolean isDisplayed() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        if (displayed)
            load();
        view.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        view.setLayoutManager(new GridLayoutManager(activity, Integer.valueOf(activity.getString(R.string.gridview_nb_case))));
    }

    public class RvCategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int selectedCategorieId = 0;
        final ArrayList<Categorie> categories = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(activity);
            tv.setPadding(8, 24, 8, 24);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Categorie c = categories.get(position);
            ((TextView) holder.itemView).setText(c.NOM);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedCategorieId = c.ID;
                    listener.onCategorieSelected(c);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
