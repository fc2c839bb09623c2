// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (not served by Maven Central):
// sign-up with an e-mail address that already has an account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
