// Stand-in for the app's backend server: a JDK HttpServer on a loopback port, in-process, with an in-memory store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Serves the routes that each area registers; answers 404 in the envelope for the rest. */
public class BackendServer {

    /** One request handler; returns the body to send (an envelope, most of the time). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = trim(pattern).split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Every request seen, in order, for tests to read. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Store store;
    private HttpServer server;

    public BackendServer() {
        this(Store.seeded());
    }

    public BackendServer(Store store) {
        this.store = store;
        StartRoutes.register(this);
        FoundationRoutes.register(this);
        AccountRoutes.register(this);
        SignRoutes.register(this);
        LicenceRoutes.register(this);
        CarRoutes.register(this);
        IdentityRoutes.register(this);
        IdCardRoutes.register(this);
        ElicenceRoutes.register(this);
        ImmigrationRoutes.register(this);
        ServiceRoutes.register(this);
        Api2AccountRoutes.register(this);
        Api2LicenceRoutes.register(this);
        Api2CarRoutes.register(this);
        Api2PeopleRoutes.register(this);
        Api2PublicRoutes.register(this);
        UploadRoutes.register(this);
        TripRoutes.register(this);
        MoveCarRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
        GovRoutes.register(this);
        GovServiceRoutes.register(this);
        TesseractRoutes.register(this);
        GovSearchRoutes.register(this);
        SafetyRoutes.register(this);
        ContainerRoutes.register(this);
        GovLaunchRoutes.register(this);
        GovLoginRoutes.register(this);
        GovMeRoutes.register(this);
        VehicleRoutes.register(this);
        Api2VehicleRoutes.register(this);
        CertifyRoutes.register(this);
    }

    /** Registers a route; a segment written {name} matches any one segment and is read as a path parameter. */
    public BackendServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The base URL the app's own setting is pointed at; ends with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests seen on one path, in order. */
    public List<Call> callsTo(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) if (c.path.equals(trim(path))) out.add(c);
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = Call.read(ex, readAll(ex.getRequestBody()));
        calls.add(call);
        Object body;
        int status = 200;
        try {
            body = dispatch(call);
        } catch (Exception e) {
            body = Envelope.error(500, String.valueOf(e));
        }
        if (body == null) {
            status = 404;
            body = Envelope.error(404, "no route " + call.method + " " + call.path);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        call.replyHeaders.forEach((name, value) -> ex.getResponseHeaders().set(name, value));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object dispatch(Call call) throws Exception {
        String[] parts = call.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(call.method) || r.segments.length != parts.length) continue;
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                String s = r.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) call.pathParams.put(s.substring(1, s.length() - 1), parts[i]);
                else match = s.equals(parts[i]);
            }
            // A handler that answers null leaves the call to the routes after it.
            Object answer = match ? r.handler.handle(call) : null;
            if (answer != null) return answer;
            call.pathParams.clear();
        }
        return null;
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
