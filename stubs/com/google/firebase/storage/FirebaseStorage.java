// Stand-in for Firebase Storage's FirebaseStorage (not served by Maven Central): a bucket whose
// objects live on the backend stand-in. Uploads are sent with an HTTP PUT to the object's download
// URL, https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<URL-encoded path>?alt=media (the
// JVM-wide URL handler of stubs/backend routes it to the loopback stand-in server); an in-memory
// index of the uploaded paths (per running app) answers getDownloadUrl, listAll and delete.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseStorage {
    static final String DEFAULT_BUCKET = "cake-recipes.appspot.com";
    static final String DOWNLOAD_HOST = "https://firebasestorage.googleapis.com";

    private static final Map<String, FirebaseStorage> instances = new HashMap<>();
    private static Application owner;

    private final String bucket;
    /** Uploaded object paths (no leading slash) with their sizes. */
    final Map<String, Integer> objects = new TreeMap<>();

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return getInstance("gs://" + DEFAULT_BUCKET);
    }

    /** url: "gs://<bucket>" (or a bare bucket name). */
    public static synchronized FirebaseStorage getInstance(String url) {
        Application app = ActivityThread.currentApplication();
        if (app != owner) {
            instances.clear();
            owner = app;
        }
        String bucket = url.startsWith("gs://") ? url.substring(5) : url;
        while (bucket.endsWith("/")) {
            bucket = bucket.substring(0, bucket.length() - 1);
        }
        if (bucket.isEmpty() || bucket.contains("/")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        FirebaseStorage storage = instances.get(bucket);
        if (storage == null) {
            storage = new FirebaseStorage(bucket);
            instances.put(bucket, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    String getBucket() {
        return bucket;
    }

    /** The URL the backend stand-in serves the object's bytes at (GET/PUT/DELETE). */
    String downloadUrl(String path) {
        return DOWNLOAD_HOST + "/v0/b/" + bucket + "/o/" + Uri.encode(path) + "?alt=media";
    }
}
