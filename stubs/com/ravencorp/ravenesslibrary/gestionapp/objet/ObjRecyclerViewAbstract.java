// Stand-in for the maker's list item base.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

public abstract class ObjRecyclerViewAbstract {
    public abstract int itemType();
}
