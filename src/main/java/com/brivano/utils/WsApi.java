package com.brivano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivano.hollande.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class WsApi {
    String url;
    Handler handler = new Handler(Looper.getMainLooper());

    public interface OnResult {
        void onResult(JSONObject json);
    }

    public static class ToastAnswer implements OnResult {
        private final Context context;

        public ToastAnswer(Context context) {
            this.context = context;
        }

        public void onResult(JSONObject json) {
            Toast.makeText(context, json == null ? "The directory can't be reached" : json.optString("MESSAGE", json.optString("ERREUR")), Toast.LENGTH_LONG).show();
        }
    }

    public WsApi(Context context, String typeRadio, String identifiant) {
        this.url = context.getString(R.string.link_api) + "?identifiant=" + identifiant;
    }

    public void call(String action, byte[] body, OnResult callback, String... params) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject result = null;
                try {
                    StringBuilder u = new StringBuilder(url).append("&action=").append(action);
                    for (int i = 0; i < params.length; i += 2)
                        u.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    HttpURLConnection c = (HttpURLConnection) new URL(u.toString()).openConnection();
                    if (body != null) {
                        c.setDoOutput(true);
                        OutputStream os = c.getOutputStream();
                        os.write(body);
                        os.close();
                    }
                    result = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject json = result;
                handler.post(new Runnable() {
                    public void run() {
                        if (callback != null)
                            callback.onResult(json);
                    }
                });
            }
        }).start();
    }
}
