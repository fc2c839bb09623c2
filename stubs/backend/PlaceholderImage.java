// Part of the stand-in for the recipe app's backend and image hosts (see BackendServer): the plain
// placeholder picture served for every image URL (recipe, category, banner, story, profile and
// YouTube thumbnail images). A small solid-colour PNG, its colour taken from the image's path so
// that different images look different.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PlaceholderImage {

    public static final int SIZE = 64;

    private PlaceholderImage() {
    }

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    public static byte[] png(String path) {
        String key = String.valueOf(path);
        byte[] cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        if (CACHE.size() > 512) {
            CACHE.clear();
        }
        byte[] bytes = draw(key);
        CACHE.put(key, bytes);
        return bytes;
    }

    private static byte[] draw(String path) {
        int h = path.hashCode();
        // Soft colours: each channel between 120 and 247.
        int r = 120 + ((h >>> 16) & 0x7f);
        int g = 120 + ((h >>> 8) & 0x7f);
        int b = 120 + (h & 0x7f);
        return png(SIZE, SIZE, r, g, b);
    }

    public static byte[] png(int width, int height, int r, int g, int b) {
        // Raw scanlines: filter byte 0, then RGB triples.
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            compressed.write(buffer, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.writeBytes(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter set, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
