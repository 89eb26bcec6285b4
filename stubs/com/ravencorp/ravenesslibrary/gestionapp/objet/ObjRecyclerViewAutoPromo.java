// Stand-in for the maker's promotion item: a campaign and its type.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

public class ObjRecyclerViewAutoPromo extends ObjRecyclerViewAbstract {
    public Campagne campagne;
    int type;

    public ObjRecyclerViewAutoPromo(Campagne campagne, int type) {
        this.campagne = campagne;
        this.type = type;
    }

    public int itemType() {
        return type;
    }
}
