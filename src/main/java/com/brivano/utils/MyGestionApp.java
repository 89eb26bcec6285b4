/*
 * Adapts the library's app manager to this app. Every constructor argument passes straight
 * through, except that the settings store is replaced by the ParamGestionApp it builds.
 */
package com.brivano.utils;

import android.app.Activity;
import android.app.Application;

import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyLoadingAbstract;

public class MyGestionApp extends GestionApp {

    public MyGestionApp(Application application, Activity activity, String identifiant, boolean debug, String urlApi, MyBddParam myBddParam,
                        MyFonts mf, onEventGestionApp onEvent, MyLoadingAbstract myLoadingAbstract) {
        super(application, activity, identifiant, debug, urlApi, myBddParam.getParamGestionApp(), mf, onEvent, myLoadingAbstract);
    }
}
