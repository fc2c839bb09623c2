// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException (not served by Maven
// Central): a sensitive operation (delete) on a user who signed in too long ago.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
