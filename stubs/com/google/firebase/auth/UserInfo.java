// Stand-in for Firebase Auth's UserInfo (not served by Maven Central): one identity of a user
// ("firebase", "password" or "google.com"), as listed by FirebaseUser.getProviderData().
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();

    String getPhoneNumber();

    boolean isEmailVerified();
}
