/* Stand-in for the game server ("QPY"), which cannot be had here (see README): a loopback HTTP
 * server for the paths QpyProxy posts to. It logs each request under the tag "GameServer". */
package gameserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    private final HttpServer server;
    private final File resourceFolder;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> paidOrders = new ConcurrentHashMap<>();
    private final Map<String, Integer> gifts = new ConcurrentHashMap<>();

    /** Serves on the loopback port; the resource lists come from resourceFolder/gameName/versionCode. */
    public GameServer(int port, File resourceFolder) throws IOException {
        this.resourceFolder = resourceFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A gift code that can be exchanged once for propNumber props. */
    public void addGift(String code, int propNumber) {
        gifts.put(code, propNumber);
    }

    /** The order was paid, and supplied supplyOrderNum times. */
    public void markPaid(String orderId, int supplyOrderNum) {
        paidOrders.put(orderId, supplyOrderNum);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Log.i("GameServer", path + " " + body);
            switch (path) {
                case "/user/login":
                    reply.put("token", tokens.computeIfAbsent(body.getString("userId"), id -> UUID.randomUUID().toString()));
                    break;
                case "/pay/check":
                    Integer supplied = paidOrders.get(body.getString("orderId"));
                    reply.put("state", supplied == null ? 0 : 2);
                    reply.put("supplyOrderNum", supplied == null ? 0 : supplied);
                    break;
                case "/pay/complete":
                    reply.put("orderId", body.getString("orderId"));
                    break;
                case "/gift/exchange":
                    Integer props = gifts.remove(body.getString("code"));
                    reply.put("propNumber", props == null ? 0 : props);
                    reply.put("msg", props == null ? "兑换码无效或已使用" : "兑换成功");
                    break;
                case "/resource/list":
                    JSONArray files = new JSONArray();
                    File[] list = new File(new File(resourceFolder, body.getString("gameName")), body.getString("versionCode")).listFiles();
                    for (File file : list == null ? new File[0] : list) {
                        files.put(new JSONObject().put("name", file.getName()).put("size", file.length()));
                    }
                    reply.put("files", files);
                    break;
                default:
                    status = 404;
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
