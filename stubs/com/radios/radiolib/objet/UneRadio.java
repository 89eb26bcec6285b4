// Stand-in for the radio library's radio object.
package com.radios.radiolib.objet;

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
        return "{\"ID\":" + ID + ",\"NOM\":" + JSONObject.quote(NOM) + ",\"URL\":" + JSONObject.quote(URL) + ",\"LIKED\":" + LIKED + "}";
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
