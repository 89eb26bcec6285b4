/*
 * Supplies app-specific pieces to a shared stack widget factory: a radio parameter object built
 * from the app database link, and a fallback logo resource.
 */
package com.brivano.widget;

import android.content.Context;
import android.content.Intent;

import com.radios.radiolib.utils.MyBddParamRadio;
import com.radios.radiolib.widget.StackRemoteViewsFactoryAbstract;
import com.brivano.hollande.R;
import com.brivano.utils.MyBdd;
import com.brivano.utils.MyBddParam;

class StackRemoteViewsFactory extends StackRemoteViewsFactoryAbstract {

    public StackRemoteViewsFactory(Context applicationContext, Intent intent) {
        super(applicationContext, intent);
    }

    @Override
    public MyBddParamRadio getMyBddParam() {
        // Opens a new MyBdd on the inherited mContext at each call and wraps its getLink() result,
        // so nothing is cached here.
        return new MyBddParam(new MyBdd(mContext).getLink());
    }

    @Override
    public int getDefaultLogoRadioMipmap() {
        return R.mipmap.note_carre_gris;
    }
}
