/*
 * Parses a server JSON object into a radio list from its "RADIOS" array and a liked count from
 * "NB_RADIOS_LIKED". A missing array leaves the list empty, and a missing count gives 0.
 */
package com.brivano.objet;

import com.radios.radiolib.objet.UneRadio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonData {
    public ArrayList<UneRadio> RADIOS = new ArrayList<>();
    public int NB_RADIOS_LIKED = 0;

    public JsonData(JSONObject o) {
        JSONArray a = o.optJSONArray("RADIOS");
        for (int i = 0; a != null && i < a.length(); i++)
            RADIOS.add(new UneRadio(a.optJSONObject(i)));
        NB_RADIOS_LIKED = o.optInt("NB_RADIOS_LIKED");
    }
}
