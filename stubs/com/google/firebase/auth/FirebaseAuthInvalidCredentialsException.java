// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (not served by Maven
// Central): wrong password or malformed e-mail address.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
