// Stand-in for Firebase Auth's AuthCredential (not served by Maven Central): what
// signInWithCredential and reauthenticate are given (e-mail/password or Google ID token).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
