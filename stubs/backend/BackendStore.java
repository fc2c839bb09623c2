// Part of the stand-in for the recipe app's PHP backend (see BackendServer): the in-memory store
// behind every endpoint (categories, server recipes, users' own recipes, videos, comments, recipe
// photos, favourites, reports, Firebase Storage object bytes), seeded from stubs/backend/seed.json.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class BackendStore {

    /** A recipe category of the home screen. key is what the grid URL's category= carries. */
    public static final class Category {
        public String key, title, image;
    }

    /** A server recipe (id above 100000). */
    public static final class Recipe {
        public String id, name, image, duration, servings, calories, ingredients, directions, nutrition, author;
        public List<String> categories = new ArrayList<>();
        public boolean featured;
        public String added;
        public int favcount, views;
        /** Seed order; "relevance" sorts by it. */
        public int rank;
    }

    /** A recipe a user added through addrecipe.php (id below 100000). */
    public static final class UserRecipe {
        public String id, email, username, photourl, lang, name, image, categories, duration, servings, calories,
                ingredients, directions, nutrition;
        public int favcount, views;
        /** Order of creation; newest first in listings. */
        public long seq;
    }

    /** A video of the videos screens, the home stories and the YouTube search stand-in. */
    public static final class Video {
        public String id, title, description, channel, channelimg, added;
        public int rank;

        public String watchUrl() {
            return "https://www.youtube.com/watch?v=" + id;
        }

        public String thumbnail() {
            return "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg";
        }
    }

    /** A review of a recipe, or (recipeid "") a post of the chef community. status 0 pending, 1 approved, 2 rejected. */
    public static final class Comment {
        public String id, recipeid, msg, username, photourl, email, status, lang;
        public long seq;
    }

    /** A user's photo of a recipe they cooked. status 0 pending, 1 approved, 2 rejected. */
    public static final class Photo {
        public String id, recipeid, imageurl, usermail, username, userphoto, status;
        public long seq;
    }

    /** Anything reported: reportbug.php (kind "recipe"), communityreport2.php (kind "comment"). */
    public static final class Report {
        public final String kind;
        public final Map<String, String> params;

        Report(String kind, Map<String, String> params) {
            this.kind = kind;
            this.params = params;
        }

        @Override
        public String toString() {
            return kind + params;
        }
    }

    public Map<String, Object> banner = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Recipe> recipes = new ArrayList<>();
    public final List<UserRecipe> userRecipes = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Photo> photos = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** Recipe-finder sections (vegetables, fruits, non-veg, other, preference) with their ingredient keys. */
    public final Map<String, List<String>> finder = new LinkedHashMap<>();
    /** favoriteadd.php: device id -> recipe ids it favourited (recommendations use it). */
    public final Map<String, Set<String>> favouritesByUser = new HashMap<>();
    /** Firebase Storage objects: "<bucket>/<object path>" -> bytes, and their content types. */
    public final Map<String, byte[]> storage = new LinkedHashMap<>();
    public final Map<String, String> storageTypes = new HashMap<>();
    /** E-mails whose data deletealluserdata.php removed. */
    public final List<String> deletedUsers = new ArrayList<>();

    private long seq;
    private int nextUserRecipeId = 1;
    private int nextCommentId = 1;
    private int nextPhotoId = 1;

    long nextSeq() {
        return ++seq;
    }

    // ---------------------------------------------------------------- seeding

    /**
     * The seed file: -Dbackend.seed=<file>, else the class-path resource backend/seed.json, else
     * stubs/backend/seed.json under the working directory.
     */
    public static String readSeedText() throws IOException {
        String file = System.getProperty("backend.seed");
        if (file != null && !file.isEmpty()) {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        try (InputStream in = BackendStore.class.getResourceAsStream("/backend/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Path path = Paths.get(System.getProperty("user.dir"), "stubs", "backend", "seed.json");
        if (Files.exists(path)) {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        }
        throw new IOException("backend seed not found: set -Dbackend.seed=<path to stubs/backend/seed.json>");
    }

    @SuppressWarnings("unchecked")
    public static BackendStore fromSeed(String seedText) {
        BackendStore store = new BackendStore();
        Map<String, Object> seed = (Map<String, Object>) Json.parse(seedText);
        Object banner = seed.get("banner");
        if (banner instanceof Map) {
            store.banner = (Map<String, Object>) banner;
        }
        for (Map<String, Object> m : maps(seed.get("categories"))) {
            Category c = new Category();
            c.key = str(m, "key");
            c.title = str(m, "title");
            c.image = str(m, "image");
            store.categories.add(c);
        }
        int rank = 0;
        for (Map<String, Object> m : maps(seed.get("recipes"))) {
            Recipe r = new Recipe();
            r.id = str(m, "id");
            r.name = str(m, "name");
            r.image = str(m, "image");
            r.duration = str(m, "duration");
            r.servings = str(m, "servings");
            r.calories = str(m, "calories");
            r.ingredients = str(m, "ingredients");
            r.directions = str(m, "directions");
            r.nutrition = str(m, "nutrition");
            r.author = str(m, "author");
            r.added = str(m, "added");
            r.featured = Boolean.TRUE.equals(m.get("featured"));
            r.favcount = num(m, "favcount");
            r.views = num(m, "views");
            r.rank = rank++;
            for (Object c : (List<Object>) m.getOrDefault("categories", List.of())) {
                r.categories.add(String.valueOf(c));
            }
            store.recipes.add(r);
        }
        // Seeded user recipes are older than anything added later; oldest first in the file order
        // of their "added" dates.
        List<Map<String, Object>> seededUserRecipes = new ArrayList<>(maps(seed.get("userRecipes")));
        seededUserRecipes.sort(Comparator.comparing(m -> str(m, "added")));
        for (Map<String, Object> m : seededUserRecipes) {
            UserRecipe u = new UserRecipe();
            u.id = str(m, "id");
            u.email = str(m, "email");
            u.username = str(m, "username");
            u.photourl = str(m, "photourl");
            u.lang = str(m, "lang");
            u.name = str(m, "name");
            u.image = str(m, "image");
            u.categories = str(m, "categories");
            u.duration = str(m, "duration");
            u.servings = str(m, "servings");
            u.calories = str(m, "calories");
            u.ingredients = str(m, "ingredients");
            u.directions = str(m, "directions");
            u.nutrition = str(m, "nutrition");
            u.favcount = num(m, "favcount");
            u.views = num(m, "views");
            u.seq = store.nextSeq();
            store.userRecipes.add(u);
            store.nextUserRecipeId = Math.max(store.nextUserRecipeId, Integer.parseInt(u.id) + 1);
        }
        rank = 0;
        for (Map<String, Object> m : maps(seed.get("videos"))) {
            Video v = new Video();
            v.id = str(m, "id");
            v.title = str(m, "title");
            v.description = str(m, "description");
            v.channel = str(m, "channel");
            v.channelimg = str(m, "channelimg");
            v.added = str(m, "added");
            v.rank = rank++;
            store.videos.add(v);
        }
        for (Map<String, Object> m : maps(seed.get("comments"))) {
            Comment c = new Comment();
            c.id = str(m, "id");
            c.recipeid = str(m, "recipeid");
            c.msg = str(m, "msg");
            c.username = str(m, "username");
            c.photourl = str(m, "photourl");
            c.email = str(m, "email");
            c.status = str(m, "status");
            c.lang = str(m, "lang");
            c.seq = store.nextSeq();
            store.comments.add(c);
            store.nextCommentId = Math.max(store.nextCommentId, Integer.parseInt(c.id) + 1);
        }
        for (Map<String, Object> m : maps(seed.get("photos"))) {
            Photo p = new Photo();
            p.id = str(m, "id");
            p.recipeid = str(m, "recipeid");
            p.imageurl = str(m, "imageurl");
            p.usermail = str(m, "usermail");
            p.username = str(m, "username");
            p.userphoto = str(m, "userphoto");
            p.status = str(m, "status");
            p.seq = store.nextSeq();
            store.photos.add(p);
            store.nextPhotoId = Math.max(store.nextPhotoId, Integer.parseInt(p.id) + 1);
        }
        Object finder = seed.get("finder");
        if (finder instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) finder).entrySet()) {
                List<String> keys = new ArrayList<>();
                for (Object k : (List<Object>) e.getValue()) {
                    keys.add(String.valueOf(k));
                }
                store.finder.put(e.getKey(), keys);
            }
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
    }

    // ---------------------------------------------------------------- recipes

    public synchronized Recipe recipe(String id) {
        for (Recipe r : recipes) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    public synchronized UserRecipe userRecipe(String id) {
        for (UserRecipe u : userRecipes) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Recipes of a category; the key is compared ignoring case, and "'" (the app's %27) stands for "-". */
    public synchronized List<Recipe> byCategory(String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        String alt = k.replace('\'', '-');
        List<Recipe> out = new ArrayList<>();
        for (Recipe r : recipes) {
            for (String c : r.categories) {
                String lc = c.toLowerCase(Locale.ROOT);
                if (lc.equals(k) || lc.equals(alt)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** Recipes using every one of the finder ingredients (a preference such as "eggless" matches a category). */
    public synchronized List<Recipe> byIngredients(List<String> keys) {
        List<Recipe> out = new ArrayList<>();
        if (keys.isEmpty()) {
            return out;
        }
        for (Recipe r : recipes) {
            boolean all = true;
            for (String key : keys) {
                if (!uses(r, key)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(r);
            }
        }
        return out;
    }

    static boolean uses(Recipe r, String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        for (String c : r.categories) {
            if (c.equalsIgnoreCase(k)) {
                return true;
            }
        }
        String text = r.ingredients.toLowerCase(Locale.ROOT);
        return atWordStart(text, k) || (k.endsWith("y") && atWordStart(text, k.substring(0, k.length() - 1) + "ies"));
    }

    /** Whether word occurs in text starting a word ("egg" in "2 eggs", not in "veggie"). */
    static boolean atWordStart(String text, String word) {
        if (word.isEmpty()) {
            return false;
        }
        int from = 0;
        while (true) {
            int i = text.indexOf(word, from);
            if (i < 0) {
                return false;
            }
            if (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1))) {
                return true;
            }
            from = i + 1;
        }
    }

    /**
     * Keyword search: every word of the query must occur (at a word start) in the recipe's name,
     * categories or ingredients. Ranked by how many words hit the name, then by seed order.
     */
    public synchronized List<Recipe> search(String query) {
        List<String> words = words(query);
        List<Recipe> out = new ArrayList<>();
        if (words.isEmpty()) {
            return out;
        }
        Map<Recipe, Integer> score = new HashMap<>();
        for (Recipe r : recipes) {
            String name = r.name.toLowerCase(Locale.ROOT);
            String rest = (String.join(" ", r.categories) + " " + r.ingredients.replace("<br>", " ")).toLowerCase(Locale.ROOT);
            int nameHits = 0;
            boolean all = true;
            for (String w : words) {
                boolean inName = atWordStart(name, w);
                if (inName) {
                    nameHits++;
                } else if (!atWordStart(rest, w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(r);
                score.put(r, nameHits);
            }
        }
        out.sort(Comparator.comparing((Recipe r) -> -score.get(r)).thenComparing(r -> r.rank));
        return out;
    }

    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    private static final Set<String> COMMON_WORDS = new HashSet<>(List.of(
            "how", "to", "a", "an", "the", "and", "with", "in", "of", "for", "bake", "baking", "cake", "cakes",
            "make", "recipe", "recipes", "step", "by", "minutes", "easy", "best", "without"));

    /** Recipes related to a video title: those sharing its distinctive words, best first; else the favourites. */
    public synchronized List<Recipe> relatedToTitle(String title) {
        List<String> words = new ArrayList<>();
        for (String w : words(title)) {
            if (!COMMON_WORDS.contains(w) && w.length() > 2) {
                words.add(w);
            }
        }
        Map<Recipe, Integer> score = new HashMap<>();
        List<Recipe> out = new ArrayList<>();
        for (Recipe r : recipes) {
            String text = (r.name + " " + String.join(" ", r.categories)).toLowerCase(Locale.ROOT);
            int hits = 0;
            for (String w : words) {
                if (atWordStart(text, w) || (w.endsWith("s") && atWordStart(text, w.substring(0, w.length() - 1)))) {
                    hits++;
                }
            }
            if (hits > 0) {
                out.add(r);
                score.put(r, hits);
            }
        }
        if (out.isEmpty()) {
            return sorted(new ArrayList<>(recipes), "1");
        }
        out.sort(Comparator.comparing((Recipe r) -> -score.get(r)).thenComparing(r -> -r.favcount).thenComparing(r -> r.rank));
        return out;
    }

    /** Recipes flagged for the top banner (notification.php), in seed order. */
    public synchronized List<Recipe> featured() {
        List<Recipe> out = new ArrayList<>();
        for (Recipe r : recipes) {
            if (r.featured) {
                out.add(r);
            }
        }
        return out;
    }

    /** All recipes, newest first. */
    public synchronized List<Recipe> newest() {
        return sorted(new ArrayList<>(recipes), "2");
    }

    /**
     * Recommendations for a device: recipes sharing a category with those it favourited and not
     * favourited yet (most favoured first), then the rest of the unfavourited recipes by favourites.
     */
    public synchronized List<Recipe> recommended(String userid) {
        Set<String> mine = favouritesByUser.getOrDefault(userid == null ? "" : userid, Set.of());
        Set<String> liked = new HashSet<>();
        for (String id : mine) {
            Recipe r = recipe(id);
            if (r != null) {
                liked.addAll(r.categories);
            }
        }
        List<Recipe> near = new ArrayList<>();
        List<Recipe> rest = new ArrayList<>();
        for (Recipe r : sorted(new ArrayList<>(recipes), "1")) {
            if (mine.contains(r.id)) {
                continue;
            }
            if (!Collections.disjoint(r.categories, liked)) {
                near.add(r);
            } else {
                rest.add(r);
            }
        }
        near.addAll(rest);
        return near;
    }

    /** sort: "1" most favourites first, "2" latest first, anything else relevance (seed order). */
    public static List<Recipe> sorted(List<Recipe> list, String sort) {
        if ("1".equals(sort)) {
            list.sort(Comparator.comparing((Recipe r) -> -r.favcount).thenComparing(r -> r.rank));
        } else if ("2".equals(sort)) {
            list.sort(Comparator.comparing((Recipe r) -> r.added).reversed().thenComparing(r -> r.rank));
        } else if (sort != null && !sort.isEmpty()) {
            list.sort(Comparator.comparing(r -> r.rank));
        }
        return list;
    }

    public synchronized boolean favourite(String userid, String recipeid, int delta) {
        Recipe r = recipe(recipeid);
        if (r == null) {
            return false;
        }
        r.favcount = Math.max(0, r.favcount + delta);
        if (delta > 0 && userid != null && !userid.isEmpty()) {
            favouritesByUser.computeIfAbsent(userid, k -> new HashSet<>()).add(recipeid);
        }
        return true;
    }

    public synchronized boolean favouriteUserRecipe(String recipeid, int delta) {
        UserRecipe u = userRecipe(recipeid);
        if (u == null) {
            return false;
        }
        u.favcount = Math.max(0, u.favcount + delta);
        return true;
    }

    // ---------------------------------------------------------------- users' own recipes

    public synchronized List<UserRecipe> userRecipesOf(String email) {
        List<UserRecipe> out = new ArrayList<>();
        for (UserRecipe u : userRecipes) {
            if (u.email.equalsIgnoreCase(email)) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparing((UserRecipe u) -> -u.seq));
        return out;
    }

    public synchronized List<UserRecipe> userRecipesNewestFirst() {
        List<UserRecipe> out = new ArrayList<>(userRecipes);
        out.sort(Comparator.comparing((UserRecipe u) -> -u.seq));
        return out;
    }

    public synchronized UserRecipe addUserRecipe(Map<String, String> p) {
        UserRecipe u = new UserRecipe();
        u.id = String.valueOf(nextUserRecipeId++);
        u.email = p.getOrDefault("email", "");
        u.username = p.getOrDefault("displayname", "");
        u.photourl = p.getOrDefault("photourl", "");
        u.lang = p.getOrDefault("lang", "en");
        u.favcount = 0;
        u.views = 0;
        u.seq = nextSeq();
        fill(u, p);
        userRecipes.add(u);
        return u;
    }

    /** Fields addrecipe.php and updaterecipe.php both send; an empty image gets the server's no-image picture. */
    static void fill(UserRecipe u, Map<String, String> p) {
        u.name = p.getOrDefault("recipename", "");
        u.image = p.getOrDefault("imageurl", "");
        if (u.image.trim().isEmpty()) {
            u.image = "https://recipeserver.example/assets/noimage.jpg";
        }
        u.servings = p.getOrDefault("servings", "");
        u.duration = p.getOrDefault("duration", "");
        u.ingredients = p.getOrDefault("ingredients", "").replace("\r\n", "<br>").replace("\n", "<br>");
        u.directions = p.getOrDefault("directions", "").replace("\r\n", "<br>").replace("\n", "<br>");
        u.categories = p.getOrDefault("categories", "");
        u.calories = p.getOrDefault("calories", "");
        if (u.calories.trim().isEmpty()) {
            u.calories = "-";
        }
        u.nutrition = p.getOrDefault("nutritionalfacts", "");
        if (u.nutrition.trim().isEmpty()) {
            u.nutrition = "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-";
        }
    }

    public synchronized boolean updateUserRecipe(Map<String, String> p) {
        UserRecipe u = userRecipe(p.getOrDefault("id", ""));
        if (u == null || !u.email.equalsIgnoreCase(p.getOrDefault("email", ""))) {
            return false;
        }
        fill(u, p);
        return true;
    }

    public synchronized boolean deleteUserRecipe(String id, String email) {
        UserRecipe u = userRecipe(id);
        if (u == null || !u.email.equalsIgnoreCase(email)) {
            return false;
        }
        userRecipes.remove(u);
        return true;
    }

    // ---------------------------------------------------------------- comments

    /**
     * The comments of a recipe (recipeid "" = the chef community), newest first: approved ones,
     * and the asking user's own whatever their status.
     */
    public synchronized List<Comment> commentsFor(String recipeid, String email) {
        recipeid = community(recipeid);
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.recipeid.equals(recipeid) && ("1".equals(c.status) || (!email.isEmpty() && c.email.equalsIgnoreCase(email)))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((Comment c) -> -c.seq));
        return out;
    }

    /** The chef community's comments belong to no recipe: recipeid "" (a "-" or "null" counts the same). */
    static String community(String recipeid) {
        String r = recipeid == null ? "" : recipeid.trim();
        return r.equals("-") || r.equals("null") ? "" : r;
    }

    public synchronized Comment addComment(Map<String, String> p) {
        Comment c = new Comment();
        c.id = String.valueOf(nextCommentId++);
        c.recipeid = community(p.getOrDefault("recipeid", ""));
        c.msg = p.getOrDefault("msg", "");
        c.username = p.getOrDefault("displayname", "");
        c.photourl = p.getOrDefault("photourl", "");
        c.email = p.getOrDefault("email", "");
        c.lang = p.getOrDefault("lang", "");
        c.status = "0";
        c.seq = nextSeq();
        comments.add(c);
        return c;
    }

    public synchronized boolean deleteComment(String id, String email) {
        for (Comment c : comments) {
            if (c.id.equals(id) && c.email.equalsIgnoreCase(email)) {
                comments.remove(c);
                return true;
            }
        }
        return false;
    }

    public synchronized Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** For tests: approve ("1"), reject ("2") or reset ("0") a comment. */
    public synchronized void setCommentStatus(String id, String status) {
        Comment c = comment(id);
        if (c != null) {
            c.status = status;
        }
    }

    // ---------------------------------------------------------------- photos

    public synchronized List<Photo> approvedPhotos(String recipeid) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos) {
            if ((recipeid == null || p.recipeid.equals(recipeid)) && "1".equals(p.status)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((Photo p) -> -p.seq));
        return out;
    }

    public synchronized List<Photo> photosOf(String usermail) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos) {
            if (p.usermail.equalsIgnoreCase(usermail)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((Photo p) -> -p.seq));
        return out;
    }

    public synchronized Photo addPhoto(Map<String, String> p) {
        Photo photo = new Photo();
        photo.id = String.valueOf(nextPhotoId++);
        photo.recipeid = p.getOrDefault("recipeid", "");
        photo.imageurl = p.getOrDefault("imageurl", "");
        photo.usermail = p.getOrDefault("usermail", "");
        photo.username = p.getOrDefault("username", "");
        photo.userphoto = p.getOrDefault("userphoto", "https://recipes.example/images/default.jpg");
        photo.status = "0";
        photo.seq = nextSeq();
        photos.add(photo);
        return photo;
    }

    public synchronized boolean deletePhoto(String id, String usermail) {
        for (Photo p : photos) {
            if (p.id.equals(id) && p.usermail.equalsIgnoreCase(usermail)) {
                photos.remove(p);
                return true;
            }
        }
        return false;
    }

    /** For tests: approve ("1"), reject ("2") or reset ("0") a photo. */
    public synchronized void setPhotoStatus(String id, String status) {
        for (Photo p : photos) {
            if (p.id.equals(id)) {
                p.status = status;
            }
        }
    }

    // ---------------------------------------------------------------- videos

    public synchronized List<Video> videosNewestFirst() {
        List<Video> out = new ArrayList<>(videos);
        out.sort(Comparator.comparing((Video v) -> v.added).reversed().thenComparing(v -> v.rank));
        return out;
    }

    /** YouTube search stand-in: every word of q in the title, description or channel. */
    public synchronized List<Video> searchVideos(String q) {
        List<String> words = words(q);
        List<Video> out = new ArrayList<>();
        for (Video v : videos) {
            String text = (v.title + " " + v.description + " " + v.channel).toLowerCase(Locale.ROOT);
            boolean all = !words.isEmpty();
            for (String w : words) {
                if (!atWordStart(text, w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(v);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    /** deletealluserdata.php: the user's recipes, comments and photos go. */
    public synchronized void deleteUser(String email) {
        userRecipes.removeIf(u -> u.email.equalsIgnoreCase(email));
        comments.removeIf(c -> c.email.equalsIgnoreCase(email));
        photos.removeIf(p -> p.usermail.equalsIgnoreCase(email));
        deletedUsers.add(email);
    }

    public synchronized void report(String kind, Map<String, String> params) {
        reports.add(new Report(kind, new LinkedHashMap<>(params)));
    }

    public synchronized List<Report> reports(String kind) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports) {
            if (r.kind.equals(kind)) {
                out.add(r);
            }
        }
        return out;
    }
}
