// Stand-in for Firebase Storage's StorageReference (not served by Maven Central): a path in a
// bucket. putBytes/putFile send the bytes to the backend stand-in (HTTP PUT on the download URL),
// delete sends an HTTP DELETE; getDownloadUrl, listAll and delete answer from the index of uploaded
// paths kept by FirebaseStorage.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StorageReference implements Comparable<StorageReference> {
    private final FirebaseStorage storage;
    /** Object path without leading or trailing slash; "" for the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return storage.getBucket();
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask(this);
        upload(task, bytes);
        return task;
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        byte[] bytes;
        try {
            bytes = read(uri);
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, 0, "Could not read " + uri, e));
            return task;
        }
        upload(task, bytes);
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            if (!storage.objects.containsKey(path)) {
                return Tasks.forException(StorageException.notFound());
            }
        }
        return Tasks.forResult(Uri.parse(storage.downloadUrl(path)));
    }

    public Task<Void> delete() {
        synchronized (storage) {
            if (!storage.objects.containsKey(path)) {
                return Tasks.forException(StorageException.notFound());
            }
        }
        try {
            int code = send("DELETE", null);
            if (code >= 400 && code != 404) {
                return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, code,
                        "The server answered " + code + ".", null));
            }
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, 0,
                    "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
        synchronized (storage) {
            storage.objects.remove(path);
        }
        return Tasks.forResult(null);
    }

    /** The objects directly under this path (items) and the folders under it (prefixes). */
    public Task<ListResult> listAll() {
        String prefix = path.isEmpty() ? "" : path + "/";
        List<StorageReference> items = new ArrayList<>();
        Set<String> folders = new TreeSet<>();
        synchronized (storage) {
            for (String object : storage.objects.keySet()) {
                if (!object.startsWith(prefix)) {
                    continue;
                }
                String rest = object.substring(prefix.length());
                int slash = rest.indexOf('/');
                if (slash < 0) {
                    items.add(new StorageReference(storage, object));
                } else {
                    folders.add(prefix + rest.substring(0, slash));
                }
            }
        }
        List<StorageReference> prefixes = new ArrayList<>();
        for (String folder : folders) {
            prefixes.add(new StorageReference(storage, folder));
        }
        return Tasks.forResult(new ListResult(items, prefixes));
    }

    private void upload(UploadTask task, byte[] bytes) {
        if (path.isEmpty()) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, 400, "Cannot upload to the root of the bucket.", null));
            return;
        }
        try {
            int code = send("PUT", bytes);
            if (code >= 400) {
                task.fail(new StorageException(StorageException.ERROR_UNKNOWN, code, "The server answered " + code + ".", null));
                return;
            }
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, 0,
                    "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
            return;
        }
        synchronized (storage) {
            storage.objects.put(path, bytes.length);
        }
        task.succeed(bytes.length);
    }

    private int send(String method, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(storage.downloadUrl(path)).openConnection();
        try {
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                in.close();
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(Uri uri) throws IOException {
        InputStream in;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            in = new FileInputStream(new File(uri.getPath()));
        } else {
            Application app = ActivityThread.currentApplication();
            if (app == null) {
                throw new IOException("No context to open " + uri);
            }
            in = app.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public int compareTo(StorageReference other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + storage.getBucket() + "/" + path;
    }
}
