// Stand-in for the radio library's category object.
package com.radios.radiolib.objet;

import org.json.JSONObject;

public class Categorie {
    public int ID;
    public String NOM;

    public Categorie(JSONObject o) {
        ID = o.optInt("ID");
        NOM = o.optString("NOM");
    }

    public static Categorie createDefautAll(String nom) {
        Categorie c = new Categorie(new JSONObject());
        c.NOM = nom;
        return c;
    }
}
