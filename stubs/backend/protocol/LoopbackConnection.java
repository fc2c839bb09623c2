// Stands in for the JDK's HttpURLConnection (http and https) while the URL handlers of
// backend.protocol are active: speaks plain HTTP/1.1 over a socket to the backend stand-in
// (backend.BackendServer) on the loopback address, port from the system property backend.port,
// whatever host the URL names (the original host goes along in the Host header). Without
// backend.port, connecting fails with a ConnectException like an unreachable server. Loaded by
// the JVM's system class loader (not Robolectric's sandbox), so it uses nothing but the JDK.
package backend.protocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LoopbackConnection extends HttpURLConnection {

    public static final String PORT_PROPERTY = "backend.port";

    private Socket socket;
    private Map<String, List<String>> requestHeaders;
    private ByteArrayOutputStream requestBody;
    private boolean responseRead;
    private IOException failure;
    /** Response header lines in order; entry 0 is (null, status line). */
    private final List<String[]> responseHeaders = new ArrayList<>();
    private byte[] responseBody = new byte[0];
    private InputStream bodyStream;

    public LoopbackConnection(URL url) {
        super(url);
    }

    @Override
    public void connect() throws IOException {
        if (connected) {
            return;
        }
        String port = System.getProperty(PORT_PROPERTY);
        int portNumber;
        try {
            portNumber = Integer.parseInt(port == null ? "" : port.trim());
        } catch (NumberFormatException e) {
            throw new ConnectException("Connection refused: backend stand-in not running (no " + PORT_PROPERTY
                    + " property) for " + url);
        }
        requestHeaders = getRequestProperties();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), portNumber), getConnectTimeout());
            s.setSoTimeout(getReadTimeout());
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
        connected = true;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!doOutput) {
            throw new ProtocolException("cannot write to a URLConnection if doOutput=false - call setDoOutput(true)");
        }
        if (responseRead) {
            throw new ProtocolException("Cannot write output after reading input.");
        }
        if (method.equals("GET")) {
            method = "POST";
        }
        connect();
        if (requestBody == null) {
            requestBody = new ByteArrayOutputStream();
        }
        return requestBody;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!doInput) {
            throw new ProtocolException("Cannot read from URLConnection if doInput=false (call setDoInput(true))");
        }
        readResponse();
        if (responseCode >= 400) {
            if (responseCode == 404 || responseCode == 410) {
                throw new FileNotFoundException(url.toString());
            }
            throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
        }
        if (bodyStream == null) {
            bodyStream = new ByteArrayInputStream(responseBody);
        }
        return bodyStream;
    }

    @Override
    public InputStream getErrorStream() {
        if (responseRead && failure == null && responseCode >= 400 && responseBody.length > 0) {
            return new ByteArrayInputStream(responseBody);
        }
        return null;
    }

    @Override
    public int getResponseCode() throws IOException {
        readResponse();
        return responseCode;
    }

    @Override
    public String getResponseMessage() throws IOException {
        readResponse();
        return responseMessage;
    }

    @Override
    public String getHeaderField(String name) {
        if (!quietlyRead() || name == null) {
            return null;
        }
        for (int i = responseHeaders.size() - 1; i >= 1; i--) {
            if (name.equalsIgnoreCase(responseHeaders.get(i)[0])) {
                return responseHeaders.get(i)[1];
            }
        }
        return null;
    }

    @Override
    public String getHeaderField(int n) {
        if (!quietlyRead() || n < 0 || n >= responseHeaders.size()) {
            return null;
        }
        return responseHeaders.get(n)[1];
    }

    @Override
    public String getHeaderFieldKey(int n) {
        if (!quietlyRead() || n < 0 || n >= responseHeaders.size()) {
            return null;
        }
        return responseHeaders.get(n)[0];
    }

    /** Names compare ignoring case; the null key holds the status line. */
    @Override
    public Map<String, List<String>> getHeaderFields() {
        Map<String, List<String>> map = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        if (!quietlyRead()) {
            return Collections.emptyMap();
        }
        for (String[] header : responseHeaders) {
            map.computeIfAbsent(header[0], k -> new ArrayList<>()).add(header[1]);
        }
        for (Map.Entry<String, List<String>> e : map.entrySet()) {
            e.setValue(Collections.unmodifiableList(e.getValue()));
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public void disconnect() {
        closeSocket();
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    // ---------------------------------------------------------------- exchange

    private boolean quietlyRead() {
        try {
            readResponse();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void readResponse() throws IOException {
        if (failure != null) {
            throw failure;
        }
        if (responseRead) {
            return;
        }
        try {
            connect();
            exchange();
            responseRead = true;
        } catch (IOException e) {
            failure = e;
            throw e;
        } finally {
            closeSocket();
        }
    }

    private void exchange() throws IOException {
        byte[] body = requestBody == null ? null : requestBody.toByteArray();
        StringBuilder head = new StringBuilder();
        head.append(method).append(' ').append(requestTarget(url)).append(" HTTP/1.1\r\n");
        String host = url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "");
        head.append("Host: ").append(host).append("\r\n");
        boolean agent = false;
        for (Map.Entry<String, List<String>> e : requestHeaders.entrySet()) {
            String name = e.getKey();
            if (name == null || name.equalsIgnoreCase("Host") || name.equalsIgnoreCase("Connection")
                    || name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Transfer-Encoding")) {
                continue;
            }
            agent |= name.equalsIgnoreCase("User-Agent");
            for (String value : e.getValue()) {
                head.append(name).append(": ").append(value).append("\r\n");
            }
        }
        if (!agent) {
            head.append("User-Agent: Java/").append(System.getProperty("java.version")).append("\r\n");
        }
        head.append("X-Forwarded-Proto: ").append(url.getProtocol()).append("\r\n");
        if (body != null || method.equals("POST") || method.equals("PUT")) {
            head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");

        OutputStream out = socket.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (body != null) {
            out.write(body);
        }
        out.flush();

        InputStream in = new BufferedInputStream(socket.getInputStream());
        String status;
        do {
            status = readLine(in);
            if (status == null) {
                throw new IOException("Unexpected end of file from server");
            }
            String[] parts = status.split(" ", 3);
            if (parts.length < 2 || !parts[0].startsWith("HTTP/")) {
                throw new ProtocolException("Invalid Http response: " + status);
            }
            try {
                responseCode = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                throw new ProtocolException("Invalid Http response: " + status);
            }
            responseMessage = parts.length > 2 ? parts[2] : "";
            responseHeaders.clear();
            responseHeaders.add(new String[] {null, status});
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    responseHeaders.add(new String[] {line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
                }
            }
        } while (responseCode >= 100 && responseCode < 200);

        if (method.equals("HEAD") || responseCode == 204 || responseCode == 304) {
            responseBody = new byte[0];
            return;
        }
        String encoding = headerValue("Transfer-Encoding");
        String length = headerValue("Content-Length");
        if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("chunked")) {
            responseBody = readChunked(in);
        } else if (length != null) {
            responseBody = readExactly(in, Integer.parseInt(length.trim()));
        } else {
            responseBody = in.readAllBytes();
        }
    }

    private String headerValue(String name) {
        for (int i = responseHeaders.size() - 1; i >= 1; i--) {
            if (name.equalsIgnoreCase(responseHeaders.get(i)[0])) {
                return responseHeaders.get(i)[1];
            }
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readExactly(InputStream in, int length) throws IOException {
        byte[] bytes = in.readNBytes(length);
        if (bytes.length < length) {
            throw new IOException("Premature EOF");
        }
        return bytes;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String line = readLine(in);
            if (line == null) {
                throw new IOException("Premature EOF");
            }
            int semicolon = line.indexOf(';');
            int size = Integer.parseInt((semicolon < 0 ? line : line.substring(0, semicolon)).trim(), 16);
            if (size == 0) {
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    // trailers are dropped
                }
                return out.toByteArray();
            }
            out.write(readExactly(in, size));
            readLine(in);
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /**
     * The path and query as written in the URL, with what a request line cannot carry (spaces,
     * '|', quotes, non-ASCII, a '%' not starting an escape, ...) percent-encoded in UTF-8: the app
     * puts search words and ingredient lists into its URLs unencoded.
     */
    static String requestTarget(URL url) {
        String file = url.getFile();
        if (file.isEmpty()) {
            file = "/";
        } else if (!file.startsWith("/")) {
            file = "/" + file;
        }
        StringBuilder out = new StringBuilder();
        byte[] bytes = file.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            boolean escape = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escape || (b > 0x20 && b < 0x7f && "\"<>\\^`{|}#[]%".indexOf(b) < 0)) {
                out.append((char) b);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        }
        return out.toString();
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }
}
