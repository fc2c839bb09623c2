package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalnetra.cake_recipes.CommentsActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

/**
 * Click listener whose action depends on kind. Kind 4 is the send button of the comments screen:
 * an empty comment is not sent, a user who is not signed in is sent to the profile screen, and
 * otherwise the comment is posted and the answered comment list of the page is shown.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final CommentsActivity activity;
    public final int kind;

    public ViewClickListener(CommentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                CommentsActivity commentsActivity = this.activity;
                String message = commentsActivity.messageInput.getText().toString().trim();
                if (message.length() == 0) {
                    Toast.makeText(commentsActivity, commentsActivity.getString(R.string.type_something), Toast.LENGTH_SHORT).show();
                } else if (commentsActivity.displayName.equals("")) {
                    Toast.makeText(commentsActivity, commentsActivity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show();
                    commentsActivity.startActivity(new Intent(commentsActivity, UserProfileActivity.class));
                } else {
                    commentsActivity.progressBar.setVisibility(View.VISIBLE);
                    commentsActivity.messageInput.setText("");
                    // The post answers with the updated comment list of this page, which loadComments shows.
                    commentsActivity.loadComments("https://kitchenportal.example/" + commentsActivity.getString(R.string.hbrecipes2) + "/commoncodes/communityadd2.php?email=" + Uri.encode(commentsActivity.email)
                            + "&displayname=" + Uri.encode(commentsActivity.displayName) + "&photourl=" + Uri.encode(commentsActivity.photoUrl) + "&recipeid=" + Uri.encode(commentsActivity.recipeId)
                            + "&lang=" + Uri.encode(commentsActivity.lang) + "&msg=" + Uri.encode(message));
                }
                return;
            }
            default:
                return;
        }
    }
}
