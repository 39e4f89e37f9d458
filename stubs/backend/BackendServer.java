/*
 * Stand-in for the app's backend server (login.php ... setShipmentStatus.php), which cannot be had
 * here. A small working server on 127.0.0.1 with its own data file (data.json beside it): it takes
 * the app's multipart requests and answers JSON with the keys that the app's pojos read. Its state
 * lives in memory: auth keys issued at login and checked on every call, the drivers' orders and
 * shipments, their statuses, payments and each driver's last location.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    public static final int WRONG_CREDENTIALS = 1;
    public static final int WRONG_AUTH_KEY = 2;
    public static final int NOT_FOUND = 3;

    private static final List<String> SCRIPTS = Arrays.asList("login.php", "logout.php", "getOrders.php",
            "getOrderDetails.php", "setLocation.php", "setOrderStatus.php", "setPayment.php", "getShipments.php",
            "setShipmentStatus.php");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> driversByKey = new HashMap<>();
    private final Map<String, JsonObject> locations = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with the data file's state on the given port, 0 for a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The address that the app's base URL setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String driverOf(String authKey) {
        return driversByKey.get(authKey);
    }

    public synchronized JsonObject order(String orderId) {
        return find("orders", "order_id", orderId);
    }

    public synchronized JsonObject shipment(String shipmentId) {
        return find("shipments", "shipm_id", shipmentId);
    }

    public synchronized JsonObject lastLocation(String driver) {
        return locations.get(driver);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String path = exchange.getRequestURI().getPath();
        String script = path.substring(path.lastIndexOf('/') + 1);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod()) || contentType == null || !contentType.startsWith("multipart/form-data")) {
            answer = null;
        } else {
            Map<String, String> parts = Multipart.parse(contentType, exchange.getRequestBody());
            synchronized (this) {
                answer = answer(script, parts);
            }
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String script, Map<String, String> parts) {
        if (!SCRIPTS.contains(script)) return null;
        if (script.equals("login.php")) return login(parts.get("email"), parts.get("password"));
        String driver = driversByKey.get(parts.get("auth_key"));
        if (driver == null) return status(WRONG_AUTH_KEY, "Wrong auth key, please log in again");
        switch (script) {
            case "logout.php":
                driversByKey.remove(parts.get("auth_key"));
                return status(0, null);
            case "getOrderDetails.php":
                return orderDetails(driver, parts.get("bid"), parts.get("order_id"));
            case "setLocation.php":
                JsonObject location = new JsonObject();
                location.addProperty("lat", parts.get("lat"));
                location.addProperty("lon", parts.get("lon"));
                location.addProperty("speed", parts.get("speed"));
                locations.put(driver, location);
                return status(0, null);
            case "setOrderStatus.php":
                return setStatus(driversItem("orders", "order_id", driver, parts.get("order_id")), "order_status", parts);
            case "setPayment.php":
                JsonObject order = driversItem("orders", "order_id", driver, parts.get("order_id"));
                if (order == null) return status(NOT_FOUND, "Unknown order");
                order.addProperty("difference", 0.0);
                return status(0, null);
            case "getShipments.php":
                return shipments(driver);
            case "setShipmentStatus.php":
                return setStatus(driversItem("shipments", "shipm_id", driver, parts.get("shipm_id")), "status", parts);
            case "getOrders.php":
                return orders(driver);
            default:
                return null;
        }
    }

    private JsonObject login(String email, String password) {
        for (JsonElement element : data.getAsJsonArray("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            if (driver.get("email").getAsString().equals(email) && driver.get("password").getAsString().equals(password)) {
                String key = UUID.randomUUID().toString();
                driversByKey.put(key, email);
                JsonObject answer = status(0, null);
                answer.addProperty("auth_key", key);
                return answer;
            }
        }
        return status(WRONG_CREDENTIALS, "Wrong email or password");
    }

    private JsonObject orders(String driver) {
        JsonArray orders = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("driver").getAsString().equals(driver)) continue;
            JsonObject row = new JsonObject();
            row.add("order_id", order.get("order_id"));
            row.addProperty("client_fullname", order.get("name").getAsString() + " " + order.get("surname").getAsString());
            orders.add(row);
        }
        JsonObject answer = status(0, null);
        answer.add("orders", orders);
        return answer;
    }

    private JsonObject driversItem(String list, String key, String driver, String id) {
        JsonObject item = id == null ? null : find(list, key, id);
        return item != null && item.get("driver").getAsString().equals(driver) ? item : null;
    }

    /** The order of a bag id, or of an order id, as long as it is the driver's. */
    private JsonObject orderDetails(String driver, String bagId, String orderId) {
        JsonObject found = null;
        if (bagId != null) {
            for (JsonElement element : data.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("driver").getAsString().equals(driver)
                        && order.getAsJsonArray("baggages").contains(new Gson().toJsonTree(bagId))) found = order;
            }
        } else {
            found = driversItem("orders", "order_id", driver, orderId);
        }
        if (found == null) return status(NOT_FOUND, bagId != null ? "Unknown baggage" : "Unknown order");
        JsonObject answer = found.deepCopy();
        answer.remove("driver");
        answer.addProperty("pieces", String.valueOf(found.getAsJsonArray("baggages").size()));
        answer.addProperty("status", 0);
        return answer;
    }

    private JsonObject shipments(String driver) {
        JsonArray shipments = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("shipments")) {
            JsonObject shipment = element.getAsJsonObject();
            if (!shipment.get("driver").getAsString().equals(driver)) continue;
            JsonObject row = shipment.deepCopy();
            row.addProperty("baggages", shipment.getAsJsonArray("sh_baggages").size());
            shipments.add(row);
        }
        JsonObject answer = status(0, null);
        answer.add("shipments", shipments);
        return answer;
    }

    /** Keeps the new status with the place where it was set. */
    private JsonObject setStatus(JsonObject target, String key, Map<String, String> parts) {
        if (target == null) return status(NOT_FOUND, "Unknown order or shipment");
        target.addProperty(key, parts.get("status"));
        target.addProperty("status_lat", parts.get("lat"));
        target.addProperty("status_lon", parts.get("lon"));
        return status(0, null);
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null) answer.addProperty("message", message);
        return answer;
    }
}
