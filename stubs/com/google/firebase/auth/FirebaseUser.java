// Stand-in for Firebase Auth's FirebaseUser (not served by Maven Central): one in-memory account of
// the FirebaseAuth stand-in. Re-authentication checks the password (or the Google identity),
// delete needs a sign-in within the last 5 minutes and removes the account.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class FirebaseUser implements UserInfo {
    /** How recent a sign-in must be for delete() (Firebase asks for a recent login). */
    static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000L;

    private final FirebaseAuth auth;
    private final String uid;
    final String email;
    String password;
    String googleId;
    String displayName;
    Uri photoUrl;
    boolean emailVerified;
    final Set<String> providers = new LinkedHashSet<>();
    private final long creationTimestamp;
    long lastSignInTimestamp;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.creationTimestamp = System.currentTimeMillis();
        this.lastSignInTimestamp = creationTimestamp;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isAnonymous() {
        return false;
    }

    public FirebaseUserMetadata getMetadata() {
        return new FirebaseUserMetadata() {
            @Override
            public long getCreationTimestamp() {
                return creationTimestamp;
            }

            @Override
            public long getLastSignInTimestamp() {
                return lastSignInTimestamp;
            }
        };
    }

    /** The "firebase" identity first, then one entry per sign-in provider of the account. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(this);
        for (String provider : providers) {
            data.add(new ProviderInfo(provider));
        }
        return data;
    }

    public Task<Void> sendEmailVerification() {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        // Nothing is mailed; the address stays unverified until the link would be opened.
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        if (request.displayNameSet) {
            displayName = request.getDisplayName();
        }
        if (request.photoUriSet) {
            photoUrl = request.getPhotoUri();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential emailCredential = (EmailAuthCredential) credential;
            if (email == null || emailCredential.email == null
                    || !FirebaseAuth.key(email).equals(FirebaseAuth.key(emailCredential.email))) {
                return Tasks.forException(userMismatch());
            }
            Exception failure = auth.checkPassword(emailCredential.email, emailCredential.password);
            if (failure != null) {
                return Tasks.forException(failure);
            }
        } else if (credential instanceof GoogleAuthCredential) {
            if (googleId == null || !googleId.equals(((GoogleAuthCredential) credential).subject())) {
                return Tasks.forException(userMismatch());
            }
        } else {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        lastSignInTimestamp = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        if (System.currentTimeMillis() - lastSignInTimestamp > RECENT_LOGIN_MILLIS) {
            return Tasks.forException(new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request."));
        }
        auth.remove(this);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (!auth.exists(this)) {
            return Tasks.forException(FirebaseAuth.noSuchUser());
        }
        return Tasks.forResult(new GetTokenResult(uid + "." + UUID.randomUUID()));
    }

    private static FirebaseAuthInvalidUserException userMismatch() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                "The supplied credentials do not correspond to the previously signed in user.");
    }

    /** One sign-in provider of this account, as getProviderData() lists it. */
    private final class ProviderInfo implements UserInfo {
        private final String providerId;

        ProviderInfo(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public String getUid() {
            return EmailAuthProvider.PROVIDER_ID.equals(providerId) ? email : googleId;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getPhoneNumber() {
            return null;
        }

        @Override
        public boolean isEmailVerified() {
            return emailVerified;
        }
    }
}
