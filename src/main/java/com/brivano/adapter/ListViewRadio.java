/*
 * Backs a RecyclerView list of radio stations fetched from the "radios" web call and tracks which
 * station is playing. A reload stores the search text and category and persists the text. It then
 * sends them with the activity's city, sort, order and liked filter. Only the reply to the newest
 * request updates the list, spinner, refresh state and empty message before the parsed data goes
 * to the listener. The current station drives row highlighting and next/previous navigation, and
 * row taps go to the listener.
 */
package com.brivano.adapter;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.brivano.objet.JsonData;
import com.brivano.utils.MyBddParam;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class ListViewRadio extends MyRecyclerView {
    MainActivity activity;
    MyBddParam myBddParam;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    ImageView ivRefresh;
    TextView tvNoRadios;
    /**
     * Replaced wholesale by each successful reload; every lookup, binding and item count reads
     * this list.
     */
    public ArrayList<UneRadio> radios = new ArrayList<>();
    public boolean filtreLiked = false;
    /**
     * Compared by internal id, not by reference, so a station object from elsewhere still matches
     * its list entry.
     */
    UneRadio radioEnCours = new UneRadio();
    OnEventRecycleView listener;
    String texte;
    int categorie = 0;
    int nbRequetes = 0;
    boolean adsAllowToBeDisplayed = true;
    boolean isInList = true;

    public interface OnEventRecycleView {
        void OnGetData(JsonData jsonData);

        void onClickRadio(UneRadio r);

        void onLongClickRadio(UneRadio r);
    }

    public ListViewRadio(MainActivity activity, MyBddParam myBddParam, ParamGestionApp paramGestionApp, String typeRadio, String codePays,
                         SwipeRefreshLayout swipeRefresh, ProgressBar progressBar, ImageView ivRefresh, RecyclerView recyclerView, TextView tvNoRadios) {
        this.activity = activity;
        this.myBddParam = myBddParam;
        this.swipeRefresh = swipeRefresh;
        this.progressBar = progressBar;
        this.ivRefresh = ivRefresh;
        this.tvNoRadios = tvNoRadios;
        // Starts from the persisted search text so the first reload repeats the last search.
        this.texte = myBddParam.getSearchText();
        // The refresh icon is shown only after a failed load and retries with the current text and
        // category.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reload();
            }
        });
    }

    public void setOnEventListener(OnEventRecycleView listener) {
        this.listener = listener;
    }

    public void reload() {
        reload(texte, categorie);
    }

    public void reload(String texte) {
        reload(texte, categorie);
    }

    public void reload(int categorie) {
        reload(texte, categorie);
    }

    /**
     * The listener must be set before a reply arrives, because a successful reply calls it
     * unconditionally.
     */
    public void reload(String texte, int categorie) {
        this.texte = texte;
        this.categorie = categorie;
        myBddParam.setSearchText(texte);
        // Hidden while the request is out; shown again only when the reply is null.
        ivRefresh.setVisibility(View.GONE);
        // Each call takes a new sequence number. Example: two quick reloads get 1 and 2; if reply
        // 1 arrives after call 2 started, nbRequetes is 2, so reply 1 is dropped and cannot
        // overwrite newer results.
        int requete = ++nbRequetes;
        activity.api.call("radios", null, new WsApi.OnResult() {
            public void onResult(JSONObject json) {
                if (requete != nbRequetes)
                    return;
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // A null reply means the call failed; the old list stays and the refresh icon
                // offers a retry.
                if (json == null) {
                    ivRefresh.setVisibility(View.VISIBLE);
                    return;
                }
                // The raw reply is persisted before it is parsed.
                myBddParam.setJsonData(json.toString());
                JsonData jsonData = new JsonData(json);
                radios = jsonData.RADIOS;
                notifyDataSetChanged();
                tvNoRadios.setVisibility(radios.isEmpty() ? View.VISIBLE : View.GONE);
                listener.OnGetData(jsonData);
            }
        }, "search", texte, "cat", String.valueOf(categorie), "ville", activity.barVille.ville, "sort", activity.sortBy,
                "order", activity.orderBy, "liked", filtreLiked ? "1" : "0");
    }

    public void disableFiltreLiked() {
        filtreLiked = false;
    }

    public void setRadioEnCours(UneRadio r) {
        radioEnCours = r;
    }

    /**
     * Returns the list's own instance with the same internal id, or the argument itself when no
     * entry matches, in which case indexOf on the result gives -1.
     */
    public UneRadio getRadioFromModelRadio(UneRadio radio) {
        for (UneRadio r : radios) {
            if (r.getIdInterne() == radio.getIdInterne())
                return r;
        }
        return radio;
    }

    /**
     * Uses the position of the current station. If it is not in the list, indexOf gives -1 and
     * this returns the first entry; from the last entry the index runs past the end and get throws
     * IndexOutOfBoundsException.
     */
    public UneRadio getNextRadio() {
        return radios.get(radios.indexOf(getRadioFromModelRadio(radioEnCours)) + 1);
    }

    /**
     * Mirror of getNextRadio: from the first entry, or when the current station is absent (-1
     * minus 1 is -2), get throws IndexOutOfBoundsException.
     */
    public UneRadio getPreviousRadio() {
        return radios.get(radios.indexOf(getRadioFromModelRadio(radioEnCours)) - 1);
    }

    /**
     * Matches on the exact URL string and throws NoSuchElementException carrying the URL when
     * nothing matches.
     */
    public UneRadio findRadio(String url) {
        for (UneRadio r : radios) {
            if (r.URL.equals(url))
                return r;
        }
        throw new NoSuchElementException(url);
    }

    public void setAdsAllowToBeDisplayed(boolean allowed) {
        adsAllowToBeDisplayed = allowed;
    }

    public void setIsInList(boolean isInList) {
        this.isInList = isInList;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        notifyDataSetChanged();
    }

    /**
     * Ignores both arguments; ad rows are removed rather than reloaded, as in removeNative.
     */
    public void setParamGestionAppAndReloadNative(ParamGestionApp param, GestionApp gestionApp) {
        deleteAllAds();
    }

    public void removeNative(ObjRecyclerViewAbstract item) {
        deleteAllAds();
    }

    public void deleteAllAds() {
        // Walks from the end so removing index i never shifts entries not yet visited.
        for (int i = radios.size() - 1; i >= 0; i--) {
            if (radios.get(i).isAd())
                radios.remove(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a bare TextView with an icon above its text; there is a single view type.
        TextView tv = new TextView(activity);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.note_carre_gris, 0, 0);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UneRadio r = radios.get(position);
        TextView tv = (TextView) holder.itemView;
        // Liked stations get a heart prefix.
        tv.setText((r.LIKED ? "\u2665 " : "") + r.getNom());
        // Highlights the playing station by internal id; 0 clears the background so a recycled row
        // does not keep an old highlight.
        tv.setBackgroundColor(r.getIdInterne() == radioEnCours.getIdInterne() ? activity.getResources().getColor(R.color.bleu_clair) : 0);
        // Listeners are rebound on every bind so a recycled view reports the station now at its
        // position.
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClickRadio(r);
            }
        });
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                listener.onLongClickRadio(r);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }
}
