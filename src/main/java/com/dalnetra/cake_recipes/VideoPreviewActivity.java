/*
 * Builds a video detail screen from Intent extras. It applies the stored or system theme, reads
 * the video URL, title, description and channel details, and sends the user to the home screen if
 * the video or channel is in a stored block list. It then binds a lifecycle-aware YouTube player,
 * click listeners and Glide image loading, and logs a Firebase Analytics event. It fetches a
 * related-recipe grid with two coroutines: an IO-dispatched download whose Deferred result is
 * handed to a main-thread loader. onResume re-queries the bookmark table each time the screen
 * returns, so the bookmark icon and the count handed to its listener stay current.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.LoadVideosCoroutine;
import app.recipebook.ui.TextFormatter;
import app.recipebook.ui.UrlReaderCoroutine;
import app.recipebook.ui.VideoPreviewClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;

import kotlinx.coroutines.Dispatchers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlinx.coroutines.BuildersKt;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import player.VideoPlayerListener;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Deferred;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Shows a recipe video together with its channel, description and related recipes.
 */
public final class VideoPreviewActivity extends AppCompatActivity {
    /**
     * Set in onCreate before setTheme is called: 1 selects DarkTheme, and any other value selects
     * AppTheme.
     */
    public int themeMode;

    // Defined in the layout resource file
    public ImageView backButton, channelImage, bookmarkButton, shareButton, reportButton;
    public TextView channelNameView, storyTitleView, storyDescView;
    public RecyclerView recipesRecycler;
    public CircularProgressIndicator progressBar;
    /**
     * Filled from Intent extras in onCreate; String.valueOf turns an absent extra into the literal
     * text "null" rather than a null reference.
     */
    public String youtubeUrl, videoId, storyImageUrl, author, authorImageUrl, storyTitle, storyDesc;
    public View parentLayout;

    // Initialisation on Activity created
    public Toolbar toolbar;
    public DatabaseHandler database;

    // List to hold RecipeItems for Recycler View
    public final ArrayList items = new ArrayList();

    public final String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView should always be called after setTheme
        super.onCreate(savedInstanceState);

        // load saved theme and apply
        SharedPreferences prefs = this.getSharedPreferences("pref", MODE_PRIVATE);

