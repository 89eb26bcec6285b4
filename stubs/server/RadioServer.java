// Stand-in for the radio directory web service (a server not to be had): one path, ?action=, on
// localhost:8321, data from stubs/radios.json, state in memory. Tests and StartApp start it in-process.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RadioServer implements HttpHandler {
    HttpServer http;
    JSONObject data;
    Map<String, Set<Integer>> likes = new HashMap<>();

    public RadioServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/radios.json")), "UTF-8"));
        http = HttpServer.create(new InetSocketAddress("localhost", 8321), 0);
        http.createContext("/ws", this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String kv : ex.getRequestURI().getRawQuery().split("&"))
            p.put(kv.split("=")[0], URLDecoder.decode(kv.split("=", 2)[1], "UTF-8"));
        byte[] out;
        try {
            out = answer(p, ex.getRequestBody().readAllBytes()).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JSONObject answer(Map<String, String> p, byte[] body) throws JSONException {
        likes.putIfAbsent(p.get("identifiant"), new HashSet<Integer>());
        Set<Integer> liked = likes.get(p.get("identifiant"));
        JSONArray radios = data.getJSONArray("RADIOS");
        JSONObject answer = new JSONObject();
        if (p.get("action").equals("categories")) {
            return answer.put("CATEGORIES", data.getJSONArray("CATEGORIES"));
        } else if (p.get("action").equals("like")) {
            if (p.get("like").equals("1"))
                liked.add(Integer.valueOf(p.get("radio")));
            else
                liked.remove(Integer.valueOf(p.get("radio")));
        } else if (p.get("action").equals("supprimer")) {
            liked.clear();
            answer.put("MESSAGE", "Your data has been deleted");
        } else if (p.get("action").equals("logo")) {
            answer.put("MESSAGE", "Logo received (" + body.length + " bytes)");
        } else if (p.get("action").equals("ajout")) {
            if (p.get("nom").trim().isEmpty() || p.get("url").trim().isEmpty())
                return answer.put("ERREUR", "The name and the stream URL are required");
            radios.put(new JSONObject().put("ID", radios.length() + 1).put("NOM", p.get("nom").trim()).put("URL", p.get("url").trim())
                    .put("CAT", Integer.parseInt(p.get("cat"))).put("VILLE", "").put("CLICS", 0));
            answer.put("MESSAGE", "Thank you, the radio has been added");
        } else if (p.get("action").equals("radios")) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < radios.length(); i++) {
                JSONObject r = radios.getJSONObject(i);
                if (r.getString("NOM").toLowerCase().contains(p.get("search").toLowerCase())
                        && (p.get("cat").equals("0") || p.get("cat").equals(r.getString("CAT")))
                        && (p.get("ville").isEmpty() || p.get("ville").equalsIgnoreCase(r.getString("VILLE")))
                        && (!p.get("liked").equals("1") || liked.contains(r.getInt("ID")))) {
                    JSONObject copy = new JSONObject(r.toString()).put("LIKED", liked.contains(r.getInt("ID")));
                    int at = 0;
                    while (at < list.size() && before(list.get(at), copy, p.get("sort"), p.get("order").equals("DESC")))
                        at++;
                    list.add(at, copy);
                }
            }
            answer.put("RADIOS", new JSONArray(list));
        }
        return answer.put("NB_RADIOS_LIKED", liked.size());
    }

    private static boolean before(JSONObject a, JSONObject b, String sort, boolean desc) {
        int c = sort.equals("CLICS") ? Integer.compare(a.optInt("CLICS"), b.optInt("CLICS")) : a.optString("NOM").compareToIgnoreCase(b.optString("NOM"));
        return desc ? c >= 0 : c <= 0;
    }
}
