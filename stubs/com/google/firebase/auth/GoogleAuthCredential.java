// Stand-in for Firebase Auth's GoogleAuthCredential (not served by Maven Central): a Google ID
// token (from the real Google Sign-In of play-services-auth) that FirebaseAuth maps to an account.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD;
    }

    /** The JWT payload of the ID token (subject, email, name, picture), or null if it is not a JWT. */
    JSONObject claims() {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(json, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Who the token is for: its "sub" claim, or the whole token when it is not a JWT. */
    String subject() {
        JSONObject claims = claims();
        String sub = claims == null ? null : claims.optString("sub", null);
        return sub != null ? sub : idToken;
    }
}
