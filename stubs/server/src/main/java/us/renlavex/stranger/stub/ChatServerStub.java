// The chat server's stand-in for tests/runs: entry point, Jetty + socket.io wiring and in-process API.
package us.renlavex.stranger.stub;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * One HTTP port on 127.0.0.1 serves socket.io under /socket.io/ and the REST paths.
 * System properties: stub.countryCode (ip lookup answer, default SG), stub.baseUrl (URLs handed out).
 */
public final class ChatServerStub {
    private static ChatServerStub running;

    private final Server jetty;
    private final EngineIoServer engineIo;
    final ChatHub hub;
    final Path dataDir;
    final String countryCode;
    private final int port;
    private final String baseUrl;

    private ChatServerStub(int requestedPort, String countryCode) throws Exception {
        this.countryCode = countryCode;
        this.dataDir = Files.createTempDirectory("chat-stub");
        Assets.write(dataDir);
        this.engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault()
                .setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL));
        SocketIoServer socketIo = new SocketIoServer(engineIo);
        this.hub = new ChatHub(this);
        hub.attach(socketIo.namespace("/"));

        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(requestedPort);
        jetty.addConnector(connector);

        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        ctx.setContextPath("/");
        ctx.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                engineIo.handleRequest(new HttpServletRequestWrapper(req) {
                    @Override
                    public boolean isAsyncSupported() { return false; }
                }, resp);
            }
        }), "/socket.io/*");
        ServletHolder rest = new ServletHolder(new RestServlet(this));
        rest.getRegistration().setMultipartConfig(
                new MultipartConfigElement(dataDir.toString(), 20L << 20, 25L << 20, 1 << 20));
        ctx.addServlet(rest, "/");
        jetty.setHandler(ctx);
        WebSocketUpgradeFilter.configureContext(ctx).addMapping(new ServletPathSpec("/socket.io/*"),
                (upgradeReq, upgradeResp) -> new JettyWebSocketHandler(engineIo));
        jetty.start();
        this.port = connector.getLocalPort();
        String base = System.getProperty("stub.baseUrl");
        this.baseUrl = base != null && !base.isBlank() ? base.replaceAll("/+$", "") : "http://127.0.0.1:" + port;
    }

    /** Starts the stand-in in this JVM (port 0 picks a free port) and returns the bound port. */
    public static synchronized int start(int port) {
        if (running != null) throw new IllegalStateException("already running on " + running.port);
        try {
            running = new ChatServerStub(port, System.getProperty("stub.countryCode", "SG"));
        } catch (Exception e) {
            throw new IllegalStateException("chat stub failed to start on port " + port, e);
        }
        return running.port;
    }

    /** Stops the in-process stand-in; does nothing when none runs. */
    public static synchronized void stop() {
        if (running == null) return;
        try {
            running.jetty.stop();
        } catch (Exception e) {
            System.err.println("chat stub: stop failed: " + e);
        } finally {
            running = null;
        }
    }

    /** Base URL of the running stand-in, e.g. http://127.0.0.1:7001 (no trailing slash). */
    public static synchronized String baseUrl() {
        if (running == null) throw new IllegalStateException("not running");
        return running.baseUrl;
    }

    String fileUrl(String name) { return baseUrl + "/files/" + name; }

    /** The thumbnail stored beside an uploaded avatar, or null when there is none. */
    String thumbnailOf(String fileName) {
        String thumb = RestServlet.thumbName(fileName);
        return Files.exists(dataDir.resolve(thumb).normalize()) ? thumb : null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7001;
        if (args.length > 1) System.setProperty("stub.countryCode", args[1]);
        int bound = start(port);
        System.out.println("chat stub listening on http://127.0.0.1:" + bound);
        running.jetty.join();
    }
}