        // theme_selection 0 follows the system night mode, 1 forces the light theme and 2 the dark
        // one. Any other value matches no branch, so themeMode keeps its default 0 (light) and
        // "theme" is not written.
        int themeSelection = prefs.getInt("theme_selection", 0);
        prefs.getInt("premiumuser", 0);
        // lang and region default to empty strings and are appended unencoded to the recipe-grid
        // query string further down.
        String lang = String.valueOf(prefs.getString("lang", ""));
        String region = String.valueOf(prefs.getString("region", ""));
        SharedPreferences.Editor appThemeEditor = this.getSharedPreferences("pref", MODE_PRIVATE).edit();
        if (themeSelection != 0) {
            if (themeSelection == 1) {
                appThemeEditor.putInt("theme", R.style.AppTheme);
                appThemeEditor.commit();
                this.themeMode = 0;
            } else if (themeSelection == 2) {
                appThemeEditor.putInt("theme", R.style.DarkTheme);
                appThemeEditor.commit();
                this.themeMode = 1;
            }
        } else {
            // Masking uiMode keeps only the night-mode bits, so UI_MODE_NIGHT_YES maps to
            // DarkTheme with themeMode 1, and both NO and UNDEFINED map to AppTheme with themeMode
            // 0.
            int nightModeFlags = this.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    appThemeEditor.putInt("theme", R.style.DarkTheme);
                    appThemeEditor.commit();
                    this.themeMode = 1;
                    break;
                case Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED:
                    appThemeEditor.putInt("theme", R.style.AppTheme);
                    appThemeEditor.commit();
                    this.themeMode = 0;
            }
        }

        // setTheme has to run before setContentView so the inflated layout resolves its attributes
        // from the chosen theme.
        if (this.themeMode == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_video_preview);
        View content = this.findViewById(android.R.id.content);
        // Keeps the content root view reachable through the parentLayout field.
        this.setParentLayout(content);

        this.database = new DatabaseHandler(this);

        // Initialize Toolbar
        View view = this.findViewById(R.id.appBar);
        AppBarLayout appBar = (AppBarLayout) view;
        view = this.findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) view;

        view = this.findViewById(R.id.backbtn);
        this.backButton = (ImageView) view;

        view = this.findViewById(R.id.channelimg);
        this.channelImage = (ImageView) view;

        view = this.findViewById(R.id.channelname);
        this.channelNameView = (TextView) view;

        view = this.findViewById(R.id.storybookmark);
        this.bookmarkButton = (ImageView) view;

        view = this.findViewById(R.id.storyshare);
        this.shareButton = (ImageView) view;

        view = this.findViewById(R.id.report);
        this.reportButton = (ImageView) view;

        view = this.findViewById(R.id.storytitle);
        this.storyTitleView = (TextView) view;

        view = this.findViewById(R.id.storydesc);
        this.storyDescView = (TextView) view;

        view = this.findViewById(R.id.recipesrecycler);
        this.recipesRecycler = (RecyclerView) view;

        // initialize progressbar in android
        view = this.findViewById(R.id.progressBar);
        this.progressBar = (CircularProgressIndicator) view;

        // Get Intent data from where we clicked
        Intent intent = this.getIntent();
        // For a URL ending in "watch?v=abc123", videoId becomes "abc123". With no '=', lastIndexOf
        // returns -1, so the substring starts at 0 and the whole URL is kept.
        this.youtubeUrl = String.valueOf(intent.getStringExtra("storyurl"));
        // Video id is the part after the last '='
        this.videoId = getYoutubeUrl().substring(
                getYoutubeUrl().lastIndexOf("=") + 1);

        this.storyImageUrl = String.valueOf(intent.getStringExtra("storyimgurl"));
        this.author = String.valueOf(intent.getStringExtra("auther"));
        this.authorImageUrl = String.valueOf(intent.getStringExtra("autherimg"));
        this.storyTitle = String.valueOf(intent.getStringExtra("storytitle"));
        this.storyDesc = String.valueOf(intent.getStringExtra("storydesc"));

        // An absent description arrives as the text "null" from String.valueOf, and is blanked so
        // that word is not displayed.
        if (this.storyDesc.equals("null")) {
            this.storyDesc = "";
        }

        // Blocked content
        String videostring = prefs.getString("blockedListVideo", "");
        String channelstring = prefs.getString("blockedListChannel", "");
        // Both lists wrap each entry in '|' characters, so searching for "|value|" matches whole
        // entries only; for example "|a|bc|" matches "bc" but not "b".
        if (videostring.contains("|" + getYoutubeUrl() + "|")
                || channelstring.contains("|" + this.author + "|")) {
            Toast.makeText(this, this.getString(R.string.blocked_content), Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(this, HomeActivity.class);
            this.startActivity(intent1);
            // finishAffinity finishes this and every activity below it in the task, so Back cannot
            // return to the blocked content.
            this.finishAffinity();
        }

        // Set Toolbar
        this.toolbar.setTitle(this.storyTitle);

        // Attach the player to the activity lifecycle and register its listener
        YouTubePlayerView playerView = this.findViewById(R.id.playerview);
        // As a lifecycle observer the player view follows this activity's lifecycle events.
        this.getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(
                new VideoPlayerListener(this, 2));

        // Back button
        backButton.setOnClickListener(new VideoPreviewClickListener(this, 0));

        // 8 is View.GONE, so a channel with no image URL takes no space in the layout.
        if (this.authorImageUrl.equals("")) {
            this.channelImage.setVisibility(8);
        }

        RequestManager requestManager = Glide.with(this.getApplicationContext());
        requestManager.load(this.authorImageUrl).centerCrop().into(this.channelImage);

        this.channelNameView.setText(
                TextFormatter.formatText(this.author));
        this.storyTitleView.setText(
                TextFormatter.formatText(this.storyTitle));
        // The description is shown below the editor's-note heading, separated by a blank line.
        this.storyDescView.setText(
                TextFormatter.formatText(
                        this.getString(R.string.editors_note) + "\n\n" + this.storyDesc)
        );
        this.reportButton.setOnClickListener(
                new VideoPreviewClickListener(this, 1));


        // Any exception from analytics setup or logging is swallowed, so the rest of the screen
        // setup still runs.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("screen_class", "VideoPreviewActivity");
            mFirebaseAnalytics.logEvent(this.getString(R.string.appname) + "_Video_Preview_Activity",
                    paramsBundle);
        } catch (Exception e) {
        }

        // GridView of recipes from Video
        StringBuilder urlBuilder = (new StringBuilder()).append("https://app-backend.example/").append(
                this.getString(R.string.hbrecipes2)).append(
                "/commoncodes/videopagerecipegrid.php?lang=").append(lang).append("&catname=")
                .append(this.getString(R.string.catname))
                .append("&region=").append(region).append("&videotitle=");
        String encodedTitle;
        try {
            // URLEncoder applies form encoding, so "Chocolate Cake" becomes "Chocolate+Cake".
            // UTF-8 is a charset every Java platform must support, and the checked exception is
            // rethrown unchecked through sneakyThrow.
            encodedTitle = URLEncoder.encode(this.storyTitle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        String urlString = urlBuilder.append(encodedTitle).toString();
        // The column count comes from an integer resource, so different screen configurations can
        // resolve to different grid widths.
        GridLayoutManager llm = new GridLayoutManager(this,
                this.getResources().getInteger(R.integer.grid_screen_size_finder)
        );

        this.recipesRecycler.setLayoutManager(llm);
        // 0 is View.VISIBLE; the spinner is shown before the background download starts.
        this.progressBar.setVisibility(0);
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException malformedurlexception) {
            // url stays null
        }
        // Download the page in the background, then show the results on the main thread
        Deferred pageRequest = BuildersKt.async(
                LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new UrlReaderCoroutine(url, null)
        );
        // Both coroutines run in the activity's lifecycleScope and are cancelled when it is
        // destroyed. The main-thread loader receives the Deferred so it can wait for the IO
        // download before touching views.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new LoadVideosCoroutine(pageRequest, this, null)
        );
    }

    /**
     * Runs on each return to the screen, so a bookmark added or removed elsewhere is reflected in
     * the icon.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Bookmark button
        Ref.IntRef counter = new Ref.IntRef();
        SQLiteDatabase db = this.database.getWritableDatabase();
        // Matches the storyurl column against videoId, the extracted id, not the full youtubeUrl;
        // the value is bound as a query argument.
        Cursor cursor = db.rawQuery(
                "SELECT COUNT (*) FROM kitchenstories WHERE storyurl = ?",
                new String[]{this.videoId});
        // COUNT(*) always yields exactly one row, even when nothing matches, so reading column 0
        // after moveToFirst is valid.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        counter.element = count;

        if (count > 0) {
            this.bookmarkButton.setImageResource(R.drawable.faverg);
        } else {
            this.bookmarkButton.setImageResource(
                    R.drawable.ic_bookmark_border_black_24dp);
        }

        // Ref.IntRef is Kotlin's mutable int holder; the listener receives the same holder that
        // now carries the count just read.
        this.bookmarkButton.setOnClickListener(new DispatchClickListener(16, counter, this));

        // Shareapp action
        this.shareButton.setOnClickListener(new VideoPreviewClickListener(this, 2));
    }

    public final void setParentLayout(View parentLayout) {
        this.parentLayout = parentLayout;
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so a checked exception escapes without being
        // declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
        // the branch is seen to end.
        throw (T) thrown;
    }
}
