/*
 * RecyclerView adapter that serves either a comment list or a shopping list, fixed by viewType at
 * construction: 1 for shopping-list entries, 0 for comments. The constructor reads the "pref"
 * SharedPreferences. For comments it takes the signed-in email and the blocked list, and
 * dataSource is the CommentsActivity. For shopping entries it takes the language, and dataSource
 * is a new RecipeDatabaseHelper. When binding a comment, the adapter hides blocked entries and
 * wires the approval, delete and flag icons to CommentMenuClickListener. When binding a shopping
 * entry, it nests a ShoppingListAdapter holding that entry's ingredients.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.cake_recipes.CommentsActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ListRecyclerAdapter extends RecyclerView.Adapter {
    // 1 sets up shopping list entries, any other value comments
    public final int viewType;
    public final Activity activity;
    public final Context context;
    public final ArrayList items;
    /**
     * The CommentsActivity for comments, or a RecipeDatabaseHelper for shopping entries;
     * onBindViewHolder casts it back to match viewType.
     */
    public final Object dataSource;
    /**
     * Signed-in email for comments, used to decide ownership, or the stored language for shopping
     * entries.
     */
    public final String prefValue;
    // blocked list for comments, layout manager for shopping list entries
    public Object extra;

    public ListRecyclerAdapter(int viewType, Activity activity, Context context, ArrayList items) {
        this.viewType = viewType;
        if (viewType != 1) {
            this.activity = activity;
            this.context = context;
            this.items = items;
            // Throws ClassCastException if comment mode is given any activity other than
            // CommentsActivity.
            this.dataSource = (CommentsActivity) activity;
            // Mode 0 is Context.MODE_PRIVATE; missing keys come back as "".
            SharedPreferences prefs = activity.getSharedPreferences("pref", 0);
            this.prefValue = prefs.getString("email", "");
            this.extra = prefs.getString("blockedList", "");
            return;
        }

        this.activity = activity;
        this.context = context;
        this.items = items;
        this.dataSource = new RecipeDatabaseHelper(context);
        SharedPreferences userprefs = activity.getSharedPreferences("pref", 0);
        this.prefValue = userprefs.getString("lang", "");
    }

    @Override
    public int getItemCount() {
        int count;

        // Both modes show one row per element of items.
        switch (viewType) {
            case 0:
                count = this.items.size();
                break;

            default:
                count = this.items.size();
                break;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder viewHolder;

        switch (this.viewType) {
            case 0:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                viewHolder = new ItemViewHolder(commentView);
                break;

            default:
                View shoppingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppinglist, parent, false);
                viewHolder = new RecipeItemViewHolder(shoppingView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Activity activity = this.activity;
        ArrayList items = this.items;
        Object dataSource = this.dataSource;

        switch (viewType) {
            case 0:
                ItemViewHolder commentHolder = (ItemViewHolder) holder;
                String blockedList = (String) this.extra;
                Intrinsics.checkNotNull(blockedList);
                // Blocking is a substring test of the author's email against the stored string; a
                // null email is turned into "null" before the test.
                boolean blockedUser = StringsKt.contains(blockedList, String.valueOf(((CommentItem) items.get(position)).email), false);
                View itemLayout = commentHolder.itemLayout;
                if (blockedUser) {
                    // 8 is View.GONE, and the 0×0 layout params make the hidden row take no space
                    // in the list.
                    itemLayout.setVisibility(8);
                    itemLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                } else {
                    String blockedComments = (String) this.extra;
                    Intrinsics.checkNotNull(blockedComments);
                    // Single comments are blocked by a "recipeId|commentId" key, for example
                    // "12|345".
                    if (StringsKt.contains(blockedComments, ((CommentItem) items.get(position)).recipeId + "|" + ((CommentItem) items.get(position)).commentId, false)) {
                        itemLayout.setVisibility(8);
                        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    } else {
                        // Holders are recycled, so a visible row must restore VISIBLE and
                        // match_parent × wrap_content (-1, -2); otherwise it would keep a previous
                        // row's hidden state.
                        itemLayout.setVisibility(0);
                        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    }
                }

                String displayName = ((CommentItem) items.get(position)).displayName;
                commentHolder.nameText.setText(displayName);
                Glide.with(activity).load(((CommentItem) items.get(position)).photoUrl).circleCrop().into(commentHolder.profileImage);
                // The body is parsed as HTML, so <br> tags stored with the text show as line
                // breaks.
                Spanned message = HtmlCompat.fromHtml(String.valueOf(((CommentItem) items.get(position)).body), HtmlCompat.FROM_HTML_MODE_LEGACY);
                commentHolder.messageText.setText(message);

                ImageView approveStatusImage = commentHolder.approveStatusImage;
                // Approval "0" shows the icon with its current tint, "2" shows it tinted reddark0,
                // and any other value hides it.
                if (Intrinsics.areEqual(((CommentItem) items.get(position)).approval, "0")) {
                    approveStatusImage.setVisibility(0);
                } else if (Intrinsics.areEqual(((CommentItem) items.get(position)).approval, "2")) {
                    approveStatusImage.setVisibility(0);
                    int color = ContextCompat.getColor(activity, R.color.reddark0);
                    approveStatusImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    approveStatusImage.setVisibility(8);
                }

                // Action codes 0, 1 and 2 tell CommentMenuClickListener whether the approval icon,
                // delete or flag was tapped at this position.
                approveStatusImage.setOnClickListener(new CommentMenuClickListener(this, position, 0));
                // The author of a comment gets the delete icon, and everyone else gets the flag
                // icon.
                boolean ownComment = Intrinsics.areEqual(((CommentItem) items.get(position)).email, this.prefValue);
                ImageView flagImage = commentHolder.flagImage;
                ImageView deleteImage = commentHolder.deleteImage;
                if (ownComment) {
                    deleteImage.setVisibility(0);
                    flagImage.setVisibility(8);
                } else {
                    deleteImage.setVisibility(8);
                    flagImage.setVisibility(0);
                }

                deleteImage.setOnClickListener(new CommentMenuClickListener(this, position, 1));
                flagImage.setOnClickListener(new CommentMenuClickListener(this, position, 2));
                return;

            default:
                RecipeItemViewHolder recipeHolder = (RecipeItemViewHolder) holder;
                // The value is the shown title; the key, turned into a String, selects this
                // entry's ingredients in the database.
                String value = ((KeyValue) items.get(position)).value;
                String key = String.valueOf(((KeyValue) items.get(position)).key);
                recipeHolder.titleView.setText(value);

                RowActionListener menuListener = new RowActionListener(this, position, 4);
                recipeHolder.menuButton.setOnClickListener(menuListener);
                // Each nested RecyclerView needs its own LayoutManager, because one instance
                // cannot be attached to two lists, so a new vertical one (orientation 1) is made
                // on every bind and also kept in extra.
                LinearLayoutManager manager = new LinearLayoutManager(this.context);
                this.extra = manager;
                manager.setOrientation(1);
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.extra;

                RecyclerView ingredientList = recipeHolder.ingredientList;
                ingredientList.setLayoutManager(layoutManager);
                // Ingredients are read from the database again on every bind and wrapped in a new
                // ShoppingListAdapter.
                ArrayList ingredients = ((RecipeDatabaseHelper) dataSource).getIngredients(key);
                ingredientList.setAdapter(new ShoppingListAdapter(activity, this.context, ingredients));
                return;
        }
    }
}
