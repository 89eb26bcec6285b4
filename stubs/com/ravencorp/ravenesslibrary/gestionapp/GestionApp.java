// Stand-in for the maker's ads and promotions manager: it reaches no ad network and serves no ad.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

public class GestionApp {
    public MyLoadingAbstract myLoadingAbstract;
    public final onEventGestionApp onEvent;
    ParamGestionApp param;

    public interface onEventGestionApp {
        void onInterClosed();

        void loadingAndInterClosed();

        void askRemoveAds();

        void showPopupPodcast(Campagne a);

        void onNativeReceived(ObjRecyclerViewAbstract item);

        void onNativeInterToDisplay(ObjRecyclerViewAbstract item);

        void onClickNative();

        void showRating();

        void onParamReceived(ParamGestionApp param);

        void showRemoveAdsPopup();

        void displayBtSettingGrpd(boolean display);
    }

    public GestionApp(Application application, Activity activity, String identifiant, boolean debug, String urlApi,
                      ParamGestionApp param, MyFonts mf, onEventGestionApp onEvent, MyLoadingAbstract myLoadingAbstract) {
        this.param = param;
        this.onEvent = onEvent;
        this.myLoadingAbstract = myLoadingAbstract;
    }

    public ParamGestionApp getParamGestionApp() {
        return param;
    }

    public void setAdsRemoved() {
        param.REMOVE_ADS = false;
        param.BANNER_SOUS_LIST = false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                onEvent.onParamReceived(param);
                onEvent.loadingAndInterClosed();
            }
        });
    }
}
