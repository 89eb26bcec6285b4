/*
 * Now-playing page showing the current station's name, with buttons for the timer page, the alarm
 * page and sending a logo. The logo flow asks for confirmation and picks an image with request
 * code 1. sendPhoto then uploads the file bytes with the current station id through the "logo"
 * call.
 */
package com.brivano.hollande.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.brivano.hollande.include.Menu;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.UneRadio;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PagePlayer {
    MainActivity activity;
    TextView tvNom;
    public View media_route_button;
    public View ll_bt_cast;

    public PagePlayer(View v, MainActivity activity) {
        this.activity = activity;
        tvNom = v.findViewById(R.id.tv_player_nom);
        media_route_button = v.findViewById(R.id.media_route_button);
        ll_bt_cast = v.findViewById(R.id.ll_bt_cast);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View bt) {
                if (bt.getId() == R.id.bt_player_timer)
                    activity.menu.setPageActive(Menu.page.TIMER);
                else if (bt.getId() == R.id.bt_player_alarm)
                    activity.menu.setPageActive(Menu.page.ALARM);
                else if (activity.isStoragePermissionGranted())
                    showAlertUploadLogo();
            }
        };
        for (int id : new int[]{R.id.bt_player_timer, R.id.bt_player_alarm, R.id.bt_player_logo})
            v.findViewById(id).setOnClickListener(onClick);
    }

    public void refresh() {
        UneRadio r = activity.mGestionRadio.getRadioCourante();
        // Same heart prefix as the list rows for liked stations.
        tvNom.setText((r.LIKED ? "\u2665 " : "") + r.getNom());
    }

    public void showAlertUploadLogo() {
        new AlertDialog.Builder(activity)
                .setMessage("Send a logo for " + activity.mGestionRadio.getRadioCourante().getNom() + "?")
                .setPositiveButton("Choose an image", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked image comes back to the activity under request code 1.
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void sendPhoto(String path) {
        try {
            RandomAccessFile f = new RandomAccessFile(path, "r");
            // Reads the whole file into one array sized to its length.
            byte[] image = new byte[(int) f.length()];
            f.readFully(image);
            f.close();
            // The station id is read at send time, so the logo goes to whichever station is
            // current then.
            activity.api.call("logo", image, new WsApi.ToastAnswer(activity), "radio", String.valueOf(activity.mGestionRadio.getRadioCourante().ID));
        } catch (IOException e) {
            // Any read failure, including a missing file, ends here and nothing is sent.
            Toast.makeText(activity, "The image can't be read", Toast.LENGTH_LONG).show();
        }
    }
}
