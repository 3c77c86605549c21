/*
 * Stands in for the health plan's REST API (the *.php endpoints the app calls through Retrofit).
 * Answers are computed from the data folder's JSON files (users, providers, billing, catalog),
 * loaded by start(), plus in-memory state: login tokens, saved providers, received authorization
 * requests. Listens on 127.0.0.1 only. Alone: java standin.api.StandInServer [port] [dataDir].
 */
package standin.api;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Answered as an ApiError body: {"code":"<status>","message":"..."}. */
    static final class ApiFailure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiFailure(int status, String message) { super(message); this.status = status; }
    }

    private static final String[] FILTERS = {"CodCartilla", "CodCategoria", "CodEspecialidad", "CodZona"};
    private final int requestedPort;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService pool;

    private List<JsonObject> users, providers, bills, tickets, phones;
    private JsonObject plans, authTypes;
    private byte[] iconPng;

    private final Map<String, String> tokenOwner = new HashMap<>(), lastToken = new HashMap<>(); // token->CODIGO, CODIGO->token
    private final Map<String, Map<String, Long>> saved = new HashMap<>(); // numDoc -> idPrestador -> saved at
    private final List<Map<String, String>> sentAuths = new ArrayList<>();
    private int nextRequestNumber;

    /** port 0 picks a free port; dataDir holds the JSON files. */
    public StandInServer(int port, File dataDir) { this.requestedPort = port; this.dataDir = dataDir; }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/api/data");
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, data);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in API listening on " + s.getBaseUrl() + " (data: " + data.getAbsolutePath() + ")");
    }

    public synchronized void start() throws IOException {
        loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    /**
     * The accepted enviarAut.php requests, oldest first: text parts by name; a file part as
     * name -> file name, name.size, name.type; plus NRO_SOLICITUD and CODIGO (the token's member).
     */
    public synchronized List<Map<String, String>> getSentAuthorizations() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : sentAuths) copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        return copy;
    }

    private synchronized void loadData() throws IOException {
        JsonObject p = read("providers.json"), b = read("billing.json"), c = read("catalog.json");
        users = list(read("users.json"), "usuarios");
        plans = p.getAsJsonObject("planes");
        String country = str(p, "pais");
        iconPng = Files.readAllBytes(new File(dataDir, "icon.png").toPath());
        providers = list(p, "prestadores");
        for (JsonObject r : providers) { // names come from the code dictionaries
            JsonArray esp = p.getAsJsonObject("especialidades").getAsJsonArray(str(r, "CodEspecialidad"));
            JsonArray cat = p.getAsJsonObject("categorias").getAsJsonArray(esp.get(0).getAsString());
            JsonArray zone = p.getAsJsonObject("zonas").getAsJsonArray(str(r, "CodZona"));
            String[] kv = {"NomEspecialidad", esp.get(1).getAsString(), "CodCategoria", esp.get(0).getAsString(),
                    "NomCategoria", cat.get(1).getAsString(), "CodCartilla", cat.get(0).getAsString(),
                    "NomCartilla", str(p.getAsJsonObject("cartillas"), cat.get(0).getAsString()),
                    "NomZona", zone.get(0).getAsString(), "NomProvincia", zone.get(1).getAsString(), "NomPais", country};
            for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        }
        bills = list(b, "facturas");
        tickets = list(b, "boletas");
        phones = list(c, "telefonos");
        authTypes = c.getAsJsonObject("tiposAutorizacion");
        nextRequestNumber = c.get("primeraSolicitud").getAsInt();
        tokenOwner.clear(); lastToken.clear(); saved.clear(); sentAuths.clear();
        for (JsonObject u : users) {
            Map<String, Long> mine = new LinkedHashMap<>();
            for (JsonElement id : u.getAsJsonArray("micartilla")) mine.put(id.getAsString(), System.currentTimeMillis());
            saved.put(numDoc(u), mine);
        }
    }

    private JsonObject read(String name) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String atr(JsonObject user, String key) { return str(user.getAsJsonObject("ATR"), key); }

    /** DOCUMENTO has a 2-letter prefix that the app drops; the rest is numDoc. */
    private static String numDoc(JsonObject user) { return atr(user, "DOCUMENTO").substring(2); }

    /** A copy of o without the skipped keys. */
    private static JsonObject copy(JsonObject o, String... skip) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!Arrays.asList(skip).contains(e.getKey())) c.add(e.getKey(), e.getValue());
        return c;
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                out = icon(path.substring(5));
                type = "image/png";
            } else {
                out = gson.toJson(route(ex, path, parseQuery(ex.getRequestURI().getRawQuery()), body.toByteArray()))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = e instanceof ApiFailure ? ((ApiFailure) e).status : 500;
            out = gson.toJson(obj("code", String.valueOf(status), "message", e instanceof ApiFailure ? e.getMessage() : e.toString()))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!q.containsKey(k)) q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            throw new ApiFailure(400, "malformed query string");
        }
        return q;
    }

    private synchronized JsonElement route(HttpExchange ex, String path, Map<String, String> q, byte[] body) {
        String method = ex.getRequestMethod(), host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()); // for icon URLs
        if (path.equals("/enviarAut.php")) {
            if (!method.equals("POST")) throw new ApiFailure(405, "enviarAut.php takes POST");
            return sendAuthorization(q, ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        if (!method.equals("GET")) throw new ApiFailure(path.endsWith(".php") ? 405 : 404, "no " + method + " " + path);
        switch (path) {
            case "/login.php": return login(q);
            case "/planes.php": return plans();
            case "/cartilla.php": return distinct(filter(q), "CodCartilla", "NomCartilla");
            case "/categorias.php": return distinct(filter(q), "CodCategoria", "NomCategoria");
            case "/especialidades.php": return distinct(filter(q), "CodEspecialidad", "NomEspecialidad", "CodCategoria");
            case "/zonas.php": return distinct(filter(q), "CodZona", "NomZona");
            case "/localidades.php": return distinct(filter(q), "CodPostal", "NomLocalidad");
            case "/consulta.php": return books(filter(q), opt(q, "CodPlan"), base);
            case "/buscador.php": return quickSearch(q, base);
            case "/micartilla.php": return myBook(q, base);
            case "/SwitchMicartilla.php": return switchMyBook(q);
            case "/telefonos.php": return phoneNumbers(base);
            case "/tipoAutorizacion.php": return authTypes;
            case "/facturas.php": return bills(q);
            case "/boletap.php": return tickets(q);
            case "/credprov.php": return credential(q);
            default: throw new ApiFailure(404, "no such path: " + path);
        }
    }

    private static String opt(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static String need(Map<String, String> q, String key) {
        String v = opt(q, key);
        if (v == null) throw new ApiFailure(400, "missing parameter " + key);
        return v;
    }

    private JsonElement login(Map<String, String> q) {
        String tipoDoc = need(q, "tipoDoc"), numDoc = need(q, "numDoc"), clave = need(q, "clave"), key = need(q, "APIkeyID");
        int doc;
        try { doc = Integer.parseInt(numDoc); } catch (NumberFormatException e) { throw new ApiFailure(400, "numDoc is not a number"); }
        if (!validApiKey(doc, key)) throw new ApiFailure(401, "APIkeyID does not match numDoc");
        JsonArray atr = new JsonArray();
        for (JsonObject u : users) {
            if (!numDoc(u).equals(String.valueOf(doc)) || !u.get("tipoDoc").getAsString().equals(tipoDoc) || !str(u, "clave").equals(clave))
                continue;
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("ATR").entrySet())
                atr.add(obj("key", e.getKey(), "value", e.getValue().getAsString()));
            String old = lastToken.put(atr(u, "CODIGO"), key);
            if (old != null) tokenOwner.remove(old);
            tokenOwner.put(key, atr(u, "CODIGO"));
        }
        JsonObject resp = new JsonObject(), root = new JsonObject();
        resp.add("ATR", atr);
        root.add("RESPUESTA", resp);
        return root;
    }

    /** 14-digit stamp, then numDoc x 0.stamp with "." written "A" (also compared as a number). */
    static boolean validApiKey(int numDoc, String key) {
        if (key.length() <= 14 || !key.substring(0, 14).matches("\\d{14}")) return false;
        double expected = numDoc * Double.parseDouble("0." + key.substring(0, 14));
        String rest = key.substring(14);
        if (String.valueOf(expected).replace(".", "A").equals(rest)) return true;
        try {
            return Math.abs(Double.parseDouble(rest.replace("A", ".")) - expected) <= 4 * Math.ulp(expected);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private JsonObject userByToken(Map<String, String> q) {
        String codigo = opt(q, "apitoken") == null ? null : tokenOwner.get(opt(q, "apitoken"));
        for (JsonObject u : users) if (atr(u, "CODIGO").equals(codigo)) return u;
        throw new ApiFailure(401, "unknown or expired apitoken");
    }

    private static void mustBe(String sent, String expected, String what) {
        if (!expected.equals(sent)) throw new ApiFailure(403, what + " " + sent + " does not belong to this apitoken");
    }

    private static boolean inPlan(JsonObject p, String plan) {
        for (JsonElement e : p.getAsJsonArray("Planes")) if (e.getAsString().equals(plan)) return true;
        return false;
    }

    private List<JsonObject> filter(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject p : providers) {
            if (opt(q, "CodPlan") != null && !inPlan(p, opt(q, "CodPlan"))) continue;
            for (String k : FILTERS) if (opt(q, k) != null && !opt(q, k).equals(str(p, k))) continue rows;
            out.add(p);
        }
        return out;
    }

    private JsonArray plans() {
        TreeMap<String, JsonObject> found = new TreeMap<>();
        for (JsonObject p : providers)
            for (JsonElement c : p.getAsJsonArray("Planes"))
                found.put(c.getAsString(), obj("CodPlan", c.getAsString(), "Denominacion", planName(c.getAsString())));
        return toArray(found.values());
    }

    private String planName(String code) {
        return plans.has(code) ? str(plans.getAsJsonObject(code), "Denominacion") : null;
    }

    /** Distinct (by the first key) projections of the rows, sorted by the second key. */
    private static JsonArray distinct(List<JsonObject> rows, String... keys) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject p : rows) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.addProperty(k, str(p, k));
            found.put(str(p, keys[0]), o);
        }
        List<JsonObject> l = new ArrayList<>(found.values());
        l.sort(Comparator.comparing(o -> str(o, keys[1])));
        return toArray(l);
    }

    private static JsonArray toArray(Collection<JsonObject> objects) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objects) a.add(o);
        return a;
    }

    /** Highlighted ("V") first, then by office name. */
    private JsonArray books(List<JsonObject> rows, String plan, String base) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject o) -> !"V".equals(str(o, "Destacado"))).thenComparing(o -> str(o, "NomConsultorio")));
        JsonArray a = new JsonArray();
        for (JsonObject p : sorted) a.add(book(p, plan, base, null));
        return a;
    }

    private JsonObject book(JsonObject p, String plan, String base, Long savedAt) {
        JsonObject b = copy(p, "Planes", "icon");
        if (plan == null || !inPlan(p, plan)) plan = p.getAsJsonArray("Planes").get(0).getAsString();
        String dto = str(p, "Departamento");
        b.addProperty("CodPlan", plan);
        b.addProperty("NomPlan", planName(plan));
        b.addProperty("Direccion", str(p, "Calle") + " " + str(p, "Numero") + (dto == null || dto.isEmpty() ? "" : " " + dto) + ", " + str(p, "NomLocalidad"));
        b.addProperty("icon", iconUrl(base, str(p, "icon")));
        if (savedAt != null) b.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(savedAt)));
        return b;
    }

    /** Providers (of CodPlan, when given) whose doctor, office or speciality name holds the text. */
    private JsonArray quickSearch(Map<String, String> q, String base) {
        String text = fold(need(q, "buscador"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : filter(q))
            if (fold(str(p, "NomPrestador") + "\n" + str(p, "NomConsultorio") + "\n" + str(p, "NomEspecialidad")).contains(text)) hits.add(p);
        return books(hits, opt(q, "CodPlan"), base);
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private JsonObject providerById(String id) {
        for (JsonObject p : providers) if (str(p, "idPrestador").equals(id)) return p;
        return null;
    }

    private JsonObject userByDoc(String doc) {
        for (JsonObject u : users) if (numDoc(u).equals(doc)) return u;
        return null;
    }

    private JsonArray myBook(Map<String, String> q, String base) {
        String doc = need(q, "Documento").replaceFirst("^[A-Za-z]{2}", "");
        JsonObject user = userByDoc(doc);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : saved.getOrDefault(doc, Collections.emptyMap()).entrySet()) {
            JsonObject p = providerById(e.getKey());
            if (p != null) a.add(book(p, user == null ? null : atr(user, "MPC_CODIGO"), base, e.getValue()));
        }
        return a;
    }

    private JsonObject switchMyBook(Map<String, String> q) {
        String id = need(q, "idPrestador"), doc = need(q, "Documento").replaceFirst("^[A-Za-z]{2}", "");
        if (providerById(id) == null) throw new ApiFailure(404, "unknown idPrestador " + id);
        if (userByDoc(doc) == null) throw new ApiFailure(404, "unknown Documento " + doc);
        Map<String, Long> mine = saved.computeIfAbsent(doc, k -> new LinkedHashMap<>());
        boolean added = mine.remove(id) == null;
        if (added) mine.put(id, System.currentTimeMillis());
        return obj("Micartilla", added ? "AGREGADO" : "ELIMINADO", "idPrestador", id, "Documento", doc, "cantidad", String.valueOf(mine.size()));
    }

    private JsonArray phoneNumbers(String base) {
        JsonArray a = new JsonArray();
        for (JsonObject ph : phones) {
            JsonObject o = copy(ph, "emergencia");
            o.addProperty("icon", iconUrl(base, str(ph, "icon")));
            o.addProperty("redColor", ph.get("emergencia").getAsBoolean()); // PhoneNumber.redColor
            a.add(o);
        }
        return a;
    }

    private static String iconUrl(String base, String name) {
        return name == null || name.isEmpty() ? "" : base + "/img/" + name;
    }

    /** data/icon.png, under every icon name the data mentions. */
    private byte[] icon(String name) {
        boolean known = false;
        for (JsonObject o : providers) known |= name.equals(str(o, "icon"));
        for (JsonObject o : phones) known |= name.equals(str(o, "icon"));
        if (!known) throw new ApiFailure(404, "no such image: " + name);
        return iconPng;
    }

    private JsonObject bills(Map<String, String> q) {
        JsonObject user = userByToken(q);
        mustBe(need(q, "afiliado"), atr(user, "CODIGO"), "afiliado");
        JsonArray list = new JsonArray();
        for (JsonObject b : bills) {
            if (!atr(user, "CODIGO").equals(str(b, "afiliado"))) continue;
            JsonObject o = copy(b, "afiliado");
            o.addProperty("NOMBRE", atr(user, "APELLIDOS") + " " + atr(user, "NOMBRES"));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("FACTURAS", list);
        return r;
    }

    /** FACT keeps server positions (the app sends them back as pos): a paid ticket stays as null. */
    private JsonObject tickets(Map<String, String> q) {
        JsonObject user = userByToken(q);
        String codigo = atr(user, "CODIGO");
        mustBe(need(q, "afiliado"), codigo, "afiliado");
        JsonArray list = new JsonArray();
        int open = 0;
        for (JsonObject t : tickets) {
            if (!codigo.equals(str(t, "afiliado"))) continue;
            if (t.get("PAGADA").getAsBoolean()) { list.add(JsonNull.INSTANCE); continue; }
            list.add(copy(t, "afiliado", "PAGADA"));
            open++;
        }
        JsonObject r = obj("FECHAOPER", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "STATUS", "OK",
                "RSPCODG", "0", "RSPMSGG", open + " boleta(s) impaga(s)", "AFICODIGO", codigo, "AFIPLAN", atr(user, "MPC_CODIGO"),
                "AFIAPE", atr(user, "APELLIDOS"), "AFINOM", atr(user, "NOMBRES"));
        r.add("FACT", list);
        return r;
    }

    /** Positional attributes "0".."11": "0" card number, "3" plan name, "11" the plan's colour. */
    private JsonObject credential(Map<String, String> q) {
        JsonObject user = userByToken(q);
        mustBe(need(q, "afiliado"), atr(user, "CREDENCIAL"), "afiliado");
        mustBe(need(q, "documento").replaceFirst("^[A-Za-z]{2}", ""), numDoc(user), "documento");
        mustBe(need(q, "tipoDoc"), user.get("tipoDoc").getAsString(), "tipoDoc");
        String plan = atr(user, "MPC_CODIGO");
        String[] kv = {"CREDENCIAL", atr(user, "CREDENCIAL"), "APELLIDOS", atr(user, "APELLIDOS"), "NOMBRES", atr(user, "NOMBRES"),
                "PLAN", planName(plan), "TIPODOC", user.get("tipoDoc").getAsString(), "DOCUMENTO", numDoc(user),
                "SECUENCIA", atr(user, "SECUENCIA"), "AFI_TYPE", atr(user, "AFI_TYPE"), "FECHA_ALTA", atr(user, "FECHA_ALTA"),
                "ESTADO", atr(user, "ESTADO"), "PLAN_CODIGO", plan, "COLOR", str(plans.getAsJsonObject(plan), "color")};
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add(String.valueOf(i / 2), obj("key", kv[i], "value", kv[i + 1]));
        return r;
    }

    private JsonObject sendAuthorization(Map<String, String> q, String contentType, byte[] body) {
        JsonObject user = userByToken(q);
        Map<String, String> fields = new LinkedHashMap<>();
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            try {
                for (Multipart p : Multipart.parse(body, contentType)) {
                    if (p.filename == null) { fields.put(p.name, new String(p.data, StandardCharsets.UTF_8)); continue; }
                    fields.put(p.name, p.filename);
                    fields.put(p.name + ".size", String.valueOf(p.data.length));
                    fields.put(p.name + ".type", p.contentType);
                }
            } catch (IllegalArgumentException e) {
                throw new ApiFailure(400, e.getMessage());
            }
        }
        List<String> missing = new ArrayList<>();
        for (String k : new String[]{"TIPOEVENTO", "FECHA", "ESTUDIO"}) if (fields.getOrDefault(k, "").trim().isEmpty()) missing.add(k);
        if (!fields.containsKey("Archivo_1.size")) missing.add("Archivo_1");
        if (!missing.isEmpty()) throw new ApiFailure(400, "missing " + String.join(", ", missing));
        boolean knownType = false;
        for (Map.Entry<String, JsonElement> e : authTypes.entrySet()) knownType |= e.getValue().getAsString().equals(fields.get("TIPOEVENTO"));
        if (!knownType) throw new ApiFailure(400, "unknown TIPOEVENTO " + fields.get("TIPOEVENTO"));
        if (!"Y".equals(atr(user, "AUTORIZACIONES"))) throw new ApiFailure(403, "this member may not ask for authorizations");
        String number = String.valueOf(nextRequestNumber++);
        fields.put("NRO_SOLICITUD", number);
        fields.put("CODIGO", atr(user, "CODIGO"));
        sentAuths.add(fields);
        return obj("NRO_SOLICITUD", number, "ESTADO", "RECIBIDA", "ESTUDIO", fields.get("ESTUDIO"));
    }

    /** Minimal multipart/form-data reader: boundary from the Content-Type, parts by Content-Disposition. */
    static final class Multipart {
        String name, filename, contentType = "text/plain";
        byte[] data;

        static List<Multipart> parse(byte[] body, String contentType) {
            String boundary = param(contentType, "boundary"), all = new String(body, StandardCharsets.ISO_8859_1); // 1 char per byte
            if (boundary == null || boundary.isEmpty()) throw new IllegalArgumentException("multipart without boundary");
            List<Multipart> parts = new ArrayList<>();
            for (int pos = all.indexOf("--" + boundary); pos >= 0; ) {
                int after = pos + 2 + boundary.length();
                if (all.startsWith("--", after)) return parts; // closing delimiter
                int lineEnd = all.indexOf("\r\n", after), headersEnd = lineEnd < 0 ? -1 : all.indexOf("\r\n\r\n", lineEnd);
                int end = headersEnd < 0 ? -1 : all.indexOf("\r\n--" + boundary, headersEnd + 4);
                if (end < 0) break;
                Multipart p = new Multipart();
                p.data = all.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                String headers = new String(all.substring(lineEnd + 2, Math.max(lineEnd + 2, headersEnd)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                for (String h : headers.split("\r\n")) {
                    int colon = h.indexOf(':');
                    String name = colon < 0 ? "" : h.substring(0, colon).trim(), value = h.substring(colon + 1).trim();
                    if (name.equalsIgnoreCase("Content-Disposition")) {
                        p.name = param(value, "name");
                        p.filename = param(value, "filename");
                    } else if (name.equalsIgnoreCase("Content-Type")) {
                        p.contentType = value;
                    }
                }
                if (p.name == null) throw new IllegalArgumentException("multipart part without a name");
                parts.add(p);
                pos = end + 2;
            }
            throw new IllegalArgumentException("malformed multipart body");
        }

        /** A header parameter, quoted or not: name in form-data; name="X"; filename="a.jpg". */
        static String param(String header, String key) {
            if (header == null) return null;
            Matcher m = Pattern.compile("(?:^|;)\\s*" + Pattern.quote(key) + "\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))",
                    Pattern.CASE_INSENSITIVE).matcher(header);
            if (!m.find()) return null;
            return m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2);
        }
    }
}
