// Stands in for the JDK's https: URL handler while -Djava.protocol.handler.pkgs=backend.protocol is
// set: every https URL the app opens (backend, image hosts, YouTube API, Firebase Storage) goes to
// the backend stand-in (backend.BackendServer) on the loopback address, in plain HTTP, port from
// -Dbackend.port; the URL itself is left as written.
package backend.protocol.https;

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
        return 443;
    }

    /** No name lookup for URL.equals/hashCode: the app's hosts exist only by name. */
    @Override
    protected InetAddress getHostAddress(URL url) {
        return null;
    }
}
