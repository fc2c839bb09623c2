// Stand-in for Firebase Auth's FirebaseUserMetadata (not served by Maven Central): when the account
// was created and when it last signed in (milliseconds since the epoch).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getCreationTimestamp();

    long getLastSignInTimestamp();
}
