/*
 * Shows the account screen: it applies the stored or system theme, wires the profile buttons and
 * reflects the Firebase sign-in state in the layout. onCreate must run first, because it assigns
 * the views, preferences, auth and Google client that onStart and updateUi rely on. onStart then
 * calls updateUi, which copies the current user's email, uid, photo and name into the "pref"
 * SharedPreferences, or blanks them when signed out. Google sign-in results arrive in
 * onActivityResult and are exchanged for a Firebase credential. Deletion, reauthentication and
 * verification run as asynchronous tasks whose completion goes to listener objects given this
 * activity and an integer code.
 */
package com.dalnetra.cake_recipes

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import app.recipebook.ui.ClickHandler
import app.recipebook.ui.DeleteUserImagesCoroutine
import app.recipebook.ui.ProfileTaskListener
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.UrlTextLoaderAlt2
import app.recipebook.ui.UserProfileClickListener
import app.recipebook.ui.UserProfileDialogClickListener
import app.recipebook.ui.UserProfileTaskListener

import app.listeners.DispatchClickListener

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import kotlinx.coroutines.Dispatchers

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn

import com.google.firebase.auth.GoogleAuthProvider

import kotlinx.coroutines.async

import kotlinx.coroutines.launch

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import androidx.appcompat.app.AlertDialog

import androidx.lifecycle.lifecycleScope

import androidx.core.text.HtmlCompat

import java.io.IOException

import com.google.firebase.auth.FirebaseUser

class UserProfileActivity : AppCompatActivity() {
	/**
	 * Visible only while a signed-in user's email is unverified; updateUi hides it when signed
	 * out.
	 */
	internal lateinit var verifyEmailLayout: LinearLayout
	internal lateinit var profileLayout: RelativeLayout
	/**
	 * The private "pref" store, assigned first in onCreate; it holds the theme choice, the premium
	 * flag and the signed-in user's profile fields that deleteAccount reads back.
	 */
	internal lateinit var appPreferences: SharedPreferences

	lateinit var primaryDialog: Dialog
	lateinit var secondaryDialog: Dialog
	lateinit var helper: RecipeDatabaseHelper
	lateinit var toolbar: Toolbar
	lateinit var progressBar: LinearProgressIndicator
	/**
	 * 1 means the dark theme was applied, 0 the light one; onCreate decides this before
	 * setContentView.
	 */
	var themeMode: Int = 0
	@JvmField
	var actionMode: Int = 0
	lateinit var auth: FirebaseAuth
	lateinit var googleSignInClient: GoogleSignInClient
	/**
	 * Copied from the signed-in user in updateUi and reset to empty in signOut; reading it before
	 * either has run throws, since it is lateinit.
	 */
	lateinit var uid: String
	lateinit var signInButton: SignInButton
	lateinit var signOutButton: Button
	lateinit var emailSignInButton: Button
	lateinit var verifyEmailButton: Button
	lateinit var uploadRecipeImage: ImageView
	lateinit var communityImage: ImageView
	lateinit var recipeImagesView: ImageView
	lateinit var profileBackground: ImageView
	lateinit var googleIconView: ImageView
	lateinit var cloudImage: ImageView
	lateinit var titleText: TextView
	lateinit var termsView: TextView

	lateinit var cloudTextView: TextView
	lateinit var deleteAccountView: TextView

	/**
	 * Chooses between the two deletion paths by actionMode; in the server path the Firebase
	 * account itself is not deleted here.
	 */
	fun deleteAccount() {
		if (actionMode == 1) {
			// remove the user's stored data on the server
			val emailadd = appPreferences.getString("email", "")
			// The stored email is URL-encoded so characters like '@' or '+' survive as a query
			// value; a missing key falls back to "".
			val deleteUrl = "https://backend.example/" + getString(R.string.hbrecipes2) + "/commoncodes/deletealluserdata.php?email=" + URLEncoder.encode(emailadd.toString(), "UTF-8")
			// Stays null if URL construction fails, in which case the IO task yields null without
			// any network call.
			var endpoint: URL? = null
			try {
				endpoint = URL(deleteUrl)
			} catch (ignored: MalformedURLException) {
			}
			// Reads the whole response body on the IO dispatcher; an IOException becomes null, so
			// the deferred result is either the text or null. Being in lifecycleScope, it is
			// cancelled when the activity is destroyed.
			val deleteTask = lifecycleScope.async(
					Dispatchers.IO) { try { endpoint?.readText() } catch (e: IOException) { null } }
			// The pending result goes to DeleteUserImagesCoroutine, run on the main dispatcher, so
			// its UI work can await the response.
			lifecycleScope.launch(
					Dispatchers.Main, block = DeleteUserImagesCoroutine(
					deleteTask, this, null))
		}
		else{
			deleteFirebaseAccount();
		}
	}

