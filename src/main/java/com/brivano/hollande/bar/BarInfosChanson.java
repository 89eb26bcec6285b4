/*
 * Drives the now-playing bar: a title that falls back to the station name, a volume slider bound
 * to the music stream, and a popup listing titles heard so far. setTitreEnCours feeds the history,
 * tapping the title fills and opens the popup, tapping the popup closes it, and the flux link goes
 * to the listener.
 */
package com.brivano.hollande.bar;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

import java.util.ArrayList;

public class BarInfosChanson {
    TextView tvTitre;
    TextView popupHisto;
    ArrayList<String> historique = new ArrayList<>();
    public SeekBar seekBar_volume;
    onEvent listener;

    public interface onEvent {
        void goToMajFlux();
    }

    public BarInfosChanson(View v, MainActivity activity, View containerHistoric) {
        tvTitre = v.findViewById(R.id.tv_titre);
        popupHisto = (TextView) containerHistoric;
        seekBar_volume = v.findViewById(R.id.seekBar_volume);
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Range and start position come from the music stream, so slider steps equal system volume
        // steps.
        seekBar_volume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar_volume.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume; programmatic setProgress calls do not loop
                // back into AudioManager.
                if (fromUser)
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View bt) {
                if (bt == tvTitre) {
                    // Rebuilt on each open, newest first, one title per line.
                    popupHisto.setText(TextUtils.join("\n", historique));
                    popupHisto.setVisibility(View.VISIBLE);
                } else if (bt == popupHisto) {
                    closePopupHisto();
                } else {
                    listener.goToMajFlux();
                }
            }
        };
        tvTitre.setOnClickListener(onClick);
        popupHisto.setOnClickListener(onClick);
        v.findViewById(R.id.tv_link_flux).setOnClickListener(onClick);
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    /**
     * An empty title shows the station name and is not recorded. A title is put at the front
     * unless it equals the newest entry: titles A, A, B give history [B, A], while A, B, A give
     * [A, B, A].
     */
    public void setTitreEnCours(String nomRadio, String titre, boolean isAdmin) {
        tvTitre.setText(titre.equals("") ? nomRadio : titre);
        if (!titre.equals("") && (historique.isEmpty() || !historique.get(0).equals(titre)))
            historique.add(0, titre);
    }

    public boolean isPopupHistoVisible() {
        return popupHisto.getVisibility() == View.VISIBLE;
    }

    public void closePopupHisto() {
        popupHisto.setVisibility(View.GONE);
    }
}
