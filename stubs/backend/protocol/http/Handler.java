// Stands in for the JDK's http: URL handler while -Djava.protocol.handler.pkgs=backend.protocol is
// set: every http URL the app opens goes to the backend stand-in (backend.BackendServer) on the
// loopback address, port from -Dbackend.port; the URL itself is left as written.
package backend.protocol.http;

import backend.protocol.LoopbackConnection;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) {
        return new LoopbackConnection(url);
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) {
        return new LoopbackConnection(url);
    }

    @Override
    protected int getDefaultPort() {
        return 80;
    }

    /** No name lookup for URL.equals/hashCode: the app's hosts exist only by name. */
    @Override
    protected InetAddress getHostAddress(URL url) {
        return null;
    }
}