	fun deleteFirebaseAccount() {
		// Precondition: a user must be signed in, otherwise the !! throws.
		val user = auth.currentUser!!
		// Deletion is asynchronous; its outcome is handled by UserProfileTaskListener with code 5.
		user.delete().addOnCompleteListener(UserProfileTaskListener(this, 5))
	}

	/**
	 * Firebase accepts sensitive actions only after a recent sign-in, so this either
	 * reauthenticates per provider or asks the user to sign in again.
	 */
	fun reauthenticateUser() {
		/**
		 * start the alert dialog to get the password
		 */
		val user = FirebaseAuth.getInstance().currentUser
		val epochTime = System.currentTimeMillis()
		var lastSignInTimestamp: Long? = null

		if (user != null) {
			if (user as FirebaseUser?
			 != null) {
				lastSignInTimestamp = (user as FirebaseUser?
				)!!.metadata?.lastSignInTimestamp
			}
		}
		// The window is 10*60*1000 = 600000 ms. Example: a last sign-in 4 minutes ago gives 240000
		// ≤ 600000, so reauthentication proceeds; 12 minutes gives 720000 and the sign-in-again
		// dialog. A null timestamp also takes the else branch.
		if (lastSignInTimestamp != null && (epochTime - lastSignInTimestamp as Long) <= 10 * 60 * 1000) {
			// Every linked provider is visited, so a user with both password and Google providers
			// gets the password dialog and the Google reauthentication.
			for (profile in (user as FirebaseUser).providerData) {
				val providerId = profile.providerId
				if (providerId == "password") {
					//Get Password Code
					val factory = layoutInflater
					val inputView: View = factory.inflate(R.layout.dialogbox_password, null)

					val inputdata = inputView.findViewById<View>(R.id.editname) as EditText
					val save = inputView.findViewById<View>(R.id.save) as TextView
					val cancel = inputView.findViewById<View>(R.id.cancel) as TextView
					val alertbox = AlertDialog.Builder(this)
					alertbox.setView(inputView)
					val dialog = alertbox.create()
					dialog.show()
					// DispatchClickListener gets code 15 and the dialog to act on when cancel is
					// pressed.
					cancel.setOnClickListener(DispatchClickListener(15, dialog, this))
					// ClickHandler receives the user, the password field and the dialog, with code
					// 3; the password is read from the field only when save is clicked.
					save.setOnClickListener(ClickHandler(user, inputdata, this, dialog, 3))
				} else if (providerId == "google.com") {
					//Get Id and Auth Token as Credential Code
					val acct = GoogleSignIn.getLastSignedInAccount(
							this)
					if (acct != null) {
						// Only the ID token is passed; the access token argument is null.
						val credential = GoogleAuthProvider.getCredential(acct.idToken,
								null)
						user.reauthenticate(credential)
								.addOnCompleteListener(UserProfileTaskListener(this, 4))
					}
				}
			}
		} else {
			val d_box = AlertDialog.Builder(this)
			d_box.setMessage(getString(R.string.signin_again_msg))
			// The two buttons share one listener class and are told apart by codes 2 and 3.
			d_box.setPositiveButton(getString(R.string.sign_in_again), UserProfileDialogClickListener(this, 2))
			d_box.setNegativeButton(getString(R.string.cancel), UserProfileDialogClickListener(this, 3))
			val dialog = d_box.create()
			dialog.show()

		}
	}

