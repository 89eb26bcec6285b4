// Stand-in for the maker's ad parameters.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

public class ParamGestionApp {
    public boolean BANNER_SOUS_LIST = false;
    public boolean NATIVE_IN_VIEW = false;
    public boolean REMOVE_ADS = false;
    public boolean LINK_ALL_APPS_ALLOWED = false;
    public Campagne autopromo_popup_podcast = null;

    public int getNATIVE_IN_VIEW_DUREE_BASE() {
        return 10;
    }

    public int getNATIVE_IN_VIEW_DUREE_AD() {
        return 5;
    }
}
