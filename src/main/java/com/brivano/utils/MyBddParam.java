/*
 * Keeps settings and cached server replies as strings through the inherited get(key, default) and
 * set(key, value). Numbers and booleans are stored as their text. JSON blobs are parsed again on
 * every read by the private json helper. That helper falls back to an empty object, so readers get
 * empty lists rather than exceptions.
 */
package com.brivano.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivano.objet.JsonData;
import com.brivano.objet.JsonDataNeedsPageAjoutRadio;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyBddParamRadio;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class MyBddParam extends MyBddParamRadio {

    public MyBddParam(SQLiteDatabase db) {
        super(db);
    }

    public void addNbLaunch() {
        set("nb_launch", String.valueOf(getNbLaunch() + 1));
    }

    public int getNbLaunch() {
        // A missing key counts as 0, so the first addNbLaunch stores "1".
        return Integer.parseInt(get("nb_launch", "0"));
    }

    public String getSortBy() {
        return get("sort_by", "CLICS");
    }

    public void setSortBy(String sortBy) {
        set("sort_by", sortBy);
    }

    public String getOrderBy() {
        return get("order_by", "DESC");
    }

    public void setOrderBy(String orderBy) {
        set("order_by", orderBy);
    }

    public String getSearchText() {
        return get("search_text", "");
    }

    public void setSearchText(String text) {
        set("search_text", text);
    }

    public String getIdentifiant(Context context) {
        // Created lazily: the first call stores a random UUID, and later calls return that same
        // string.
        String id = get("identifiant", "");
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            set("identifiant", id);
        }
        return id;
    }

    public JsonData getJsonData() {
        return new JsonData(json("json_data"));
    }

    public void setJsonData(String json) {
        set("json_data", json);
    }

    public JsonDataNeedsPageAjoutRadio getDataPageAjout() {
        return new JsonDataNeedsPageAjoutRadio(json("data_page_ajout"));
    }

    public void setDataPageAjout(String json) {
        set("data_page_ajout", json);
    }

    @Override
    public List<UneRadio> getRadiosWidget() {
        // Widget rows come from the cached directory reply, parsed again on every call.
        return getJsonData().RADIOS;
    }

    public ObjAlarm getAlarm() {
        JSONObject o = json("alarm");
        // Without a stored radio there is no alarm and null is returned. hour, minute and active
        // default to 0, 0 and false when absent.
        if (!o.has("radio"))
            return null;
        ObjAlarm a = new ObjAlarm();
        a.hour = o.optInt("hour");
        a.minute = o.optInt("minute");
        a.active = o.optBoolean("active");
        a.radio = new UneRadio(o.optJSONObject("radio"));
        return a;
    }

    public void setAlarm(ObjAlarm a) {
        set("alarm", "{hour:" + a.hour + ",minute:" + a.minute + ",active:" + a.active + ",radio:" + a.radio.toJson() + "}");
    }

    public ParamGestionApp getParamGestionApp() {
        return new ParamGestionApp();
    }

    public boolean isAdsRemoved() {
        // Anything but the exact text "true" reads as false, including an unset key.
        return get("ads_removed", "").equals("true");
    }

    public void setAdsRemoved(boolean removed) {
        set("ads_removed", String.valueOf(removed));
    }

    public void setPopupPodcastDontDisplayAnymore(boolean dontDisplay) {
        set("popup_podcast_dont_display", String.valueOf(dontDisplay));
    }

    public void setPopupRemoveAdsDontDisplayAnymore(boolean dontDisplay) {
        set("popup_remove_ads_dont_display", String.valueOf(dontDisplay));
    }

    public void setRatingDone() {
        set("rating_done", "1");
    }

    private JSONObject json(String key) {
        try {
            // An unset key parses as {}, and stored text that is not valid JSON also yields an
            // empty object instead of throwing.
            return new JSONObject(get(key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
