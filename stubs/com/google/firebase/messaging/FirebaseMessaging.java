// Stand-in for Firebase Messaging's FirebaseMessaging (not served by Maven Central): topic
// subscriptions succeed and are recorded in memory for the running app; tests read them with
// getSubscribedTopicsForTesting(). Tasks are real play-services-tasks Tasks.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    public static final String INSTANCE_ID_SCOPE = "FCM";

    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String TOPIC_PREFIX = "/topics/";

    private static FirebaseMessaging instance;
    private static Application owner;

    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || app != owner) {
            instance = new FirebaseMessaging();
            owner = app;
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        String name = topicName(topic);
        if (name == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        synchronized (this) {
            topics.add(name);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        String name = topicName(topic);
        if (name == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        synchronized (this) {
            topics.remove(name);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(token);
    }

    /** Test hook: the topics the running app is subscribed to, in subscription order. */
    public static Set<String> getSubscribedTopicsForTesting() {
        FirebaseMessaging messaging = getInstance();
        synchronized (messaging) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(messaging.topics));
        }
    }

    private static String topicName(String topic) {
        if (topic == null) {
            return null;
        }
        String name = topic.startsWith(TOPIC_PREFIX) ? topic.substring(TOPIC_PREFIX.length()) : topic;
        return TOPIC_NAME.matcher(name).matches() ? name : null;
    }
}
