// Stand-in for the maker's promotion campaign.
package com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet;

public class Campagne {
    public String link = "";
    public PromoInter promo_inter = new PromoInter();

    public static class PromoInter {
        public String titre = "";
        public String message = "";
        public String cta_text = "";
    }
}
