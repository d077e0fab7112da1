// Stand-in for the platform server: a JUnit rule that runs it around each test.
package server;

import org.junit.rules.ExternalResource;

/**
 * {@code @Rule public ServerRule server = new ServerRule();} starts a fresh PlatformServer (seed
 * data as seeded) before each test, sets System property {@code server.url} to its base URL,
 * and stops it after the test. {@link #server()} gives the server (its data: {@code server().db}),
 * {@link #url()} the base URL.
 */
public class ServerRule extends ExternalResource {

    private PlatformServer server;
    private String url;

    @Override
    protected void before() throws Throwable {
        server = new PlatformServer();
        url = server.start();
        System.setProperty("server.url", url);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("server.url");
    }

    public PlatformServer server() {
        return server;
    }

    public String url() {
        return url;
    }
}
