// Stand-in for Firebase Auth's AuthResult (not served by Maven Central): the result of a sign-up
// or sign-in task.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    AuthCredential getCredential();
}
