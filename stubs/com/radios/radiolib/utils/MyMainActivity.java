// Stand-in for the radio library's base activity.
package com.radios.radiolib.utils;

import android.app.Activity;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyMainActivity extends Activity {
    public MyPlayerAbstract player;
    public MyInApp myInApp;

    public abstract void checkDisplayBanner();

    public abstract GestionApp getGestionApp();

    public abstract MyRecyclerView getListView();

    public abstract void playRadio(UneRadio r);

    // The widget and the alarm open the activity with the radio to play as extra "radio".
    public void checkIfRadioWidgetToPlay() {
        String json = getIntent().getStringExtra("radio");
        if (json != null) {
            getIntent().removeExtra("radio");
            try {
                playRadio(new UneRadio(new JSONObject(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
