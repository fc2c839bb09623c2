/*
 * Builds the screen where a signed-in user creates a recipe or edits an existing one, and uploads
 * a picked photo to Firebase Storage. onCreate applies the stored theme before inflating the
 * layout, binds the form and a nutrition dialog, and wires the button listeners. When an "id"
 * extra is present, it fetches that recipe's details on the IO dispatcher and passes the pending
 * result to RecipeEditLoader on the main thread. The image picker result comes back through
 * onActivityResult, which compresses and uploads the image. Form fields, the dialog inputs and
 * recipeId are instance state shared with the listener classes that receive this activity.
 */
package com.dalnetra.cake_recipes

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.listeners.DispatchClickListener
import app.messaging.TaskCompleteListener
import app.recipebook.ui.FormSubmitListener
import app.recipebook.ui.RecipeEditLoader
import app.recipebook.ui.StorageRefContinuation
import app.recipebook.ui.UrlTextReader
import kotlinx.coroutines.Dispatchers
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.async
import java.io.ByteArrayOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import java.io.IOException
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide

/**
 * Back and the toolbar home arrow both finish this screen and start MyRecipesGridActivity, instead
 * of only popping the activity stack.
 */
class AddMyRecipeActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var progressBar: LinearProgressIndicator

    lateinit var erecipename: TextView
    lateinit var eservings: TextView
    lateinit var eduration: TextView
    lateinit var eingredients: TextView
    lateinit var edirections: TextView
    lateinit var eurl: TextView
    lateinit var englishtags: TextView
    lateinit var calories: TextView

    lateinit var nametext: TextView
    lateinit var orText: TextView
    lateinit var userimage: ImageView
    lateinit var recipeImage: ImageView

    lateinit var create: Button
    lateinit var btnimg: Button

    lateinit var nutrifacts: Button
    lateinit var fatInput: TextView
    lateinit var saturatedFatInput: TextView
    lateinit var cholesterolInput: TextView
    lateinit var sodiumInput: TextView
    lateinit var carbsInput: TextView
    lateinit var fiberInput: TextView
    lateinit var sugarsInput: TextView
    lateinit var proteinInput: TextView

    /**
     * Holds eight dash entries joined by "<br>" tags, the same count as the eight nutrition inputs
     * in the dialog.
     */
    @JvmField
    var nutriPlaceholder = "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-"
    @JvmField
    var recipeId = ""

    @JvmField var spareText1 = ""
    @JvmField var spareText2 = ""
    @JvmField var spareText3 = ""
    @JvmField var spareText4 = ""
    @JvmField var spareText5 = ""
    @JvmField var spareText6 = ""
    @JvmField var spareText7 = ""
    @JvmField var spareText8 = ""

    /**
     * Tags the image-picker request so onActivityResult handles only that result; the callback's
     * parameter is named requestCode2 so it does not shadow this value.
     */
    private val requestCode = 1
    /**
     * Set only after a successful pick, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedFileUri: Uri
    /**
     * 0 selects AppTheme and 1 selects DarkTheme; onCreate derives it from the stored selection
     * before setContentView.
     */
    var themeMode = 0

    companion object {
        /**
         * Passed to StorageRefContinuation together with the image reference.
         */
        const val DEFAULT_VALUE = 0
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode2: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode2, resultCode, data)
        // The upload runs only for this screen's picker request, a RESULT_OK result and a non-null
        // intent; a cancelled pick does nothing.
        if (requestCode2 == requestCode) if (resultCode == RESULT_OK) {
            if (data != null) {
                selectedFileUri = data.data!!
                progressBar.visibility = View.VISIBLE

                val storage = FirebaseStorage.getInstance()
                val storageRef = storage.reference
                val auth = FirebaseAuth.getInstance()
                // The user must be signed in here, because currentUser is force-unwrapped.
                val uid = auth.currentUser!!.uid
                val rand = uid + UUID.randomUUID().toString()
                // The object path combines the uid and a random UUID; for uid "abc" it becomes
                // img/abc/abc<uuid>.jpg, so repeated uploads from one user do not overwrite each
                // other.
                val imageRef = storageRef.child("img/$uid/$rand.jpg")

                // Any failure while decoding, compressing or starting the upload hides the progress
                // bar shown above and shows an error.
                try {
                    val originalBitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedFileUri)
                    val baos = ByteArrayOutputStream()
                    // Re-encodes the picked image as JPEG at quality 70 in memory before uploading
                    // the bytes.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                    val data2 = baos.toByteArray()
                    val uploadTask = imageRef.putBytes(data2)

                    // The continuation runs after putBytes finishes. Its task, not the raw upload,
                    // is what TaskCompleteListener observes.
                    val urlTask = uploadTask.continueWithTask(StorageRefContinuation(imageRef, DEFAULT_VALUE))

                    urlTask.addOnCompleteListener(TaskCompleteListener(this, 3))
                } catch (_: Exception) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        val themeSelection = pref.getInt("theme_selection", 0)   // 0 = System, 1 = Light, 2 = Dark
        val isPremium = pref.getInt("premiumuser", 0)
        val userDialect = pref.getString("lang", "").toString()
        val mailId = pref.getString("email", "").toString()
        val userName = pref.getString("displayname", "").toString()
        val userPhoto = pref.getString("photourl", "").toString()
        // Edits the same "pref" file that was just read. commit writes synchronously, so the
        // stored "theme" is updated before the layout is inflated.
        val applyTheme = getSharedPreferences("pref", MODE_PRIVATE).edit()

        if (themeSelection == 1) {
            applyTheme.putInt("theme", R.style.AppTheme)
            applyTheme.commit()
            themeMode = 0
        } else if (themeSelection == 2) {
            applyTheme.putInt("theme", R.style.DarkTheme)
            applyTheme.commit()
            themeMode = 1
        } else if (themeSelection == 0) {
            // Under the system setting, the device's night flag chooses the theme. For example,
            // UI_MODE_NIGHT_YES stores DarkTheme and sets themeMode to 1.
            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    applyTheme.putInt("theme", R.style.DarkTheme)
                    applyTheme.commit()
                    themeMode = 1
                }
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    applyTheme.putInt("theme", R.style.AppTheme)
                    applyTheme.commit()
                    themeMode = 0
                }
            }
        }

        // setTheme must run before setContentView, or the views inflate with the manifest theme. A
        // selection outside 0 to 2 writes nothing and leaves themeMode at 0, so AppTheme is used.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_add_my_recipe)

        val appbar = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progressBar)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)   // show back arrow

        erecipename = findViewById(R.id.erecipename)
        eservings = findViewById(R.id.eservings)
        eduration = findViewById(R.id.eduration)
        eingredients = findViewById(R.id.eingredients)
        edirections = findViewById(R.id.edirections)
        eurl = findViewById(R.id.eurl)
        englishtags = findViewById(R.id.englishtags)
        calories = findViewById(R.id.calories)

        val recipeNameHead = findViewById<TextView>(R.id.trecipename)
        val servingsHead = findViewById<TextView>(R.id.tservings)
        val durationHead = findViewById<TextView>(R.id.tduration)
        val ingredientsHead = findViewById<TextView>(R.id.tingredients)
        val directionsHead = findViewById<TextView>(R.id.tdirections)

        nametext = findViewById(R.id.nametext)
        orText = findViewById(R.id.or)
        userimage = findViewById(R.id.userimage)
        recipeImage = findViewById(R.id.recipeimg)
        create = findViewById(R.id.create)
        btnimg = findViewById(R.id.btnimg)

        nutrifacts = findViewById(R.id.nutrifacts)

        toolbar.title = getString(R.string.recipe_create)
        progressBar.visibility = View.GONE

        // The dialog is built once here. Its input views are stored in fields so code outside
        // onCreate can read the nutrition values.
        val dialog = Dialog(this)  // for dialog box in this activity
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogbox_nutri_info2)
        val nutriHead = dialog.findViewById<TextView>(R.id.nutdialoghead)
        nutriHead.text = getString(R.string.nutrifacts)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val itemname1 = dialog.findViewById<TextView>(R.id.item1)
        val itemname2 = dialog.findViewById<TextView>(R.id.item2)
        val itemname3 = dialog.findViewById<TextView>(R.id.item3)
        val itemname4 = dialog.findViewById<TextView>(R.id.item4)
        val itemname5 = dialog.findViewById<TextView>(R.id.item5)
        val itemname6 = dialog.findViewById<TextView>(R.id.item6)
        val itemname7 = dialog.findViewById<TextView>(R.id.item7)
        val itemname8 = dialog.findViewById<TextView>(R.id.item8)
        itemname1.text = getString(R.string.totalfat)
        itemname2.text = getString(R.string.saturatedfat)
        itemname3.text = getString(R.string.cholesterol)
        itemname4.text = getString(R.string.sodium)
        itemname5.text = getString(R.string.totalcarbo)
        itemname6.text = getString(R.string.dietaryfiber)
        itemname7.text = getString(R.string.sugars)
        itemname8.text = getString(R.string.protein)

        fatInput = dialog.findViewById(R.id.titem1)
        saturatedFatInput = dialog.findViewById(R.id.titem2)
        cholesterolInput = dialog.findViewById(R.id.titem3)
        sodiumInput = dialog.findViewById(R.id.titem4)
        carbsInput = dialog.findViewById(R.id.titem5)
        fiberInput = dialog.findViewById(R.id.titem6)
        sugarsInput = dialog.findViewById(R.id.titem7)
        proteinInput = dialog.findViewById(R.id.titem8)

        // The dialog is passed to the click listener, so it and its input fields must be set up
        // before this line.
        nutrifacts.setOnClickListener(DispatchClickListener(1, this, dialog))
        Glide.with(applicationContext).load(userPhoto).circleCrop().into(userimage)

        val displayName = getString(R.string.recipe_by) + userName
        nametext.text = displayName

        // Opens the system picker limited to image MIME types. The result returns through
        // onActivityResult under requestCode.
        btnimg.setOnClickListener {
            val i = Intent(Intent.ACTION_PICK)
            i.type = "image/*"
            startActivityForResult(i, requestCode)
        }

        // getStringExtra returns null when the extra is missing, and toString turns null into the
        // text "null". The next check maps that to an empty string, which keeps the screen in
        // create mode.
        recipeId = (this.intent.getStringExtra("id") as String?).toString()
        if (recipeId == "null") {
            recipeId = ""
        }
        if (recipeId != "" && recipeId != "null") {
            create.text = getString(R.string.recipe_update)
            // The recipe id is appended as the "id" query parameter of the detail request.
            val detailUrl = "https://kitchen.example/" + getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail2.php?id=$recipeId"
            var myurl: URL? = null
            // A malformed URL leaves myurl null, so the async read below yields null without
            // making a request.
            try {
                myurl = URL(detailUrl)
            } catch (_: MalformedURLException) {
            }
            // The network read runs off the main thread; an IOException is turned into a null
            // result rather than being thrown.
            val urlReadText = lifecycleScope.async(Dispatchers.IO) { try { myurl?.readText() } catch (e: IOException) { null } }

            // Launching on Dispatchers.Main queues the block rather than running it in place. The
            // progress bar below therefore becomes visible before the loader starts.
            lifecycleScope.launch(
                Dispatchers.Main,
                block = { RecipeEditLoader(urlReadText, this@AddMyRecipeActivity).load() }
            )
            progressBar.visibility = View.VISIBLE
        }

        // Passes the profile values read from preferences to the submit listener, along with this
        // activity for access to the form fields and recipeId.
        create.setOnClickListener(
            FormSubmitListener(
                this,
                mailId,
                userName,
                userPhoto,
                userDialect,
                0
            )
        )

        // for logging to Firebase Analytics
        try {
            // The event name joins the app name string and "Add_Recipes". Any exception is
            // swallowed, so an analytics failure cannot stop the screen from opening.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AddMyRecipeActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_" + "Add_Recipes", bundle)
        } catch (_: Exception) {
        }
    }

    @Override
    override fun onBackPressed() {
        finish()
        startActivity(Intent(this, MyRecipesGridActivity::class.java))
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow, enabled in onCreate, behaves like Back. The method still returns the
            // superclass result.
            android.R.id.home -> {
                finish()
                startActivity(Intent(this, MyRecipesGridActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
