package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.UserScreens.idle;
import static com.dalnetra.cake_recipes.UserScreens.pref;
import static com.dalnetra.cake_recipes.UserScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.recipebook.ui.RecipeDatabaseHelper;
import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: the user account on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    private UserProfileActivity profile;

    @Before
    public void backend() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
    }

    private void open() {
        profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void signUp(String name, String email, String pass1, String pass2) {
        profile.emailSignInButton.performClick();
        profile.primaryDialog.findViewById(R.id.dontHaveAccount).performClick();
        type(profile.secondaryDialog, R.id.username, name);
        type(profile.secondaryDialog, R.id.useremail, email);
        type(profile.secondaryDialog, R.id.userpass1, pass1);
        type(profile.secondaryDialog, R.id.userpass2, pass2);
        profile.secondaryDialog.findViewById(R.id.sign_up_button).performClick();
    }

    private void signIn(String email, String password) {
        profile.emailSignInButton.performClick();
        type(profile.primaryDialog, R.id.usersigninemail, email);
        type(profile.primaryDialog, R.id.usersigninpass, password);
        profile.primaryDialog.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void signUpThenSignInShowsTheUserAndSignOutClearsIt() throws Exception {
        open();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        signUp("Clara", "clara@example.com", "secret123", "secret123");
        // a new account gets its verification mail and is signed out until verified
        settle(() -> auth.getCurrentUser() == null && "".equals(pref().getString("email", "?")));
        assertNull(auth.getCurrentUser());
        assertEquals(View.VISIBLE, profile.emailSignInButton.getVisibility());

        signIn("clara@example.com", "secret123");
        settle(() -> auth.getCurrentUser() != null);
        assertEquals("Clara", profile.titleText.getText().toString());
        assertEquals("clara@example.com", pref().getString("email", ""));
        assertEquals(auth.getCurrentUser().getUid(), pref().getString("uid", ""));
        assertEquals("Clara", pref().getString("displayname", ""));
        assertEquals("https://backend.example/images/profileicons/C.png", pref().getString("photourl", ""));
        assertEquals(View.VISIBLE, profile.signOutButton.getVisibility());

        profile.signOutButton.performClick();
        settle(() -> "".equals(pref().getString("email", "?")));
        assertNull(auth.getCurrentUser());
        assertEquals("", pref().getString("displayname", "?"));
        assertEquals(View.GONE, profile.signOutButton.getVisibility());
    }

    @Test
    public void failedSignInsLeaveTheUserSignedOut() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dan@example.com", "secret123");
        settle(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        FirebaseAuth.getInstance().signOut();
        open();
        signIn("dan@example.com", "wrongpass1");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(profile.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Google sign-in: no Google service answers here, so the result is a failure
        profile.signInButton.getChildAt(0).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, profile.signInButton.getVisibility());
        assertEquals("", pref().getString("email", "?"));
    }

    @Test
    public void signUpRefusesMismatchedOrEmptyFields() throws Exception {
        open();
        signUp("Eve", "eve@example.com", "secret123", "secret124");
        assertEquals(profile.getString(R.string.passwords_not_match), ShadowToast.getTextOfLatestToast());
        signUp("", "eve@example.com", "secret123", "secret123");
        assertEquals(profile.getString(R.string.fill_the_fields), ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void deleteWithDataEmptiesTablesStorageAndServerData() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fay@example.com", "secret123");
        settle(() -> auth.getCurrentUser() != null);
        String uid = auth.getCurrentUser().getUid();
        FirebaseStorage.getInstance().getReference().child("img/" + uid + "/a.jpg").putBytes(new byte[] {1});
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addShoppingItem("100001", "Classic Chocolate Cake", "flour");
        db.insertRecipe(100001, "Classic Chocolate Cake", "i", "50 mins", "flour", "bake", "8", "420", "-");
        open();
        settle(() -> "fay@example.com".equals(pref().getString("email", "")));

        profile.deleteAccountView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        androidx.appcompat.app.AlertDialog password = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.editname)).setText("secret123");
        password.findViewById(R.id.save).performClick();
        settle(() -> auth.getCurrentUser() == null);

        assertNull(auth.getCurrentUser());
        assertTrue(BackendServer.requests().toString().contains("deletealluserdata.php?email=fay%40example.com"));
        int[] files = {-1};
        FirebaseStorage.getInstance().getReference().child("img/" + uid).listAll()
                .addOnSuccessListener(r -> files[0] = r.getItems().size());
        settle(() -> files[0] >= 0);
        assertEquals(0, files[0]);
        SQLiteDatabase tables = db.getReadableDatabase();
        for (String table : new String[] {"recipe", "shoppinglist", "offlinestore", "kitchenstories", "searches", "crosstext"}) {
            try (Cursor count = tables.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                count.moveToFirst();
                assertEquals(table, 0, count.getInt(0));
            }
        }
        assertEquals("", pref().getString("email", "?"));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheResetOnlyForAKnownAddress() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("gil@example.com", "secret123");
        settle(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        FirebaseAuth.getInstance().signOut();
        open();
        java.util.List<String> toasts = new java.util.ArrayList<>();
        for (String email : new String[] {"nobody@example.com", "gil@example.com"}) {
            ShadowToast.reset();
            profile.emailSignInButton.performClick();
            type(profile.primaryDialog, R.id.usersigninemail, email);
            profile.primaryDialog.findViewById(R.id.forgotPassword).performClick();
            settle(() -> ShadowToast.getTextOfLatestToast() != null);
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(java.util.Arrays.asList(profile.getString(R.string.something_went_wrong),
                profile.getString(R.string.password_reset_mail_sent)), toasts);
        assertEquals(View.GONE, profile.progressBar.getVisibility());
    }

    @Test
    public void verifyEmailSendsTheMailAndSignsOut() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("hal@example.com", "secret123");
        settle(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        open();
        settle(() -> "hal@example.com".equals(pref().getString("email", "")));
        assertEquals(View.VISIBLE, profile.verifyEmailLayout.getVisibility());
        profile.verifyEmailButton.performClick();
        settle(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("hal@example.com"));
        assertEquals(View.GONE, profile.verifyEmailLayout.getVisibility());
        assertEquals("", pref().getString("email", "?"));
    }
}
