/*
 * Rotates the detail ViewFlipper between the radio view and an auto-promotion card. setNative
 * accepts only auto-promo items, fills the card and links it, clears any running rotation, then
 * schedules the flip loop. reset stops the loop and returns to child 0. The flip runnable reposts
 * itself, and setNative calls reset before each new schedule, so only one loop runs at a time.
 */
package com.brivano.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brivano.hollande.MainActivity;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAutoPromo;

public class MyDetailNative {
    MainActivity activity;
    TextView tvNative;
    ViewFlipper vf;
    Handler handler = new Handler(Looper.getMainLooper());
    boolean hasNative = false;
    int dureeBase;
    int dureeAd;

    Runnable flip = new Runnable() {
        public void run() {
            vf.showNext();
            // The next delay depends on the child now showing: dureeBase seconds on child 0,
            // dureeAd otherwise. With 10 and 5, child 0 stays 10 s and the other child 5 s.
            handler.postDelayed(this, 1000L * (vf.getDisplayedChild() == 0 ? dureeBase : dureeAd));
        }
    };

    public MyDetailNative(MainActivity activity, View detailRadio, View detailNative, View tvDetailNative, View vfDetail) {
        this.activity = activity;
        this.tvNative = (TextView) tvDetailNative;
        this.vf = (ViewFlipper) vfDetail;
    }

    public boolean setNative(ObjRecyclerViewAbstract item, int dureeBase, int dureeAd) {
        if (!(item instanceof ObjRecyclerViewAutoPromo))
            return false;
        Campagne campagne = ((ObjRecyclerViewAutoPromo) item).campagne;
        tvNative.setText(campagne.promo_inter.titre);
        tvNative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagne.link)));
            }
        });
        this.dureeBase = dureeBase;
        this.dureeAd = dureeAd;
        // reset clears hasNative, so the flag must be set again after it.
        reset();
        hasNative = true;
        handler.postDelayed(flip, 1000L * dureeBase);
        return true;
    }

    public boolean hasNative() {
        return hasNative;
    }

    public void reset() {
        hasNative = false;
        handler.removeCallbacks(flip);
        vf.setDisplayedChild(0);
    }
}
