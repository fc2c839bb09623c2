package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.UserScreens.follow;
import static com.dalnetra.cake_recipes.UserScreens.idle;
import static com.dalnetra.cake_recipes.UserScreens.pref;
import static com.dalnetra.cake_recipes.UserScreens.row;
import static com.dalnetra.cake_recipes.UserScreens.settle;
import static com.dalnetra.cake_recipes.UserScreens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.recipebook.ui.CommentItem;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 15: reviews of a recipe and the chef community. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
    }

    static CommentsActivity reviews(String recipeId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("frompage", "reviews").putExtra("recipeid", recipeId);
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        settle(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    static int indexOf(CommentsActivity screen, String message) {
        for (int i = 0; i < screen.comments.size(); i++) {
            if (((CommentItem) screen.comments.get(i)).body.equals(message)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void reviewPostedFromRecipePageIsListedForThatRecipeOnly() throws Exception {
        signedIn("me@example.com", "Me");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("url", "https://appbackend.example/hbrecipes2/commoncodes/searchdetails4.php?id=100001&lang=en")
                .putExtra("id", "100001").putExtra("lang", "en").putExtra("pageTitle", "");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
        detail.findViewById(R.id.reviewsLinearlayout).performClick();
        CommentsActivity screen = follow(detail, CommentsActivity.class);
        settle(() -> !screen.comments.isEmpty());
        int before = screen.comments.size();

        screen.messageInput.setText("Moist and light, thanks!");
        screen.sendButton.performClick();
        settle(() -> indexOf(screen, "Moist and light, thanks!") >= 0);

        int mine = indexOf(screen, "Moist and light, thanks!");
        assertEquals(before + 1, screen.comments.size());
        assertEquals("", screen.messageInput.getText().toString());
        View row = row(screen.commentsList, mine);
        // the user's own new review waits for approval: marked, deletable, not reportable
        assertEquals(View.VISIBLE, row.findViewById(R.id.approvestatusImageview).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteImageview).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.flagImageview).getVisibility());
        assertEquals(-1, indexOf(reviews("100002"), "Moist and light, thanks!"));
    }

    @Test
    public void emptyOrSignedOutCommentIsNotSent() throws Exception {
        signedIn("me@example.com", "Me");
        CommentsActivity screen = reviews("100001");
        BackendServer.clearRequests();
        screen.messageInput.setText("   ");
        screen.sendButton.performClick();
        idle();
        assertFalse(BackendServer.requests().toString().contains("communityadd2.php"));

        pref().edit().putString("displayname", "").commit();
        CommentsActivity signedOut = reviews("100001");
        BackendServer.clearRequests();
        signedOut.messageInput.setText("Hello");
        signedOut.sendButton.performClick();
        follow(signedOut, UserProfileActivity.class);
        assertFalse(BackendServer.requests().toString().contains("communityadd2.php"));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        signedIn("sam@example.com", "Sam");
        CommentsActivity screen = reviews("100001");
        int mine = indexOf(screen, "A bit too sweet for me, I used half the sugar.");
        row(screen.commentsList, mine).findViewById(R.id.deleteImageview).performClick();
        settle(() -> indexOf(screen, "A bit too sweet for me, I used half the sugar.") < 0);
        assertEquals(-1, indexOf(screen, "A bit too sweet for me, I used half the sugar."));
        assertTrue(BackendServer.requests().toString().contains("communitydelete2.php"));
    }

    @Test
    public void reportedCommentIsHiddenAfterReport() throws Exception {
        signedIn("me@example.com", "Me");
        CommentsActivity screen = reviews("100001");
        int other = indexOf(screen, "Made this for a birthday and everyone loved it!");
        row(screen.commentsList, other).findViewById(R.id.flagImageview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio0)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> BackendServer.requests().toString().contains("communityreport2.php"));
        assertTrue(screen.isFinishing());
        assertTrue(BackendServer.requests().toString().contains("communityreport2.php"));

        CommentsActivity again = follow(screen, CommentsActivity.class);
        settle(() -> !again.comments.isEmpty());
        View row = row(again.commentsList, indexOf(again, "Made this for a birthday and everyone loved it!"));
        assertEquals(View.GONE, row.findViewById(R.id.itemrelativelayout).getVisibility());
    }
}
