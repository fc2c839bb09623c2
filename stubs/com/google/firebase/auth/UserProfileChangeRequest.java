// Stand-in for Firebase Auth's UserProfileChangeRequest (not served by Maven Central): the display
// name and photo URL that FirebaseUser.updateProfile sets.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private final String displayName;
    private final Uri photoUri;
    final boolean displayNameSet;
    final boolean photoUriSet;

    UserProfileChangeRequest(Builder builder) {
        this.displayName = builder.displayName;
        this.photoUri = builder.photoUri;
        this.displayNameSet = builder.displayNameSet;
        this.photoUriSet = builder.photoUriSet;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean displayNameSet;
        private boolean photoUriSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            this.photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
