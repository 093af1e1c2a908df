/*
 * SchoolServer: a small stand-in for the school's HTTP server (not the real one).
 * It serves the app's calls (Login, Attendance, Messages, FeeDetails) from a JSON
 * data file, for tests, the example start and local runs.
 */
package schoolserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SchoolServer {

    // Placeholder shared key and IV; the app's EncryptedCode uses the same ones.
    private static final String FEE_KEY = "SCHOOL_FEE_KEY_1";
    private static final String FEE_IV = "SCHOOL_FEE_IV_01";
    private static final Set<String> ROUTES = Set.of("Login", "Attendance", "Messages", "FeeDetails");

    private record Reply(int status, JsonElement body) {}

    private final String host;
    private final JsonArray students;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private SchoolServer(String host, int port, JsonArray students) throws IOException {
        this.host = host;
        this.students = students;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static SchoolServer start(String host, int port, String json) throws IOException {
        JsonArray students;
        try {
            students = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("students");
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new IOException("invalid school data: " + e.getMessage(), e);
        }
        return new SchoolServer(host, port, students == null ? new JsonArray() : students);
    }

    public static SchoolServer start(String host, int port, Path dataFile) throws IOException {
        return start(host, port, Files.readString(dataFile, UTF_8));
    }

    public String url() {
        return "http://" + host + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/school.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println("School server at " + start("127.0.0.1", port, data).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String route = path.substring(path.lastIndexOf('/') + 1);
            Reply reply;
            if (!ROUTES.contains(route)) {
                reply = error(404, "not found");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                reply = error(405, "method not allowed");
            } else {
                reply = answer(route, new String(ex.getRequestBody().readAllBytes(), UTF_8));
            }
            byte[] bytes = reply.body().toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private Reply answer(String route, String body) {
        try {
            return switch (route) {
                case "Login" -> login(parseObject(body));
                case "Attendance" -> attendance(parseObject(body));
                case "Messages" -> messages(parseObject(body));
                default -> fee(body);
            };
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            return error(400, "bad request");
        } catch (RuntimeException e) {
            return error(500, "server error");
        }
    }

    private Reply login(JsonObject req) {
        String userName = str(req, "userName");
        JsonObject student = find(s -> userName != null && userName.equals(str(s, "userName"))
                && Objects.equals(str(s, "password"), str(req, "password")));
        if (student == null || student.get("profile") == null) {
            return error(401, "invalid user name or password");
        }
        JsonArray result = new JsonArray();
        result.add(student.get("profile"));
        return new Reply(200, result);
    }

    private Reply attendance(JsonObject req) {
        // dates are yyyy-MM-dd'T'HH:mm:ss, so the month is a prefix like "2026-12-"
        String prefix = String.format("%04d-%02d-", number(req, "year"), number(req, "month"));
        JsonArray result = new JsonArray();
        JsonObject student = byPerson(str(req, "personId"));
        if (student != null && student.get("attendance") instanceof JsonArray records) {
            for (JsonElement r : records) {
                String date = str(r, "date");
                if (date != null && date.startsWith(prefix)) {
                    result.add(r);
                }
            }
        }
        return new Reply(200, result);
    }

    private Reply messages(JsonObject req) {
        JsonObject student = byPerson(str(req, "personid"));
        JsonElement messages = student == null ? null : student.get("messages");
        return new Reply(200, messages instanceof JsonArray ? messages : new JsonArray());
    }

    private Reply fee(String body) {
        String encData = split(body, "&", s -> URLDecoder.decode(s, UTF_8)).get("encData");
        if (encData == null) {
            return error(400, "encData missing");
        }
        Map<String, String> fields;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(FEE_KEY.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(FEE_IV.getBytes(UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encData));
            fields = split(new String(plain, UTF_8), "\\|", s -> s);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return error(400, "encData not decryptable");
        }
        String admission = fields.get("admission_Number");
        String institute = fields.get("M_Institute_Detail_Id");
        JsonObject student = find(s -> admission != null && institute != null
                && admission.equals(str(s.get("profile"), "Registration_No"))
                && institute.equals(str(s.get("profile"), "M_Institute_Detail_Id")));
        if (student == null) {
            return error(404, "student not found");
        }
        JsonElement fee = student.get("fee");
        return new Reply(200, fee instanceof JsonObject ? fee : new JsonObject());
    }

    private JsonObject byPerson(String personId) {
        return personId == null ? null
                : find(s -> personId.equals(str(s.get("profile"), "T_Person_detail_Id")));
    }

    private JsonObject find(Predicate<JsonObject> test) {
        for (JsonElement s : students) {
            if (s.isJsonObject() && test.test(s.getAsJsonObject())) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject parseObject(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static int number(JsonObject o, String key) {
        return Integer.parseInt(Objects.requireNonNullElse(str(o, key), "").trim());
    }

    private static String str(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonElement v = e.getAsJsonObject().get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    private static Map<String, String> split(String text, String sep, UnaryOperator<String> decode) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split(sep)) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(decode.apply(kv[0]), decode.apply(kv[1]));
            }
        }
        return map;
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new Reply(status, body);
    }
}
