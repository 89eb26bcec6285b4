/*
 * Builds the category list for the add-radio page from the "CATEGORIES" array of a JSON object.
 * When the array is absent the loop stops at once and the list stays empty.
 */
package com.brivano.objet;

import com.radios.radiolib.objet.Categorie;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonDataNeedsPageAjoutRadio {
    public ArrayList<Categorie> CATEGORIES = new ArrayList<>();

    public JsonDataNeedsPageAjoutRadio(JSONObject o) {
        JSONArray a = o.optJSONArray("CATEGORIES");
        for (int i = 0; a != null && i < a.length(); i++)
            CATEGORIES.add(new Categorie(a.optJSONObject(i)));
    }
}
