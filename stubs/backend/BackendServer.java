// Stand-in for the recipe app's backend servers, which cannot be reached here: the PHP endpoints
// under the app's *.example hosts (<folder>/commoncodes/*.php, hbrecipesvideos/*.php,
// forms/recipefinder.php, reports/reportbug.php), the YouTube Data API search
// (/youtube/v3/search), the image hosts (placeholder PNGs) and Firebase Storage object bytes
// (/v0/b/<bucket>/o/<object>). A small HTTP server on the loopback address answering every
// endpoint from an in-memory store (BackendStore) seeded from stubs/backend/seed.json. The app's
// URLs reach it through the URL handlers of backend.protocol (-Djava.protocol.handler.pkgs=
// backend.protocol -Dbackend.port=<port>). Dispatch is on the path's last segment; the host and
// the folder names before it are ignored.
package backend;

import com.sun.net.httpserver.Headers;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The system property the URL handlers read the stand-in's port from. */
    public static final String PORT_PROPERTY = "backend.port";
    static final int DEFAULT_PAGE_SIZE = 5;

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendStore store;
    private static int pageSize = Integer.getInteger("backend.pagesize", DEFAULT_PAGE_SIZE);
    private static final List<String> requests = new ArrayList<>();

    private BackendServer() {
    }

    // ---------------------------------------------------------------- control

    /**
     * Starts the server on the loopback address (port 0 = any free port) and sets the system
     * property backend.port to the bound port, so the app's URLs reach it. If it already runs,
     * returns its port. The store is seeded on first use and kept across start/stop; reset() reseeds it.
     */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        if (store == null) {
            reset();
        }
        // Headers and body go out in separate writes; without TCP_NODELAY each small response
        // can wait for a delayed ACK. Read once, when the JDK's server first starts.
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", BackendServer::handle);
        s.start();
        server = s;
        int bound = s.getAddress().getPort();
        System.setProperty(PORT_PROPERTY, String.valueOf(bound));
        return bound;
    }

    /** Stops the server; backend.port is cleared if it still names this server, so requests fail like an unreachable host. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        String port = String.valueOf(server.getAddress().getPort());
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        if (port.equals(System.getProperty(PORT_PROPERTY))) {
            System.clearProperty(PORT_PROPERTY);
        }
    }

    /** The bound port, or -1 when not running. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Reseeds the store from the seed file (see BackendStore.readSeedText), clears the request log and restores the page size. */
    public static synchronized void reset() {
        try {
            seed(BackendStore.readSeedText());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pageSize = Integer.getInteger("backend.pagesize", DEFAULT_PAGE_SIZE);
    }

    /** Replaces the store with one seeded from the given JSON text (same shape as seed.json). */
    public static synchronized void seed(String seedJson) {
        store = BackendStore.fromSeed(seedJson);
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The live store, for tests to inspect or change (its methods are synchronized). */
    public static synchronized BackendStore store() {
        if (store == null) {
            reset();
        }
        return store;
    }

    public static synchronized void setPageSize(int size) {
        pageSize = Math.max(1, size);
    }

    public static synchronized int pageSize() {
        return pageSize;
    }

    /** Requests received so far, oldest first, as "METHOD host/path?query" (path and query as sent). */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Starts the stand-in: port from the first argument, else -Dbackend.port, else a free port; runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 0);
        int bound = start(port);
        System.out.println("backend stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bound);
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (requests) {
                requests.add(method + " " + host + rawPath + (rawQuery == null ? "" : "?" + rawQuery));
            }
            Map<String, String> params = parseQuery(rawQuery);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(new String(body, StandardCharsets.ISO_8859_1)));
            }
            Response response = dispatch(method, rawPath, params, body, ex.getRequestHeaders());
            byte[] bytes = response.body;
            ex.getResponseHeaders().set("Content-Type", response.type);
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(response.code, -1);
            } else {
                ex.sendResponseHeaders(response.code, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (RuntimeException e) {
            byte[] bytes = ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    static final class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Response text(String text) {
            return text(200, text);
        }

        static Response text(int code, String text) {
            return new Response(code, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Response dispatch(String method, String rawPath, Map<String, String> p, byte[] body, Headers headers) {
        BackendStore s = store();
        if (rawPath.startsWith("/v0/b/") && rawPath.contains("/o/")) {
            return storage(s, method, rawPath, p, body, headers);
        }
        if (rawPath.endsWith("/youtube/v3/search")) {
            return youtube(s, p);
        }
        String name = rawPath.substring(rawPath.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        int size = pageSize();
        switch (name) {
            case "newcategories5.php":
                return homeFeed(s, p);
            case "storyviewdata.php":
                return stories(s);
            case "notification.php":
                return grid(BackendStore.sorted(s.featured(), p.get("sort")), p, size);
            case "newarrivals2.php":
                return grid(BackendStore.sorted(s.newest(), p.get("sort")), p, size);
            case "recommendgrid3.php":
                return grid(BackendStore.sorted(s.recommended(p.get("userid")), p.get("sort")), p, size);
            case "fridgeprocess2.php": {
                List<String> keys = new ArrayList<>();
                for (String k : p.getOrDefault("obj", "").split("\\|")) {
                    if (!k.trim().isEmpty()) {
                        keys.add(k.trim());
                    }
                }
                return grid(BackendStore.sorted(s.byIngredients(keys), p.get("sort")), p, size);
            }
            case "foodsearch3.php": {
                // The app doubles single quotes in the keyword (SQL style) and sends it unencoded.
                String q = p.getOrDefault("q", p.getOrDefault("search", "")).replace("''", "'");
                return grid(BackendStore.sorted(s.search(q), p.get("sort")), p, size);
            }
            case "videopagerecipegrid.php":
                return grid(s.relatedToTitle(p.getOrDefault("videotitle", "")), p, size);
            case "searchdetails4.php":
                return recipeDetail(s, p.getOrDefault("id", ""));
            case "myrecipedetail2.php":
                return userRecipeDetail(s, p.getOrDefault("id", ""));
            case "myrecipes2.php":
                return myRecipes(s, p.getOrDefault("email", ""));
            case "addrecipe.php": {
                if (p.getOrDefault("email", "").isEmpty() || p.getOrDefault("recipename", "").trim().isEmpty()) {
                    return Response.text("error: email and recipename are required");
                }
                BackendStore.UserRecipe u = s.addUserRecipe(p);
                return Response.text("done " + u.id);
            }
            case "updaterecipe.php":
                return Response.text(s.updateUserRecipe(p) ? "done" : "error: no such recipe of this user");
            case "deleterecipe.php":
                return Response.text(s.deleteUserRecipe(p.getOrDefault("id", ""), p.getOrDefault("email", ""))
                        ? "deleted" : "error: no such recipe of this user");
            case "favoriteadd.php":
                return Response.text(s.favourite(p.get("userid"), p.getOrDefault("recipeid", ""), 1) ? "done" : "error: no such recipe");
            case "favoriteminus.php":
                return Response.text(s.favourite(p.get("userid"), p.getOrDefault("recipeid", ""), -1) ? "done" : "error: no such recipe");
            case "myrecipefavoriteadd.php":
                return Response.text(s.favouriteUserRecipe(p.getOrDefault("recipeid", ""), 1) ? "done" : "error: no such recipe");
            case "myrecipefavoriteminus.php":
                return Response.text(s.favouriteUserRecipe(p.getOrDefault("recipeid", ""), -1) ? "done" : "error: no such recipe");
            case "community2.php":
                return comments(s, p.getOrDefault("recipeid", ""), p.getOrDefault("email", ""));
            case "communityadd2.php": {
                if (p.getOrDefault("email", "").isEmpty() || p.getOrDefault("msg", "").trim().isEmpty()) {
                    return Response.text("error: email and msg are required");
                }
                BackendStore.Comment c = s.addComment(p);
                return comments(s, c.recipeid, c.email);
            }
            case "communitydelete2.php":
                s.deleteComment(p.getOrDefault("id", ""), p.getOrDefault("email", ""));
                return comments(s, p.getOrDefault("recipeid", ""), p.getOrDefault("email", ""));
            case "communityreport2.php":
                s.report("comment", p);
                return Response.text("success");
            case "reportbug.php":
                s.report("recipe", p);
                return Response.text("success");
            case "userrecipeimage2.php": {
                if (p.getOrDefault("imageurl", "").isEmpty() || p.getOrDefault("usermail", "").isEmpty()) {
                    return Response.text("error: imageurl and usermail are required");
                }
                s.addPhoto(p);
                return Response.text("success");
            }
            case "recipeimages2.php":
                return recipeImages(s, p.getOrDefault("usermail", ""));
            case "imagedelete.php":
                return Response.text(s.deletePhoto(p.getOrDefault("id", ""), p.getOrDefault("usermail", ""))
                        ? "success" : "error: no such image of this user");
            case "deletealluserdata.php":
                if (p.getOrDefault("email", "").isEmpty()) {
                    return Response.text("error: email is required");
                }
                s.deleteUser(p.get("email"));
                return Response.text("done");
            case "recipefinder.php":
                return finder(s);
            case "videofeed.php":
                return videos(s.videosNewestFirst().subList(0, Math.min(5, s.videos.size())));
            case "videosgrid.php":
                return videos(page(new ArrayList<>(s.videos), p, size));
            default:
                break;
        }
        // The category grid (string resource gridfile, e.g. recipesgrid.php): any other PHP file given a category.
        if (name.endsWith(".php") && p.containsKey("category")) {
            return grid(BackendStore.sorted(s.byCategory(p.get("category")), p.get("sort")), p, size);
        }
        if (isImage(rawPath, name)) {
            return new Response(200, "image/png", PlaceholderImage.png(rawPath));
        }
        return Response.text(404, "Not Found");
    }

    static boolean isImage(String rawPath, String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")
                || name.endsWith(".gif") || rawPath.contains("/images/") || rawPath.startsWith("/vi/")
                || rawPath.contains("/vi/");
    }

    // ---------------------------------------------------------------- feeds

    private static final Map<String, Object> SENTINEL = Json.obj("sentinel", "end");

    /** Page N (0-based; no page parameter = page 0) of the list. */
    static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(p.getOrDefault("page", "0").trim()));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(list.size(), page * size);
        int to = Math.min(list.size(), from + size);
        return new ArrayList<>(list.subList(from, to));
    }

    static Map<String, Object> gridItem(BackendStore.Recipe r) {
        return Json.obj("id", r.id, "source", r.name, "qsource", r.image, "duration", r.duration,
                "calories", r.calories, "favcount", String.valueOf(r.favcount));
    }

    private static Response grid(List<BackendStore.Recipe> recipes, Map<String, String> p, int size) {
        List<Object> data = new ArrayList<>();
        for (BackendStore.Recipe r : page(recipes, p, size)) {
            data.add(gridItem(r));
        }
        data.add(SENTINEL);
        return Response.json(Json.obj("data", data));
    }

    private static Response homeFeed(BackendStore s, Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        synchronized (s) {
            for (BackendStore.Category c : s.categories) {
                data.add(Json.obj("source", c.title, "qsource", c.image, "lang", c.key));
            }
        }
        data.add(SENTINEL);
        List<Object> banner = new ArrayList<>();
        banner.add(new LinkedHashMap<>(s.banner));
        banner.add(SENTINEL);
        List<Object> personal = new ArrayList<>();
        List<BackendStore.Recipe> recommended = s.recommended(p.get("userid"));
        for (BackendStore.Recipe r : recommended.subList(0, Math.min(6, recommended.size()))) {
            personal.add(Json.obj("source", r.name, "qsource", r.image, "lang", r.id, "duration", r.duration));
        }
        personal.add(SENTINEL);
        return Response.json(Json.obj("data", data, "banner", banner, "personaldata", personal));
    }

    /** Exactly seven entries from the list, repeating it from the start when it is shorter; none when it is empty. */
    static <T> List<T> seven(List<T> list) {
        List<T> out = new ArrayList<>();
        for (int i = 0; !list.isEmpty() && i < 7; i++) {
            out.add(list.get(i % list.size()));
        }
        return out;
    }

    /**
     * storyviewdata.php. HomeActivity reads five arrays of exactly seven entries each, all seven
     * (no sentinel): authorimages (story circle pictures), author_videos (newest videos),
     * other_videos (videos in feed order), story_image_items (approved user photos: source =
     * recipe id, url = photo, timestamp = user name, featuredimg = user picture) and
     * story_video_items (users' recipes: verticalimg = recipe id, title, author, authorimg,
     * horizontalimg = recipe image). The same stories also go out in the reel shape of
     * HomeFeedLoader (videofeed, kitchenstories, userphotos, userrecipes; each with a sentinel).
     */
    private static Response stories(BackendStore s) {
        List<Object> authorImages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            authorImages.add(Json.obj("img", "https://media.example/images/stories/recipes" + i + ".webp"));
        }
        List<BackendStore.Video> newest = s.videosNewestFirst();
        List<BackendStore.Video> feedOrder;
        synchronized (s) {
            feedOrder = new ArrayList<>(s.videos);
        }
        List<Object> authorVideos = new ArrayList<>();
        for (BackendStore.Video v : seven(newest)) {
            authorVideos.add(Json.obj("videoimg", v.thumbnail(), "img", v.channelimg, "name", v.channel, "video", v.watchUrl()));
        }
        List<Object> otherVideos = new ArrayList<>();
        for (BackendStore.Video v : seven(feedOrder)) {
            otherVideos.add(Json.obj("videoimg", v.thumbnail(), "img", v.channelimg, "name", v.channel, "video", v.watchUrl()));
        }
        List<BackendStore.Photo> photos = s.approvedPhotos(null);
        List<Object> imageItems = new ArrayList<>();
        for (BackendStore.Photo ph : seven(photos)) {
            imageItems.add(Json.obj("featuredimg", ph.userphoto, "timestamp", ph.username, "source", ph.recipeid, "url", ph.imageurl));
        }
        List<BackendStore.UserRecipe> userRecipes = s.userRecipesNewestFirst();
        List<Object> videoItems = new ArrayList<>();
        for (BackendStore.UserRecipe u : seven(userRecipes)) {
            videoItems.add(Json.obj("verticalimg", u.id, "author", u.username, "horizontalimg", u.image,
                    "authorimg", u.photourl, "title", u.name));
        }

        List<Object> videofeed = videoList(newest);
        List<Object> kitchenstories = videoList(feedOrder);
        List<Object> userphotos = new ArrayList<>();
        for (BackendStore.Photo ph : photos) {
            userphotos.add(Json.obj("recipeid", ph.recipeid, "imageurl", ph.imageurl, "username", ph.username, "userphoto", ph.userphoto));
        }
        userphotos.add(SENTINEL);
        List<Object> userrecipes = new ArrayList<>();
        for (BackendStore.UserRecipe u : userRecipes) {
            userrecipes.add(Json.obj("id", u.id, "name", u.name, "username", u.username, "photourl", u.photourl, "imageurl", u.image));
        }
        userrecipes.add(SENTINEL);
        return Response.json(Json.obj("authorimages", authorImages, "author_videos", authorVideos,
                "other_videos", otherVideos, "story_image_items", imageItems, "story_video_items", videoItems,
                "videofeed", videofeed, "kitchenstories", kitchenstories, "userphotos", userphotos, "userrecipes", userrecipes));
    }

    static Map<String, Object> videoItem(BackendStore.Video v) {
        return Json.obj("storyurl", v.watchUrl(), "storyimgurl", v.thumbnail(), "storytitle", v.title,
                "storydesc", v.description, "auther", v.channel, "autherimg", v.channelimg);
    }

    private static List<Object> videoList(List<BackendStore.Video> videos) {
        List<Object> data = new ArrayList<>();
        for (BackendStore.Video v : videos) {
            data.add(videoItem(v));
        }
        data.add(SENTINEL);
        return data;
    }

    private static Response videos(List<BackendStore.Video> videos) {
        return Response.json(Json.obj("data", videoList(videos)));
    }

    private static Response recipeDetail(BackendStore s, String id) {
        List<Object> data = new ArrayList<>();
        List<Object> photos = new ArrayList<>();
        synchronized (s) {
            BackendStore.Recipe r = s.recipe(id);
            if (r != null) {
                r.views++;
                data.add(Json.obj("id", r.id, "name", r.name, "imageurl", r.image, "description", r.directions,
                        "ingradiants", r.ingredients, "tduration", r.duration, "servings", r.servings,
                        "calories", r.calories, "nutritionalfacts", r.nutrition, "favcount", String.valueOf(r.favcount),
                        "recipeviews", String.valueOf(r.views), "auther", r.author,
                        "categories", String.join(",", r.categories), "ln", "en"));
                for (BackendStore.Photo ph : s.approvedPhotos(id)) {
                    photos.add(Json.obj("id", ph.id, "recipeid", ph.recipeid, "imageurl", ph.imageurl,
                            "username", ph.username, "userphoto", ph.userphoto));
                }
            }
        }
        data.add(SENTINEL);
        photos.add(SENTINEL);
        return Response.json(Json.obj("data", data, "photos", photos));
    }

    private static Response userRecipeDetail(BackendStore s, String id) {
        List<Object> data = new ArrayList<>();
        synchronized (s) {
            BackendStore.UserRecipe u = s.userRecipe(id);
            if (u != null) {
                u.views++;
                data.add(Json.obj("id", u.id, "name", u.name, "imageurl", u.image, "description", u.directions,
                        "ingradiants", u.ingredients, "tduration", u.duration, "servings", u.servings,
                        "calories", u.calories, "categories", u.categories, "nutritionalfacts", u.nutrition,
                        "favcount", String.valueOf(u.favcount), "recipeviews", String.valueOf(u.views), "ln", u.lang,
                        "username", u.username, "photourl", u.photourl, "email", u.email));
            }
        }
        data.add(SENTINEL);
        return Response.json(Json.obj("data", data));
    }

    private static Response myRecipes(BackendStore s, String email) {
        List<Object> data = new ArrayList<>();
        for (BackendStore.UserRecipe u : s.userRecipesOf(email)) {
            data.add(Json.obj("id", u.id, "source", u.name, "qsource", u.image, "duration", u.duration,
                    "calories", u.calories, "favcount", String.valueOf(u.favcount)));
        }
        data.add(SENTINEL);
        return Response.json(Json.obj("data", data));
    }

    /** The comment list (community2.php and the answers of communityadd2/communitydelete2.php). */
    private static Response comments(BackendStore s, String recipeid, String email) {
        List<Object> data = new ArrayList<>();
        for (BackendStore.Comment c : s.commentsFor(recipeid, email)) {
            data.add(Json.obj("id", c.id, "recipeid", c.recipeid, "msg", c.msg, "source", c.username,
                    "qsource", c.photourl, "email", c.email, "approvestatus", c.status));
        }
        data.add(SENTINEL);
        return Response.json(Json.obj("data", data));
    }

    private static Response recipeImages(BackendStore s, String usermail) {
        List<Object> data = new ArrayList<>();
        for (BackendStore.Photo ph : s.photosOf(usermail)) {
            data.add(Json.obj("id", ph.id, "recipeid", ph.recipeid, "imageurl", ph.imageurl, "imagestatus", ph.status));
        }
        data.add(SENTINEL);
        return Response.json(Json.obj("data", data));
    }

    private static Response finder(BackendStore s) {
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (s) {
            for (Map.Entry<String, List<String>> section : s.finder.entrySet()) {
                List<Object> items = new ArrayList<>();
                for (String key : section.getValue()) {
                    String label = key.isEmpty() ? key : Character.toUpperCase(key.charAt(0)) + key.substring(1);
                    items.add(Json.obj("ing", key, "langing", label,
                            "imgurl", "https://media.example/images/ingredients/" + key.replace(' ', '_') + ".png"));
                }
                items.add(SENTINEL);
                out.put(section.getKey(), items);
            }
        }
        return Response.json(out);
    }

    /** The YouTube Data API v3 search.list stand-in: q filters the stored videos; maxResults applies; no sentinel. */
    private static Response youtube(BackendStore s, Map<String, String> p) {
        if (p.getOrDefault("key", "").isEmpty()) {
            return new Response(403, "application/json; charset=utf-8", Json.write(Json.obj("error",
                    Json.obj("code", 403, "message", "The request is missing a valid API key."))).getBytes(StandardCharsets.UTF_8));
        }
        int max = 5;
        try {
            max = Math.max(0, Math.min(50, Integer.parseInt(p.getOrDefault("maxResults", "5").trim())));
        } catch (NumberFormatException ignored) {
        }
        List<BackendStore.Video> found = s.searchVideos(p.getOrDefault("q", ""));
        List<Object> items = new ArrayList<>();
        for (BackendStore.Video v : found.subList(0, Math.min(max, found.size()))) {
            Map<String, Object> thumb = Json.obj("url", v.thumbnail(), "width", 480, "height", 360);
            items.add(Json.obj("kind", "youtube#searchResult", "etag", "etag-" + v.id,
                    "id", Json.obj("kind", "youtube#video", "videoId", v.id),
                    "snippet", Json.obj("publishedAt", v.added + "T12:00:00Z", "channelId", "channel-" + v.channel.replace(' ', '-'),
                            "title", v.title, "description", v.description,
                            "thumbnails", Json.obj("default", thumb, "medium", thumb, "high", thumb),
                            "channelTitle", v.channel, "liveBroadcastContent", "none")));
        }
        return Response.json(Json.obj("kind", "youtube#searchListResponse", "etag", "search-etag",
                "regionCode", p.getOrDefault("regionCode", "US"),
                "pageInfo", Json.obj("totalResults", found.size(), "resultsPerPage", max), "items", items));
    }

    /** Firebase Storage objects: PUT/POST stores the body, GET serves it (alt=media) or its metadata, DELETE removes it. */
    private static Response storage(BackendStore s, String method, String rawPath, Map<String, String> p, byte[] body, Headers headers) {
        int o = rawPath.indexOf("/o/");
        String bucket = decode(rawPath.substring("/v0/b/".length(), o));
        String object = decode(rawPath.substring(o + 3));
        String key = bucket + "/" + object;
        synchronized (s) {
            switch (method) {
                case "PUT":
                case "POST": {
                    String type = headers.getFirst("Content-Type");
                    s.storage.put(key, body);
                    s.storageTypes.put(key, type == null || type.isEmpty() ? "application/octet-stream" : type);
                    return Response.json(metadata(bucket, object, body.length, s.storageTypes.get(key)));
                }
                case "DELETE":
                    if (s.storage.remove(key) == null) {
                        return notFound();
                    }
                    s.storageTypes.remove(key);
                    return new Response(204, "text/plain", new byte[0]);
                case "GET":
                case "HEAD": {
                    byte[] bytes = s.storage.get(key);
                    if (bytes == null) {
                        return notFound();
                    }
                    String type = s.storageTypes.get(key);
                    if ("media".equals(p.get("alt"))) {
                        return new Response(200, imageType(bytes, type), bytes);
                    }
                    return Response.json(metadata(bucket, object, bytes.length, type));
                }
                default:
                    return Response.text(405, "Method Not Allowed");
            }
        }
    }

    /** Uploads come as application/octet-stream; the bytes tell whether they are a JPEG or PNG picture. */
    static String imageType(byte[] b, String declared) {
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        return declared == null ? "application/octet-stream" : declared;
    }

    private static Map<String, Object> metadata(String bucket, String object, int size, String type) {
        return Json.obj("name", object, "bucket", bucket, "size", String.valueOf(size), "contentType", type);
    }

    private static Response notFound() {
        return new Response(404, "application/json; charset=utf-8",
                Json.write(Json.obj("error", Json.obj("code", 404, "message", "Not Found."))).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Query parameters as PHP reads them: '+' and %XX decoded (UTF-8), the last of a repeated name wins. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name.replace('+', ' ')), decode(value.replace('+', ' ')));
        }
        return params;
    }

    /** Percent-decoding (UTF-8) that leaves a '%' not followed by two hex digits as it is. */
    static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.writeBytes(plain.toString().getBytes(StandardCharsets.UTF_8));
                plain.setLength(0);
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else {
                plain.append(c);
            }
        }
        out.writeBytes(plain.toString().getBytes(StandardCharsets.UTF_8));
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }
}
