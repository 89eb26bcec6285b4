/*
 * Player subclass that only creates a cast helper with the given event callback and exposes it in
 * the public myCast field.
 */
package com.brivano.utils;

import android.view.View;

import com.brivano.hollande.MainActivity;
import com.radios.radiolib.utils.MyPlayerAbstract;
import com.ravencorp.ravenesslibrarycast.core.MyCast;

public class MyPlayer extends MyPlayerAbstract {
    public MyCast myCast;

    public MyPlayer(MainActivity activity, View mediaRouteButton, MyCast.onEvent onCastEvent) {
        myCast = new MyCast(onCastEvent);
    }
}
