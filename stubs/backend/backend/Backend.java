// Stand-in for the app's backend (the server that R.string.web_api names), which can't be had here.
// It answers the two calls the app makes, login and getReports, from a JSON data file of pharmacies
// and their receipts, in the shape that LoginActivity, MainActivity and ArchiveReceipt parse.
// Run: java backend.Backend <data.json> <port>, with the port that web_api names.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private final JSONArray pharmacies;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final HttpServer server;

    private Backend(String dataFile, int port) throws IOException, JSONException {
        pharmacies = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getJSONArray("pharmacies");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString();
            } catch (JSONException e) {
                answer = "{\"error\": true, \"message\": \"bad request\"}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static Backend start(String dataFile, int port) throws IOException, JSONException {
        return new Backend(dataFile, port);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject answer(JSONObject request) throws JSONException {
        JSONObject param = request.getJSONObject("param");
        JSONObject message = new JSONObject();
        switch (request.getString("name")) {
            case "login":
                for (int i = 0; i < pharmacies.length(); i++) {
                    JSONObject pharmacy = pharmacies.getJSONObject(i);
                    if (pharmacy.getString("username").equals(param.optString("username"))
                            && pharmacy.getString("password").equals(param.optString("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, pharmacy);
                        return ok(message.put("token", token).put("title", pharmacy.getString("title"))
                                .put("address", pharmacy.getString("address")));
                    }
                }
                return error("wrong username or password");
            case "getReports":
                JSONObject pharmacy = tokens.get(param.optString("token"));
                if (pharmacy == null) {
                    return error("unknown token");
                }
                boolean archive = "true".equals(param.optString("archive"));
                JSONArray receipts = pharmacy.getJSONArray("receipts");
                JSONArray reports = new JSONArray();
                for (int i = 0; i < receipts.length(); i++) {
                    JSONObject receipt = receipts.getJSONObject(i);
                    if (receipt.optBoolean("archived") == archive) {
                        JSONArray medicines = receipt.getJSONArray("medicines");
                        reports.put(new JSONObject().put("id", receipt.getString("id"))
                                .put("patient_name", receipt.getString("patient_name"))
                                .put("add_date", receipt.getString("add_date"))
                                .put("doctor_name", receipt.getString("doctor_name"))
                                .put("medicines_count", medicines.length())
                                .put("medicines", medicines));
                    }
                }
                return ok(message.put("reports", reports).put("count", reports.length()));
            default:
                return error("unknown function");
        }
    }

    private static JSONObject ok(JSONObject message) throws JSONException {
        return new JSONObject().put("error", false).put("message", message);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    public static void main(String[] args) throws Exception {
        start(args[0], Integer.parseInt(args[1]));
    }
}
