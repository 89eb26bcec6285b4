/*
 * Sends each API request on a new background thread and hands the parsed JSON reply to a callback
 * on the main looper. The base URL is a string resource plus the identifiant query parameter, and
 * each call appends the action and name/value pairs. Any failure, from network to parsing, reaches
 * the callback as null, which ToastAnswer turns into a fixed message.
 */
package com.brivano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivano.hollande.R;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

public class WsApi {
    String url;
    Handler handler = new Handler(Looper.getMainLooper());

    public interface OnResult {
        void onResult(JSONObject json);
    }

    public static class ToastAnswer implements OnResult {
        Context context;

        public ToastAnswer(Context context) {
            this.context = context;
        }

        public void onResult(JSONObject json) {
            // Prefers MESSAGE, then ERREUR, then the empty string when the reply has neither.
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
                    String u = url + "&action=" + action;
                    // params are read as name/value pairs, so ("radio","12","like","1") adds
                    // &radio=12&like=1. Only values are URL-encoded, and an odd count throws an
                    // index error that the catch below turns into a null result.
                    for (int i = 0; i < params.length; i += 2)
                        u += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
                    URLConnection c = new URL(u).openConnection();
                    if (body != null) {
                        c.setDoOutput(true);
                        c.getOutputStream().write(body);
                    }
                    // The \A delimiter makes next() return the whole response body as one token.
                    result = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the posted runnable can capture it.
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
