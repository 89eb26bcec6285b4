/*
 * Holds the current radio and a playback state int, and relays likes and category loads to the
 * server through the activity's WsApi. setPlay and setPlayForce store 0, setBuffering 1, setStop 2
 * and setError 3. setPlay is the only setter that checks anything first. A radio whose internal id
 * is -1 counts as no radio chosen yet.
 */
package com.brivano.utils;

import com.brivano.hollande.MainActivity;
import com.brivano.objet.JsonData;
import com.brivano.objet.JsonDataNeedsPageAjoutRadio;
import com.radios.radiolib.objet.UneRadio;

import org.json.JSONObject;

public class GestionRadio {
    OnGestionRadioListener listener;
    MainActivity activity;
    UneRadio radioCourante = new UneRadio();
    /**
     * Starts at 2, the value setStop writes, so a new instance reads as stopped.
     */
    int etatCourant = 2;
    public int nbLiked = 0;
    public int nbActions = 0;

    public interface OnGestionRadioListener {
        void reloadListCat(JsonDataNeedsPageAjoutRadio dataPA);
    }

    public GestionRadio(OnGestionRadioListener listener, MainActivity activity, String codePays, String typeRadio, JsonData jsonData, JsonDataNeedsPageAjoutRadio dataPA) {
        this.listener = listener;
        this.activity = activity;
    }

    public UneRadio getRadioCourante() {
        return radioCourante;
    }

    public int getEtatCourant() {
        return etatCourant;
    }

    public void setRadioCouranteIfNotSet(UneRadio r) {
        // Only replaces a placeholder with internal id -1, so an already chosen radio is kept.
        if (radioCourante.getIdInterne() == -1)
            radioCourante = r;
    }

    public void setPlay() {
        // Ignored while no radio is chosen. setPlayForce skips this check.
        if (radioCourante.getIdInterne() != -1)
            etatCourant = 0;
    }

    public void setPlayForce() {
        etatCourant = 0;
    }

    public void setBuffering(UneRadio r) {
        // A null argument keeps the current radio but still moves the state to 1.
        if (r != null)
            radioCourante = r;
        etatCourant = 1;
    }

    public void setStop() {
        etatCourant = 2;
    }

    public void setError() {
        etatCourant = 3;
    }

    public void addAction() {
        nbActions++;
    }

    public void setNbLiked(int nbLiked) {
        this.nbLiked = nbLiked;
    }

    public void setLikeRevert(UneRadio r) {
        // The flag flips locally before the request, which sends the new value as "1" or "0". The
        // call has no callback, so its outcome is never observed here.
        r.LIKED = !r.LIKED;
        activity.api.call("like", null, null, "radio", String.valueOf(r.ID), "like", r.LIKED ? "1" : "0");
    }

    public void majRadioCouranteFromApi(JsonData jsonData) {
        // Swaps in the fresh object whose internal id matches the current one. With no match the
        // old object stays.
        for (UneRadio r : jsonData.RADIOS) {
            if (r.getIdInterne() == radioCourante.getIdInterne())
                radioCourante = r;
        }
    }

    public void initListCat() {
        activity.api.call("categories", null, new WsApi.OnResult() {
            public void onResult(JSONObject json) {
                // A failed request arrives as null and is ignored. A good reply is cached through
                // setDataPageAjout before the listener rebuilds the categories.
                if (json != null) {
                    activity.myBddParam.setDataPageAjout(json.toString());
                    listener.reloadListCat(new JsonDataNeedsPageAjoutRadio(json));
                }
            }
        });
    }
}
