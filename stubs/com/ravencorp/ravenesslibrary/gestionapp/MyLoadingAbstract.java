// Stand-in for the maker's loading screen.
package com.ravencorp.ravenesslibrary.gestionapp;

public abstract class MyLoadingAbstract {
    public abstract void forceClose();
}
