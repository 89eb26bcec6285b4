/*
 * City filter toggle for the station list. Tapping clears the city if one is set; otherwise it
 * asks for fine location permission or, when already granted, resolves the last known location to
 * a locality. Every change of city reloads the list, which sends ville with each request.
 */
package com.brivano.hollande.bar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brivano.hollande.MainActivity;

import java.util.List;

public class BarVille {
    /**
     * Empty means no city filter; read by the list when it builds its request.
     */
    public String ville = "";
    public Geocoder geocoder;
    MainActivity activity;
    TextView view;
    RelativeLayout popupLocalisation;
    RelativeLayout popupPasDeLocalisation;

    public BarVille(View v, MainActivity activity, RelativeLayout popupLocalisation, RelativeLayout popupPasDeLocalisation) {
        this.activity = activity;
        this.view = (TextView) v;
        this.popupLocalisation = popupLocalisation;
        this.popupPasDeLocalisation = popupPasDeLocalisation;
        this.geocoder = new Geocoder(activity);
        popupLocalisation.setVisibility(View.GONE);
        popupPasDeLocalisation.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ville.equals("")) {
                    // Clears the filter and resets the label to the fixed text "City".
                    setVille("", "City");
                } else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // This tap does not look up the location; only requestLocation does.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MainActivity.LOCATION_PERMISSION_REQUEST_CODE);
                } else {
                    requestLocation();
                }
            }
        });
    }

    /**
     * Label and filter change together, then the list reloads with the new city.
     */
    private void setVille(String ville, String texte) {
        this.ville = ville;
        view.setText(texte);
        activity.myListViewRadio.reload();
    }

    /**
     * Runs synchronously: the Geocoder lookup blocks the calling thread.
     */
    public void requestLocation() {
        popupLocalisation.setVisibility(View.VISIBLE);
        String locality = null;
        try {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Takes the first enabled provider that has a cached fix; no fresh fix is requested.
            for (String provider : lm.getProviders(true)) {
                if (location == null)
                    location = lm.getLastKnownLocation(provider);
            }
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            locality = addresses.get(0).getLocality();
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupLocalisation.setVisibility(View.GONE);
        // The no-location popup shows when the lookup failed and is hidden otherwise; the city and
        // list change only on success.
        popupPasDeLocalisation.setVisibility(locality == null ? View.VISIBLE : View.GONE);
        if (locality != null)
            setVille(locality, locality);
    }
}
