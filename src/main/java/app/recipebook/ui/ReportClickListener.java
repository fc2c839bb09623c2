/*
 * Handles the confirm button of a recipe report dialog for one of two activity types, chosen by
 * kind. It reads the checked radio option. Option radio4 adds the recipe id to the stored
 * blocked-recipe list. Option radio6 does the same, and for kind 0 also blocks the author. Either
 * block clears the task and returns to HomeActivity. In every case where an option is checked, the
 * option label and typed message are then sent to the report endpoint and a short toast is shown.
 */
package app.recipebook.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

import java.net.URLEncoder;

public final class ReportClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final View view;
    public final EditText messageInput;
    public final RadioGroup radioGroup;
    public final AppCompatActivity activity;

    public ReportClickListener(RadioGroup rg, View view, AppCompatActivity activity, EditText editText, int kind) {
        this.kind = kind;
        this.radioGroup = rg;
        this.view = view;
        this.activity = activity;
        this.messageInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // URLEncoder.encode declares a checked exception; it is rethrown unchanged
        try {
            RadioButton id3;
            switch (this.kind) {
                case 0:
                    // Kind 0 needs a DetailActivity here; any other activity type throws
                    // ClassCastException.
                    DetailActivity activity2 = (DetailActivity) activity;
                    int i = DetailActivity.NO_VALUE;
                    Intrinsics.checkNotNullParameter(view, "$reportRecipeView");
                    Intrinsics.checkNotNullParameter( activity2, "this$0");
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // With no option checked, getCheckedRadioButtonId gives -1 and findViewById
                    // returns null. The break below then skips the whole report.
                    id3 = view.findViewById(checkedRadioButtonId);
                    if (id3 == null) break;
                    if (checkedRadioButtonId == R.id.radio4) {
                        final SharedPreferences blockedListRecipeOpen2 = activity2.getSharedPreferences("pref", 0);
                        String blocked2 = blockedListRecipeOpen2.getString("blockedListRecipe", ",");
                        // Each id is appended with a trailing comma to a list that starts as ",".
                        // For example, ids 42 and then 7 give ",42,7,".
                        String rc2 = new StringBuilder(blocked2).append(activity2.recipeId).append(',').toString();
                        Editor editorBlocked2 = blockedListRecipeOpen2.edit();
                        editorBlocked2.putString("blockedListRecipe", rc2);
                        editorBlocked2.commit();
                        Intent intent2 = new Intent(activity2, HomeActivity.class);
                        activity2.startActivity(intent2);
                        // finishAffinity closes this activity and those below it with the same
                        // affinity after HomeActivity has been started. The branch does not
                        // return, so the report below is still sent.
                        activity2.finishAffinity();
                    } else if (checkedRadioButtonId != R.id.radio5 && checkedRadioButtonId == R.id.radio6) {
                        final SharedPreferences blockedListRecipeOpen21 = activity2.getSharedPreferences("pref", 0);
                        String blockedR2 = blockedListRecipeOpen21.getString("blockedListRecipe", ",");
                        String rcB2 = new StringBuilder(blockedR2).append(activity2.recipeId).append(',').toString();

                        Editor editorAuthorBlocked = blockedListRecipeOpen21.edit();
                        String blocked2 = blockedListRecipeOpen21.getString("blockedListAuthor", "|");
                        // Authors are kept in a separate list delimited by "|", which starts as
                        // "|" when the key is absent.
                        String blocked3 = blocked2 + TextFormatter.formatText(activity2.auther) + "|";
                        editorAuthorBlocked.putString("blockedListRecipe", rcB2);
                        editorAuthorBlocked.putString("blockedListAuthor", blocked3);
                        // A single commit stores both lists together, so the recipe and author
                        // entries are written in the same step.
                        editorAuthorBlocked.commit();
                        Intent intent2 = new Intent(activity2, HomeActivity.class);
                        activity2.startActivity(intent2);
                        activity2.finishAffinity();
                    }
                    // The message is the chosen option's label, a space and the typed text. UTF-8
                    // URL encoding keeps spaces and "&" from breaking the query string.
                    String msg = id3.getText() + " " + messageInput.getText();
                    msg = URLEncoder.encode(msg, "utf-8");
                    activity2.fetchUrlContent("https://app-backend.example/reports/reportbug.php?id=" + activity2.recipeId + "&msg=" + msg);
                    Toast.makeText(activity2, "Details reported. Thank you.", 0).show();
                    break;
                default:
                    // Any kind other than 0 needs a MyRecipeDetailActivity, whose id field serves
                    // as the recipe id.
                    MyRecipeDetailActivity activity = (MyRecipeDetailActivity) this.activity;
                    int j = MyRecipeDetailActivity.defaultIndex;
                    Intrinsics.checkNotNullParameter(view, "$reportRecipeView");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int checkedRadioButtonId2 = radioGroup.getCheckedRadioButtonId();
                    id3 = view.findViewById(checkedRadioButtonId2);
                    if (id3 == null) break;
                    if (checkedRadioButtonId2 == R.id.radio4) {
                        final SharedPreferences blockedListRecipeOpen = activity.getSharedPreferences("pref", 0);
                        String blocked = blockedListRecipeOpen.getString("blockedListRecipe", ",");
                        String rc = new StringBuilder(blocked).append(activity.id).append(',').toString();
                        Editor editorBlocked = blockedListRecipeOpen.edit();
                        editorBlocked.putString("blockedListRecipe", rc);
                        editorBlocked.commit();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                    } else if (checkedRadioButtonId2 != R.id.radio5 && checkedRadioButtonId2 == R.id.radio6) {
                        final SharedPreferences blockedListRecipeOpen2 = activity.getSharedPreferences("pref", 0);
                        String blocked2 = blockedListRecipeOpen2.getString("blockedListRecipe", ",");
                        String rc2 = new StringBuilder(blocked2).append(activity.id).append(',').toString();
                        Editor editorBlocked2 = blockedListRecipeOpen2.edit();
                        editorBlocked2.putString("blockedListRecipe", rc2);
                        editorBlocked2.commit();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                    }
                    String msg2 = id3.getText() + " " + messageInput.getText();
                    activity.fetchUrl("https://app-backend.example/reports/reportbug.php?id=" + activity.id + "&msg=" + URLEncoder.encode(msg2, "utf-8"));
                    Toast.makeText(activity, "Details reported. Thank you.", 0).show();
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared. The RuntimeException return type lets callers write "throw" before the call, so
     * the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
