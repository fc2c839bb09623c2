package app.listeners

import android.content.Intent
import android.view.View

import app.recipebook.ui.VideoRecipeAdapter
import com.dalnetra.cake_recipes.VideoSearchActivity

// The "more" control of the search results' videos row (kind 9): opens more video results for
// the same keyword.
class TaggedClickListener(
    val adapter: VideoRecipeAdapter,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(adapter.activity, VideoSearchActivity::class.java)
        intent.putExtra("search", adapter.search)
        adapter.activity.startActivity(intent)
    }
}
