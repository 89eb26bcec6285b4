// Stand-in for the radio library's radio object (the maker's library is not to be had).
package com.radios.radiolib.objet;

import org.json.JSONException;
import org.json.JSONObject;

public class UneRadio {
    public int ID = -1;
    public String NOM = "";
    public String URL = "";
    public boolean LIKED = false;

    public UneRadio() {
    }

    public UneRadio(JSONObject o) {
        ID = o.optInt("ID", -1);
        NOM = o.optString("NOM");
        URL = o.optString("URL");
        LIKED = o.optBoolean("LIKED");
    }

    public String toJson() {
        try {
            return new JSONObject().put("ID", ID).put("NOM", NOM).put("URL", URL).put("LIKED", LIKED).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public int getIdInterne() {
        return ID;
    }

    public String getNom() {
        return NOM;
    }

    // No ad network is reached, so no row is an ad.
    public boolean isAd() {
        return false;
    }
}