	/**
	 * Shows progress and sends a verification email to the current user; ProfileTaskListener with
	 * code 0 receives the result.
	 */
	fun refreshUserToken() {
		progressBar.setVisibility(View.VISIBLE)
		// get the current user
		val user = auth.currentUser!!

		// get the token without forcing a refresh
		user.sendEmailVerification()
				.addOnCompleteListener(ProfileTaskListener(this, user, 0))
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only RC_SIGN_IN results are handled; other request codes pass through to super only.
		when (requestCode) {
			RC_SIGN_IN -> {
				// The Task returned from this call is always completed, no need to attach
				// a listener.
				val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
				try {
					// getResult throws ApiException when sign-in failed or was cancelled, which
					// the catch below handles.
					val account = task.getResult(ApiException::class.java)
					Log.d("GoogleActivity", "firebaseAuthWithGoogle:" + account!!.id)


					val idToken = account.idToken!!

					// The progress bar stays visible until updateUi hides it.
					progressBar.setVisibility(View.VISIBLE)
					val credential = GoogleAuthProvider.getCredential(idToken
							, null)
					// Passing the activity as the first argument scopes the listener to it, so the
					// listener is removed when the activity stops.
					auth.signInWithCredential(credential).addOnCompleteListener(this, UserProfileTaskListener(this, 0))
				} catch (e: ApiException) {
					// Google Sign In failed, update UI appropriately
					Log.w("GoogleActivity", "Google sign in failed", e)
					// A null user shows the signed-out layout and blanks the stored profile
					// fields.
					updateUi(null)
				}

			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		appPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)

		// theme_selection: 0 follows the system, 1 forces light, 2 forces dark; any other value
		// writes nothing and keeps themeMode at 0.
		val themen = appPreferences.getInt("theme_selection", 0)
		val premiumn = appPreferences.getInt("premiumuser", 0)
		// Edits the same "pref" file; commit writes synchronously before the theme is applied.
		val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
		if (themen == 0) {
			// Masking uiMode keeps only the night bits; for example, a dark system setting yields
			// UI_MODE_NIGHT_YES and stores DarkTheme under "theme".
			val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
			when (currentNightMode) {
				Configuration.UI_MODE_NIGHT_NO -> {
					this.themeMode = 0
					editor.putInt("theme", R.style.AppTheme)
					editor.commit()
				}
				Configuration.UI_MODE_NIGHT_UNDEFINED -> {
					this.themeMode = 0
					editor.putInt("theme", R.style.AppTheme)
					editor.commit()
				}
				Configuration.UI_MODE_NIGHT_YES -> {
					this.themeMode = 1
					editor.putInt("theme", R.style.DarkTheme)
					editor.commit()
				}
			}
		} else if (themen == 1) {
			this.themeMode = 0
			editor.putInt("theme", R.style.AppTheme)
			editor.commit()
		} else if (themen == 2) {
			this.themeMode = 1
			editor.putInt("theme", R.style.DarkTheme)
			editor.commit()
		}

		// setTheme must come before setContentView so the inflated views use the chosen theme.
		if (this.themeMode == 1) {
			this.setTheme(R.style.DarkTheme)
		} else {
			this.setTheme(R.style.AppTheme)
		}
		setContentView(R.layout.activity_user_profile)
		val appBar: AppBarLayout = findViewById(R.id.appBar)
		toolbar = findViewById(R.id.toolbar)
		progressBar = findViewById(R.id.progressBar)
		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		toolbar.setTitle(getString(R.string.account))

		// Button listeners
		signOutButton = findViewById(R.id.sign_out_button)
		signInButton = findViewById(R.id.sign_in_button)
		emailSignInButton = findViewById(R.id.emailSignin)
		verifyEmailButton = findViewById(R.id.verifyEmailButton)

		uploadRecipeImage = findViewById(R.id.uploadrecipe)
		communityImage = findViewById(R.id.communitybtn)
		recipeImagesView = findViewById(R.id.recipeimages)
		profileBackground = findViewById(R.id.profileback)
		googleIconView = findViewById(R.id.google_icon)
		cloudImage = findViewById(R.id.cloudimg)
		titleText = findViewById(R.id.title_text)
		termsView = findViewById(R.id.termsnprivacy)
		cloudTextView = findViewById(R.id.cloudtxt)

		deleteAccountView = findViewById(R.id.deleteAccount)

		profileLayout = findViewById(R.id.profilerel)
		val signedInLayout: RelativeLayout = findViewById(R.id.signedincontent)
		verifyEmailLayout = findViewById(R.id.verifyemaillin)


		helper = RecipeDatabaseHelper(this)



		// HtmlCompat turns the anchors into link spans; the LinkMovementMethod on the next line
		// makes them clickable.
		termsView.setText(HtmlCompat.fromHtml("Read our <a href='https://www.homepage.example/terms.html'>Terms of Service</a> and <a href='https://www.homepage.example/privacy.html'>Privacy Policy</a>", HtmlCompat.FROM_HTML_MODE_LEGACY))
		termsView.setMovementMethod(LinkMovementMethod.getInstance())


		val IMG = "https://media.example/images/chefback.webp"

		// Loading with applicationContext ties these Glide requests to the application's lifecycle
		// rather than this activity's.
		val profIcon = Glide.with(applicationContext).load(IMG)
		profIcon.centerCrop().into(profileBackground)
		val IMG2 = "https://media.example/images/icrecipefood.webp"

		val profIcon2 = Glide.with(applicationContext).load(IMG2)
		profIcon2.centerCrop().into(uploadRecipeImage)
		val IMG3 = "https://media.example/images/icrecipename.webp"

		val profIcon3 = Glide.with(applicationContext).load(IMG3)
		profIcon3.centerCrop().into(recipeImagesView)

		val IMG4 = "https://media.example/images/chefcommunity.webp"

		val profIcon4 = Glide.with(applicationContext).load(IMG4)
		profIcon4.centerCrop().into(communityImage)
		// One listener class serves all three images, told apart by codes 0 to 2.
		uploadRecipeImage.setOnClickListener(UserProfileClickListener(this, 0))
		communityImage.setOnClickListener(UserProfileClickListener(this, 1))
		recipeImagesView.setOnClickListener(UserProfileClickListener(this, 2))

		// Configure Google Sign In
		val gso = GoogleSignInOptions.DEFAULT_SIGN_IN



		val serverClientId = getString(R.string.signin_request_token)

		// Requesting an ID token for the server client id makes the signed-in account carry the
		// idToken that onActivityResult turns into a Firebase credential.
		val gOptions = GoogleSignInOptions.Builder(gso).requestIdToken(serverClientId).requestEmail().build()

		// Build a GoogleSignInClient with the options specified by gso.
		googleSignInClient = GoogleSignIn.getClient(this,gOptions)


		auth = FirebaseAuth.getInstance()

		// Codes 3 to 7 continue the numbering used by the image listeners above.
		signInButton.setOnClickListener(UserProfileClickListener(this, 3))
		signOutButton.setOnClickListener(UserProfileClickListener(this, 4))
		emailSignInButton.setOnClickListener(UserProfileClickListener(this, 5))
		verifyEmailButton.setOnClickListener(UserProfileClickListener(this, 6))

		deleteAccountView.setOnClickListener(UserProfileClickListener(this, 7))





		val layout = findViewById<FrameLayout>(R.id.ad_frame)
		// The ad frame starts hidden and is shown only for non-premium users.
		layout.setVisibility(View.GONE)

		//Check if user is premium user or not
		val premiumuser = premiumn
		if (premiumuser == 0) {
			// Converts the screen width to dp, e.g. 1080 px / 2.625 density = 411 dp after toInt
			// truncation.
			val adSize: AdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt())
			val adView = AdView(this)
			adView.setAdUnitId(resources.getString(R.string.banner_ad_unit_id))
			adView.setAdSize(adSize)
			layout.addView(adView)
			layout.setVisibility(View.VISIBLE)
			val adRequest = AdRequest.Builder()
			val request = adRequest.build()
			adView.loadAd(request)
		}



		// Analytics failures are swallowed so the screen still opens.
		try {
			val firebase_Atracker = FirebaseAnalytics.getInstance(this)
			val params = Bundle()
			params.putString("screen_class", this::class.java.getSimpleName())
			firebase_Atracker
					.logEvent(getString(R.string.appname) + "_User_Profile_Activity", params)
		} catch (e: Exception) {
		}
	}

