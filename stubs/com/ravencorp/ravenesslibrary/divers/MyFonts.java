// Stand-in for the maker's font helper: the app's asset fonts.
package com.ravencorp.ravenesslibrary.divers;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class MyFonts {
    AssetManager assets;

    public MyFonts(AssetManager assets) {
        this.assets = assets;
    }

    public Typeface getDefautRegular() {
        return Typeface.createFromAsset(assets, "fonts/regular.ttf");
    }

    public Typeface getDefautBold() {
        return Typeface.createFromAsset(assets, "fonts/bold.ttf");
    }
}
