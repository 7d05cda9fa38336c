/*
 * Stand-in for the store's web service, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves, under /Webservices/, the endpoints that the app calls, from
 * the seed data in store-seed.json, keeping users, carts, addresses and orders in memory.
 * Run it on its own: mvn -q test-compile exec:java@server [-Dport=N]
 */
package com.dorranor.stub;

import com.dorranor.AppConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreServer {
    private static final String ROOT = "/Webservices/";

    private final HttpServer server;
    private JsonObject data;
    /** user id to cart lines, each keyed by "productId/varId" and holding the quantity */
    private Map<String, Map<String, Integer>> carts;
    private JsonArray orders;
    private int nextAddressId;

    private StoreServer(int port) throws IOException {
        reload();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public static StoreServer start(int port) throws IOException {
        return new StoreServer(port);
    }

    public static void main(String[] args) throws IOException {
        StoreServer store = start(Integer.getInteger("port", 0));
        System.out.println("Store web service at " + store.url() + " (Ctrl-C stops it)");
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** Starts again from the seed data: users, carts, addresses and orders. */
    public synchronized void reload() throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("/store-seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        carts = new HashMap<>();
        orders = new JsonArray();
        nextAddressId = 1;
        for (JsonElement address : data.getAsJsonArray("addresses")) {
            nextAddressId = Math.max(nextAddressId, address.getAsJsonObject().get("Id").getAsInt() + 1);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith("images/")) {
            serveImage(exchange, path);
            return;
        }
        JsonObject answer;
        String[] parts = path.split("/", 2);
        if (!AppConstant.HEADER_KEY_VALUE.equals(exchange.getRequestHeaders().getFirst(AppConstant.HEADER_KEY))) {
            answer = fail("Missing or wrong API key");
        } else {
            String arg = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : null;
            Map<String, String> form = "POST".equals(exchange.getRequestMethod()) ? readMultipart(exchange) : new HashMap<>();
            synchronized (this) {
                answer = route(parts[0], arg, form);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.has("IsSuccess") ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String endpoint, String arg, Map<String, String> form) {
        switch (endpoint) {
            case "userLogin":
                for (JsonElement user : data.getAsJsonArray("users")) {
                    JsonObject u = user.getAsJsonObject();
                    if (text(u, "Phone").equals(form.get("Username")) && text(u, "Password").equals(form.get("Password"))) {
                        return ok("Signed in", withoutPassword(u));
                    }
                }
                return fail("Wrong phone number or password");
            case "getAllParentCategory":
                return ok("", data.get("categories"));
            case "GetProductsByCatId": {
                if (find(data.getAsJsonArray("categories"), "id", arg) == null) {
                    return fail("No such category");
                }
                JsonArray products = new JsonArray();
                for (JsonElement product : data.getAsJsonArray("products")) {
                    if (text(product.getAsJsonObject(), "catId").equals(arg)) {
                        products.add(withImageUrls(product.getAsJsonObject()));
                    }
                }
                return ok("", products);
            }
            case "GetProductDetails": {
                JsonObject product = find(data.getAsJsonArray("products"), "id", arg);
                return product == null ? fail("Product not found") : ok("", withImageUrls(product));
            }
            case "addCart": {
                Map<String, Integer> cart = cart(form.get("userId"));
                if (cart == null) {
                    return fail("Unknown user");
                }
                if (variation(form.get("productId"), form.get("variationId")) == null) {
                    return fail("Unknown product or variation");
                }
                int quantity = number(form.get("quantity"));
                if (quantity < 1) {
                    return fail("Quantity must be at least 1");
                }
                cart.put(form.get("productId") + "/" + form.get("variationId"), quantity);
                return ok("Cart updated", null);
            }
            case "removeCart": {
                Map<String, Integer> cart = cart(form.get("userId"));
                if (cart == null) {
                    return fail("Unknown user");
                }
                if (cart.remove(form.get("productId") + "/" + form.get("variationId")) == null) {
                    return fail("This product is not in the cart");
                }
                return ok("Removed from cart", null);
            }
            case "getCartList": {
                Map<String, Integer> cart = cart(arg);
                return cart == null ? fail("Unknown user") : ok("", cartLines(cart));
            }
            case "getShipping":
                return ok("", data.get("shipping"));
            case "getAllUserAddressByUserId":
            case "getAllUserAddressByUserIdForMap": {
                if (user(arg) == null) {
                    return fail("Unknown user");
                }
                JsonArray addresses = new JsonArray();
                for (JsonElement address : data.getAsJsonArray("addresses")) {
                    if (text(address.getAsJsonObject(), "UserId").equals(arg)) {
                        addresses.add(address);
                    }
                }
                return ok("", addresses);
            }
            case "addNewUserAddress": {
                if (user(form.get("UserId")) == null) {
                    return fail("Unknown user");
                }
                JsonObject address = new JsonObject();
                address.addProperty("Id", String.valueOf(nextAddressId));
                String problem = fillAddress(address, form);
                if (problem != null) {
                    return fail(problem);
                }
                nextAddressId++;
                data.getAsJsonArray("addresses").add(address);
                return ok("Address added", address);
            }
            case "editUserAddress": {
                JsonObject address = address(form.get("Id"), form.get("UserId"));
                if (address == null) {
                    return fail("Address not found");
                }
                JsonObject edited = address.deepCopy();
                String problem = fillAddress(edited, form);
                if (problem != null) {
                    return fail(problem);
                }
                for (String key : edited.keySet()) {
                    address.add(key, edited.get(key));
                }
                return ok("Address updated", address);
            }
            case "deleteUserAddress": {
                JsonObject address = address(form.get("Id"), form.get("UserId"));
                if (address == null) {
                    return fail("Address not found");
                }
                data.getAsJsonArray("addresses").remove(address);
                return ok("Address deleted", null);
            }
            case "getMapArea":
                return ok("", data.get("mapAreas"));
            case "getPagesBySlug": {
                JsonElement page = data.getAsJsonObject("pages").get(arg);
                return page == null ? fail("Page not found") : ok("", page);
            }
            case "createOrder":
                return createOrder(form.get("order"));
            case "getUserByUserId": {
                JsonObject user = user(arg);
                return user == null ? fail("Unknown user") : ok("", withoutPassword(user));
            }
            case "updateProfile": {
                JsonObject user = user(form.get("Id"));
                if (user == null) {
                    return fail("Unknown user");
                }
                for (String key : new String[]{"FirstName", "LastName", "Phone"}) {
                    if (blank(form.get(key))) {
                        return fail(key + " is required");
                    }
                }
                for (String key : new String[]{"FirstName", "LastName", "Phone"}) {
                    user.addProperty(key, form.get(key).trim());
                }
                return ok("Profile updated", withoutPassword(user));
            }
            case "changeUserPassword": {
                JsonObject user = user(form.get("Id"));
                if (user == null) {
                    return fail("Unknown user");
                }
                if (!text(user, "Password").equals(form.get("oldPassword"))) {
                    return fail("Old password is wrong");
                }
                if (blank(form.get("Password"))) {
                    return fail("New password is required");
                }
                user.addProperty("Password", form.get("Password"));
                return ok("Password changed", null);
            }
            default:
                JsonObject unknown = new JsonObject();
                unknown.addProperty("Message", "Unknown endpoint " + endpoint);
                return unknown;
        }
    }

    /** Stores an order of the user's cart lines with what the app sent, and empties the cart. */
    private JsonObject createOrder(String text) {
        JsonObject order;
        try {
            order = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("The order is not valid JSON");
        }
        String userId = order.has("UserId") ? text(order, "UserId") : null;
        Map<String, Integer> cart = cart(userId);
        if (cart == null) {
            return fail("Unknown user");
        }
        if (cart.isEmpty()) {
            return fail("Your cart is empty");
        }
        for (String key : new String[]{"Address", "Amount", "DeliveryDate"}) {
            if (!order.has(key) || blank(text(order, key))) {
                return fail(key + " is required");
            }
        }
        String orderId = String.valueOf(orders.size() + 1);
        order.addProperty("Id", orderId);
        order.add("Items", cartLines(cart));
        orders.add(order);
        cart.clear();
        JsonObject placed = new JsonObject();
        placed.addProperty("OrderId", orderId);
        return ok("Order " + orderId + " placed: " + text(order, "Amount") + " to pay, delivery on "
                + text(order, "DeliveryDate"), placed);
    }

    private String fillAddress(JsonObject address, Map<String, String> form) {
        if (blank(form.get("Address"))) {
            return "Address is required";
        }
        try {
            Double.parseDouble(form.get("Lat"));
            Double.parseDouble(form.get("Lng"));
        } catch (RuntimeException e) {
            return "Lat and Lng must be numbers";
        }
        for (String key : new String[]{"UserId", "Type", "Title", "Address", "Lat", "Lng"}) {
            address.addProperty(key, form.get(key) == null ? "" : form.get(key).trim());
        }
        return null;
    }

    private JsonArray cartLines(Map<String, Integer> cart) {
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, Integer> entry : cart.entrySet()) {
            String[] key = entry.getKey().split("/");
            JsonObject product = withImageUrls(find(data.getAsJsonArray("products"), "id", key[0]));
            JsonObject variation = variation(key[0], key[1]);
            JsonObject line = new JsonObject();
            line.addProperty("id", key[0]);
            line.addProperty("varId", key[1]);
            line.add("name", product.get("name"));
            line.add("attributeName", variation.get("attributeName"));
            line.add("sale_price", variation.get("sale_price"));
            line.addProperty("quantity", String.valueOf(entry.getValue()));
            line.add("gst", product.get("gst"));
            line.add("images", product.get("images"));
            lines.add(line);
        }
        return lines;
    }

    private Map<String, Integer> cart(String userId) {
        return user(userId) == null ? null : carts.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    private JsonObject user(String id) {
        return find(data.getAsJsonArray("users"), "Id", id);
    }

    private JsonObject address(String id, String userId) {
        JsonObject address = find(data.getAsJsonArray("addresses"), "Id", id);
        return address != null && text(address, "UserId").equals(userId) ? address : null;
    }

    private JsonObject variation(String productId, String varId) {
        JsonObject product = find(data.getAsJsonArray("products"), "id", productId);
        return product == null ? null : find(product.getAsJsonArray("variation"), "varId", varId);
    }

    private JsonObject withImageUrls(JsonObject product) {
        JsonObject copy = product.deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonElement image : product.getAsJsonArray("images")) {
            urls.add(url() + "images/" + image.getAsString());
        }
        copy.add("images", urls);
        return copy;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        return copy;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok(String message, JsonElement responseData) {
        JsonObject answer = fail(message);
        answer.addProperty("IsSuccess", true);
        answer.add("ResponseData", responseData);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", false);
        answer.addProperty("Message", message);
        return answer;
    }

    /** The parts of a multipart/form-data body, by name, as text. */
    private static Map<String, String> readMultipart(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void serveImage(HttpExchange exchange, String path) throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("/" + path.replace("..", ""))) {
            byte[] image = in == null ? new byte[0] : in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        }
    }
}
