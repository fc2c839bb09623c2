// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (not served by Maven Central): no
// account for the e-mail address, the account was deleted, or a credential of another user.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
