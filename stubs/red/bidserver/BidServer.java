// Stand-in for the game's in-house bid server that AdAdapterAdmob.startRequestRedSever posts to: a
// loopback HTTP server that checks the request's validation digest, answers each point with one bid
// (the point's ad_type, an ad string, win/loss notice urls back to itself, a price) and records the
// requests and the win/loss notices it receives.
package red.bidserver;

import android.util.Base64;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BidServer {
    private static final String TAG = "BidServer";

    private HttpServer server;
    private volatile double price = 1.0;
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final List<String> wins = new CopyOnWriteArrayList<>();
    private final List<String> losses = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        Log.i(TAG, "started at " + url());
    }

    public void stop() {
        server.stop(0);
        Log.i(TAG, "stopped");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The price of the bids answered from now on. */
    public void setPrice(double price) {
        this.price = price;
    }

    /** The bid requests received, as their JSON bodies. */
    public List<JSONObject> requests() {
        return requests;
    }

    /** The win notices received, as their query strings. */
    public List<String> wins() {
        return wins;
    }

    /** The loss notices received, as their query strings. */
    public List<String> losses() {
        return losses;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.equals("/win") || path.equals("/loss")) {
                Log.i(TAG, path + "?" + query);
                (path.equals("/win") ? wins : losses).add(query);
                reply(exchange, 200, "");
                return;
            }
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            Log.i(TAG, "request " + request);
            requests.add(request);
            if (!md5("r" + request.getString("user_id") + "e" + request.getLong("timestamp") + "d")
                    .equals(request.getString("validation"))) {
                reply(exchange, 403, "");
                return;
            }
            JSONArray points = request.getJSONArray("points");
            JSONArray results = new JSONArray();
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.getJSONObject(i);
                String id = URLEncoder.encode(point.getString("id"), "UTF-8");
                JSONObject ad = new JSONObject()
                        .put("id", point.getString("id"))
                        .put("ad_type", point.getInt("ad_type"))
                        .put("tagid", point.getJSONArray("imp").getJSONObject(0).getString("tagid"))
                        .put("signals", point.getJSONObject("ext").getString("gdem_signals"));
                results.put(new JSONObject()
                        .put("ad_type", point.getInt("ad_type"))
                        .put("bid_adm", Base64.encodeToString(ad.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                        .put("bid_nurl", url() + "/win?id=" + id + "&min_to_win=${AUCTION_MIN_TO_WIN}")
                        .put("bid_lurl", url() + "/loss?id=" + id + "&reason=${AUCTION_LOSS}&price=${AUCTION_PRICE}")
                        .put("bid_price", price));
            }
            reply(exchange, 200, new JSONObject().put("results", results).toString());
        } catch (Exception e) {
            Log.e(TAG, "bad request: " + e);
            reply(exchange, 400, "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