	public override fun onStart() {
		super.onStart()

		// Runs every time the activity becomes visible, so the layout matches whatever sign-in
		// state exists at that moment.
		updateUi(auth.currentUser)
		// Check if user is signed in (non-null) and update UI accordingly.
	}


	/**
	 * Signs out of Firebase first and clears uid, then signs out the Google client;
	 * UserProfileTaskListener with code 1 handles completion.
	 */
	fun signOut() {

		auth.signOut()
		uid = ""
		googleSignInClient.signOut().addOnCompleteListener(this,
				UserProfileTaskListener(this, 1))

	}


	/**
	 * Hides progress, then sets every sign-in dependent view and mirrors the user's profile into
	 * "pref", or blanks it for null.
	 */
	fun updateUi(user: FirebaseUser?) {
		progressBar.setVisibility(View.GONE)
		var deletevis = View.GONE
		if (user != null) {
			// A missing, empty or default placeholder photo URL falls back to the launcher icon.
			val photoRequest = if (user.photoUrl != null
					&& ("" + user.photoUrl) != "https://backend.example/images/default.jpg"
					&& ("" + user.photoUrl) != "") {
				Glide.with(this).load("" + user.photoUrl)
			} else {
				Glide.with(this)
						.load(R.mipmap.ic_launcher)
			}
			photoRequest.circleCrop().into(googleIconView)
			titleText.setText(user.displayName)

			if(user.isEmailVerified){
				verifyEmailLayout.setVisibility(View.GONE)
			}
			else{
				verifyEmailLayout.setVisibility(View.VISIBLE)
			}

			uid = user.uid
			val editor = appPreferences.edit()
			editor.putString("email", user.email)
			editor.putString("uid", user.uid)
			// While signed in, "photourl" is never empty: it holds the default image URL when the
			// user has no photo.
			if (user.photoUrl == null || ("" + user.photoUrl) == "") {
				editor.putString("photourl", "https://backend.example/images/default.jpg")
			} else {
				editor.putString("photourl", "" + user.photoUrl)
			}

			editor.putString("displayname", user.displayName)
			editor.commit()
			cloudImage.setImageResource(R.drawable.ic_cloud_done_black_24dp)
			cloudTextView.setText(getString(R.string.signin_cloud_saved))
			profileLayout.setVisibility(View.VISIBLE)
			signInButton.setVisibility(View.INVISIBLE)
			emailSignInButton.setVisibility(View.INVISIBLE)
			signOutButton.setVisibility(View.VISIBLE)
			deletevis = View.VISIBLE
		} else {
			// Sign-out also resets "favoriteempty" to 0, alongside blanking the four profile
			// strings.
			val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
			editor.putString("email", "")
			editor.putString("uid", "")
			editor.putString("photourl", "")
			editor.putString("displayname", "")
			editor.putInt("favoriteempty", 0)
			editor.commit()
			cloudImage.setImageResource(R.drawable.ic_cloud_upload_black_24dp)
			cloudTextView.setText(getString(R.string.signin_cloud))
			profileLayout.setVisibility(View.GONE)
			signInButton.setVisibility(View.VISIBLE)
			emailSignInButton.setVisibility(View.VISIBLE)
			signOutButton.setVisibility(View.GONE)
			verifyEmailLayout.setVisibility(View.GONE)
		}
		// The delete option is visible only when a user is signed in.
		deleteAccountView.setVisibility(deletevis)
	}


	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// Up navigation closes this screen, and the item is still passed to super.
			finish()
		}
		return super.onOptionsItemSelected(item)
	}

	companion object {
		/**
		 * Must equal the request code used when the Google sign-in intent is launched, or
		 * onActivityResult ignores the result.
		 */
		private const val RC_SIGN_IN = 9001
		@JvmField
		val DEFAULT_THEME = 0
		@JvmField
		val NO_VALUE = 0
	}


}
