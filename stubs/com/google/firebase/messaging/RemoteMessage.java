// Stand-in for Firebase Messaging's RemoteMessage (not served by Maven Central): an FCM message read
// from its wire bundle, as the real class does. Data entries are the plain keys; the notification
// part comes from the "gcm.n.*" keys ("gcm.n.title", "gcm.n.body", "gcm.n.image"). Tests build one
// with new RemoteMessage(bundle) or with RemoteMessage.Builder (data only).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public long getSentTime() {
        Object sent = bundle.get("google.sent_time");
        try {
            return sent == null ? 0 : Long.parseLong(sent.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        private String get(String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        @androidx.annotation.Nullable public String getTitle() {
            return get("title");
        }

        @androidx.annotation.Nullable public String getBody() {
            return get("body");
        }

        @androidx.annotation.Nullable public Uri getImageUrl() {
            String image = get("image");
            return image == null || image.isEmpty() ? null : Uri.parse(image);
        }

        public String getIcon() {
            return get("icon");
        }

        public String getChannelId() {
            return get("android_channel_id");
        }

        public String getClickAction() {
            return get("click_action");
        }

        public String getTag() {
            return get("tag");
        }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder clearData() {
            data.clear();
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString("google.message_id", messageId);
            return this;
        }

        public Builder setMessageType(String messageType) {
            bundle.putString("message_type", messageType);
            return this;
        }

        public Builder setCollapseKey(String collapseKey) {
            bundle.putString("collapse_key", collapseKey);
            return this;
        }

        public RemoteMessage build() {
            Bundle out = new Bundle(bundle);
            for (Map.Entry<String, String> entry : data.entrySet()) {
                out.putString(entry.getKey(), entry.getValue());
            }
            return new RemoteMessage(out);
        }
    }
}
