// Stand-in for Firebase Auth's FirebaseAuth (not served by Maven Central): accounts are kept in
// memory for the running app (a new Application starts with no accounts, like a fresh install).
// Sign-up, sign-in and password reset really check the stored accounts and fail with the
// exception types Firebase uses; tasks are real play-services-tasks Tasks whose listeners run on
// the main thread.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    static final int MIN_PASSWORD_LENGTH = 6;

    private static FirebaseAuth instance;
    private static Application owner;

    /** Accounts by lower-case e-mail address. */
    final Map<String, FirebaseUser> accountsByEmail = new LinkedHashMap<>();
    /** Accounts by the "sub" of their Google ID token. */
    final Map<String, FirebaseUser> accountsByGoogleId = new LinkedHashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || app != owner) {
            instance = new FirebaseAuth();
            owner = app;
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        if (!isWellFormedEmail(email)) {
            return Tasks.forException(badEmail());
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]",
                    "Password should be at least 6 characters"));
        }
        String key = key(email);
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(this, newUid(), email.trim());
        user.password = password;
        user.providers.add(EmailAuthProvider.PROVIDER_ID);
        accountsByEmail.put(key, user);
        return Tasks.forResult(signedIn(user, EmailAuthProvider.getCredential(email, password)));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailCredential = (EmailAuthCredential) credential;
            Exception failure = checkPassword(emailCredential.email, emailCredential.password);
            if (failure != null) {
                return Tasks.forException(failure);
            }
            return Tasks.forResult(signedIn(accountsByEmail.get(key(emailCredential.email)), credential));
        }
        if (credential instanceof GoogleAuthCredential) {
            GoogleAuthCredential google = (GoogleAuthCredential) credential;
            String subject = google.subject();
            if (TextUtils.isEmpty(subject)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            }
            FirebaseUser user = accountsByGoogleId.get(subject);
            if (user == null) {
                JSONObject claims = google.claims();
                String email = claims == null ? null : claims.optString("email", null);
                user = email == null ? null : accountsByEmail.get(key(email));
                if (user == null) {
                    user = new FirebaseUser(this, newUid(), email);
                    if (claims != null) {
                        user.displayName = claims.optString("name", null);
                        String picture = claims.optString("picture", null);
                        user.photoUrl = picture == null ? null : Uri.parse(picture);
                    }
                    if (email != null) {
                        accountsByEmail.put(key(email), user);
                    }
                }
                // Google vouches for the address
                user.emailVerified = true;
                user.googleId = subject;
                user.providers.add(GoogleAuthProvider.PROVIDER_ID);
                accountsByGoogleId.put(subject, user);
            }
            return Tasks.forResult(signedIn(user, credential));
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired."));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        if (!isWellFormedEmail(email)) {
            return Tasks.forException(badEmail());
        }
        if (!accountsByEmail.containsKey(key(email))) {
            return Tasks.forException(noSuchUser());
        }
        // Nothing is mailed: the account exists, so the request succeeds.
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    // ---- used by FirebaseUser ----

    /** Null when the e-mail address and password match a stored account, else the failure. */
    synchronized Exception checkPassword(String email, String password) {
        if (email == null || !isWellFormedEmail(email)) {
            return badEmail();
        }
        FirebaseUser user = accountsByEmail.get(key(email));
        if (user == null) {
            return noSuchUser();
        }
        if (user.password == null || !user.password.equals(password)) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        return null;
    }

    synchronized boolean exists(FirebaseUser user) {
        return accountsByEmail.containsValue(user) || accountsByGoogleId.containsValue(user);
    }

    synchronized void remove(FirebaseUser user) {
        accountsByEmail.values().remove(user);
        accountsByGoogleId.values().remove(user);
        if (currentUser == user) {
            currentUser = null;
        }
    }

    static FirebaseAuthInvalidUserException noSuchUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private AuthResult signedIn(FirebaseUser user, AuthCredential credential) {
        user.lastSignInTimestamp = System.currentTimeMillis();
        currentUser = user;
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        };
    }

    private static FirebaseAuthInvalidCredentialsException badEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                "The email address is badly formatted.");
    }

    private static boolean isWellFormedEmail(String email) {
        String trimmed = email.trim();
        int at = trimmed.indexOf('@');
        return at > 0 && at == trimmed.lastIndexOf('@') && trimmed.indexOf('.', at) > at + 1
                && !trimmed.endsWith(".") && !trimmed.contains(" ");
    }

    private static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static String newUid() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return uid.toString();
    }
}
