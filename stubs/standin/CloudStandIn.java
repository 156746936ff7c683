package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telberia.cloud.helper.CloudRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud servers of the cloud client (com.telberia.cloud), which can't be had: a
 * small HTTP server on 127.0.0.1, for tests and tries. While it runs, the setting
 * CloudRequestTask.CLOUD_URL_SETTING points every cloud host at it.
 * <ul>
 *   <li>POST /devices/{id}/bulkevent, /devices/{id}/lifecycle, /smartphones/{id}/lifecycle: the
 *   events; each body is kept under its path, in order ({@link #received}).</li>
 *   <li>POST /smartphones/{id}/register: the smartphone is registered; answers its registration.</li>
 *   <li>POST /auth/signin: the studio sign-in, a plain stand-in that signs anyone in with a new
 *   token and a license valid for a year; each request is kept like the events.</li>
 *   <li>GET /products/{productId}/creatorProjects?published=…: the projects it holds for the
 *   product ({@link #addProject}), only those not marked "published": false when asked.</li>
 *   <li>POST /products/{productId}/animationFile with the chosen projects (id, triggerIndex, loop):
 *   the file built from them, in their order, each as triggerIndex (1 byte), loop (1 byte), the
 *   length of its animation (2 bytes, big endian) and the animation; 404 for a project it doesn't
 *   hold.</li>
 * </ul>
 */
public final class CloudStandIn {

    private final HttpServer server;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, String> smartphones = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> projects = new ConcurrentHashMap<>();
    private final Map<String, byte[]> animations = new ConcurrentHashMap<>();

    /** Starts on a free port and points the cloud setting at it. */
    public CloudStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(CloudRequestTask.CLOUD_URL_SETTING, url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        System.clearProperty(CloudRequestTask.CLOUD_URL_SETTING);
        server.stop(0);
    }

    /** The bodies posted to this path, in the order they came. */
    public List<String> received(String path) {
        return received.getOrDefault(path, Collections.emptyList());
    }

    /** The registration of this smartphone, or null. */
    public String smartphone(String id) {
        return smartphones.get(id);
    }

    /** Holds a creator project of the product, in the form the studio lists it, with its animation. */
    public void addProject(String productId, String projectJson, byte[] animation) {
        JsonObject project = JsonParser.parseString(projectJson).getAsJsonObject();
        projects.computeIfAbsent(productId, k -> new ArrayList<>()).add(project);
        animations.put(project.get("id").getAsString(), animation);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String[] parts = path.split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = exchange.getRequestMethod().equals("POST");

        if (post && path.equals("/auth/signin")) {
            received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
            answer(exchange, 200, signIn().toString().getBytes(StandardCharsets.UTF_8));
        } else if (post && parts.length == 4 && parts[1].equals("smartphones") && parts[3].equals("register")) {
            smartphones.put(parts[2], body);
            answer(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        } else if (post && parts.length == 4 && (parts[1].equals("devices") || parts[1].equals("smartphones"))
                && (parts[3].equals("bulkevent") || parts[3].equals("lifecycle"))) {
            List<String> bodies = received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>()));
            bodies.add(body);
            answer(exchange, 200, ("{\"stored\": " + bodies.size() + "}").getBytes(StandardCharsets.UTF_8));
        } else if (!post && parts.length == 4 && parts[1].equals("products") && parts[3].equals("creatorProjects")) {
            JsonArray list = new JsonArray();
            for (JsonObject project : projects.getOrDefault(parts[2], Collections.emptyList())) {
                boolean published = !project.has("published") || project.get("published").getAsBoolean();
                if (published || !"published=true".equals(query)) {
                    list.add(project);
                }
            }
            answer(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
        } else if (post && parts.length == 4 && parts[1].equals("products") && parts[3].equals("animationFile")) {
            byte[] file = animationFile(JsonParser.parseString(body).getAsJsonArray());
            answer(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private JsonObject signIn() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject license = new JsonObject();
        license.addProperty("id", UUID.randomUUID().toString());
        license.add("boardIds", new JsonArray());
        license.addProperty("endValidity", format.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        JsonObject user = new JsonObject();
        user.add("license", license);
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("id", UUID.randomUUID().toString());
        JsonObject response = new JsonObject();
        response.add("accessToken", accessToken);
        response.add("user", user);
        return response;
    }

    private byte[] animationFile(JsonArray chosen) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (JsonElement element : chosen) {
            JsonObject project = element.getAsJsonObject();
            byte[] animation = animations.get(project.get("id").getAsString());
            if (animation == null) {
                return null;
            }
            file.write(project.get("triggerIndex").getAsInt());
            file.write(project.get("loop").getAsBoolean() ? 1 : 0);
            file.write(animation.length >> 8);
            file.write(animation.length);
            file.write(animation, 0, animation.length);
        }
        return file.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
