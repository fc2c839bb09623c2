package com.dalnetra.cake_recipes

import ads.AdRequest
import ads.AdSize
import ads.AdView

import app.recipebook.ui.ClickHandler
import app.recipebook.ui.ProfileImageUploadCoroutine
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

import dispatch.CoroutineDispatchers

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

import signin.GoogleSignInClient
import signin.SignInResult

import storage.SignInStorage

import coroutines.Builders

import checks.AuthEmailUtils

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import dialogs.SignUpClickListener

import continuations.UserTaskContinuation

import utils.AppUtils

import requests.AdRequestBuilder

import scheduling.IoDispatcher

import identity.AuthUser
import identity.Credentials
import identity.DeleteUserCallback

import session.UserProfile

class UserProfileActivity : AppCompatActivity() {
	internal lateinit var verifyEmailLayout: LinearLayout
	internal lateinit var profileLayout: RelativeLayout
	internal lateinit var appPreferences: SharedPreferences

	var primaryDialog: Dialog? = null
	var secondaryDialog: Dialog? = null
	lateinit var helper: RecipeDatabaseHelper
	lateinit var toolbar: Toolbar
	lateinit var progressBar: LinearProgressIndicator
	var themeMode: Int = 0
	var actionMode: Int = 0
	lateinit var auth: FirebaseAuth
	lateinit var googleSignInClient: GoogleSignInClient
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

	fun deleteAccount() {
		if (actionMode == 1) {
			// remove the user's stored data on the server
			val emailadd = appPreferences.getString("email", "")
			val deleteUrl = "https://backend.example/" + getString(R.string.hbrecipes2) + "/commoncodes/deletealluserdata.php?email=" + URLEncoder.encode(emailadd.toString(), "UTF-8")
			var endpoint: URL? = null
			try {
				endpoint = URL(deleteUrl)
			} catch (ignored: MalformedURLException) {
			}
			val deleteTask = Builders.async(AppUtils.lifecycleScope(this),
					IoDispatcher.dispatcher, UrlTextLoaderAlt2(endpoint, null), 2)
			Builders.launch(AppUtils.lifecycleScope(this),
					CoroutineDispatchers.main, ProfileImageUploadCoroutine(
					deleteTask, this, null), 2)
		}
		else{
			deleteFirebaseAccount();
		}
	}

	fun deleteFirebaseAccount() {
		val user = auth.f!!
		val authResult = FirebaseAuth.getInstance(user.firebaseApp())
		val deleteCallback = DeleteUserCallback(authResult, user)
		authResult.e.zza(user, deleteCallback).addOnCompleteListener(UserProfileTaskListener(this, 5))
	}

	fun reauthenticateUser() {
		/**
		 * start the alert dialog to get the password
		 */
		val user = FirebaseAuth.getInstance().f
		val epochTime = System.currentTimeMillis()
		var lastSignInTimestamp: Long? = null

		if (user != null) {
			if (user as UserProfile?
			 != null) {
				lastSignInTimestamp = (user as UserProfile?
				)!!.metadata?.lastSignInTimestamp
			}
		}
		if (lastSignInTimestamp != null && (epochTime - lastSignInTimestamp as Long) <= 10 * 60 * 1000) {
			for (profile in (user as UserProfile).providerData) {
				val providerId = profile.providerId
				if (providerId == "password") {
					//Get Password Code
					val factory = layoutInflater
					val inputView: View = factory.inflate(R.layout.dialogbox_password, null)

					val inputdata = inputView.findViewById<View>(R.id.editname) as EditText
					val save = inputView.findViewById<View>(R.id.save) as TextView
					val cancel = inputView.findViewById<View>(R.id.cancel) as TextView
					val alertbox = SignUpClickListener(this)
					alertbox.prepare()
					alertbox.setView(inputView)
					val dialog = alertbox.create()
					dialog.show()
					cancel.setOnClickListener(DispatchClickListener(15, dialog, this))
					save.setOnClickListener(ClickHandler(user, inputdata, this, dialog, 3))
				} else if (providerId == "google.com") {
					//Get Id and Auth Token as Credential Code
					val storage = SignInStorage.getInstance(
							this)
					val acct = synchronized(storage) { storage.account }
					if (acct != null) {
						val credential = Credentials(acct.c,
								null)
						user.reauthenticate(credential)
								.addOnCompleteListener(UserProfileTaskListener(this, 4))
					}
				}
			}
		} else {
			val d_box = SignUpClickListener(this)
			d_box.setMessage(getString(R.string.signin_again_msg))
			d_box.setPositiveButton(getString(R.string.sign_in_again), UserProfileDialogClickListener(this, 2))
			d_box.setNegativeButton(getString(R.string.cancel), UserProfileDialogClickListener(this, 3))
			val dialog = d_box.create()
			dialog.show()

		}
	}

	fun refreshUserToken() {
		progressBar.setVisibility(View.VISIBLE)
		// get the current user
		val user = auth.f!!

		// get the token without forcing a refresh
		FirebaseAuth.getInstance(user.firebaseApp()).e(user, false).continueWithTask(UserTaskContinuation(user, 16))
				.addOnCompleteListener(ProfileTaskListener(this, user, 0))
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			RC_SIGN_IN -> {
				// The Task returned from this call is always completed, no need to attach
				// a listener.
				val result: SignInResult
				if (data == null) {
					result = SignInResult(null, Status.n)
				} else {
					val status = data.getParcelableExtra<Status>("googleSignInStatus")
					val googleSignInAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
					if (googleSignInAccount == null) {
						var result2 = status
						if (status == null) {
							result2 = Status.n
						}
						result = SignInResult(null, result2)
					} else {
						result = SignInResult(googleSignInAccount, Status.f)
					}
				}
				val status = result.status
				val googleSignInAccount = result.account
				val task: Task<GoogleSignInAccount>
				if (status.h() && googleSignInAccount != null) {
					task = Tasks.forResult<GoogleSignInAccount>(googleSignInAccount)
				} else {
					task = Tasks.forException<GoogleSignInAccount>(com.bumptech.glide.e_2.y(status))
				}
				try {
					val account = task.getResult(ApiException::class.java)
					Log.d("GoogleActivity", "firebaseAuthWithGoogle:" + account!!.b)


					val idToken = account.c!!

					progressBar.setVisibility(View.VISIBLE)
					val credential = Credentials(idToken
							, null)
					auth.c(credential).addOnCompleteListener(this, UserProfileTaskListener(this, 0))
				} catch (e: ApiException) {
					// Google Sign In failed, update UI appropriately
					Log.w("GoogleActivity", "Google sign in failed", e)
					updateUi(null)
				}

			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		appPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)

		val themen = appPreferences.getInt("theme_selection", 0)
		val premiumn = appPreferences.getInt("premiumuser", 0)
		val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
		if (themen == 0) {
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
		supportActionBar?.m(true)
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



		termsView.setText(AppUtils.fromHtml("Read our <a href='https://www.homepage.example/terms.html'>Terms of Service</a> and <a href='https://www.homepage.example/privacy.html'>Privacy Policy</a>"))
		termsView.setMovementMethod(LinkMovementMethod.getInstance())


		val IMG = "https://media.example/images/chefback.webp"

		val profIcon = Glide.with(applicationContext).load(IMG)
		profIcon.b().into(profileBackground)
		val IMG2 = "https://media.example/images/icrecipefood.webp"

		val profIcon2 = Glide.with(applicationContext).load(IMG2)
		profIcon2.b().into(uploadRecipeImage)
		val IMG3 = "https://media.example/images/icrecipename.webp"

		val profIcon3 = Glide.with(applicationContext).load(IMG3)
		profIcon3.b().into(recipeImagesView)

		val IMG4 = "https://media.example/images/chefcommunity.webp"

		val profIcon4 = Glide.with(applicationContext).load(IMG4)
		profIcon4.b().into(communityImage)
		uploadRecipeImage.setOnClickListener(UserProfileClickListener(this, 0))
		communityImage.setOnClickListener(UserProfileClickListener(this, 1))
		recipeImagesView.setOnClickListener(UserProfileClickListener(this, 2))

		// Configure Google Sign In
		val gso = GoogleSignInOptions.q

		val nScopes = HashSet<Any>()
		val nExtensions = HashMap<Any, Any>()


		AuthEmailUtils.requireNonNull(gso)
		val scopeSet = HashSet(gso.b)
		val authCodeRequested = gso.e
		val forceRefresh = gso.f
		val account = gso.c
		val nString = gso.n
		val nMap = GoogleSignInOptions.i(gso.o)
		val sessionId = gso.p
		val serverClientId = getString(R.string.signin_request_token)
		AuthEmailUtils.requireNotEmpty(serverClientId)
		val existingClientId = gso.m
		AuthEmailUtils.requireArgument("two different server client ids provided", existingClientId == null || existingClientId == serverClientId)
		// We add silently here in case the DEFAULT_SIGN_IN is given again, we do not need nor want
		// duplicates.
		scopeSet.add(GoogleSignInOptions.r)
		if (scopeSet.contains(GoogleSignInOptions.u)) {
			val gamesScope = GoogleSignInOptions.t
			if (scopeSet.contains(gamesScope)) {
				scopeSet.remove(gamesScope)
			}
		}
		if (account == null || !scopeSet.isEmpty()) {
			scopeSet.add(GoogleSignInOptions.s)
		}

		val gOptions = GoogleSignInOptions(3, ArrayList(scopeSet), account, true, authCodeRequested, forceRefresh, serverClientId, nString, nMap, sessionId)

		// Build a GoogleSignInClient with the options specified by gso.
		googleSignInClient = GoogleSignInClient(this,gOptions)


		auth = FirebaseAuth.getInstance()

		signInButton.setOnClickListener(UserProfileClickListener(this, 3))
		signOutButton.setOnClickListener(UserProfileClickListener(this, 4))
		emailSignInButton.setOnClickListener(UserProfileClickListener(this, 5))
		verifyEmailButton.setOnClickListener(UserProfileClickListener(this, 6))

		deleteAccountView.setOnClickListener(UserProfileClickListener(this, 7))





		val layout = findViewById<FrameLayout>(R.id.ad_frame)
		layout.setVisibility(View.GONE)

		//Check if user is premium user or not
		val premiumuser = premiumn
		if (premiumuser == 0) {
			val adSize: AdSize = AdSize.inlineAdaptiveBannerSize(this)
			val adView = AdView(this)
			adView.setAdUnitId(resources.getString(R.string.banner_ad_unit_id))
			adView.setAdSize(adSize)
			layout.addView(adView)
			layout.setVisibility(View.VISIBLE)
			val adRequest = AdRequestBuilder(6)
			val request = AdRequest(adRequest)
			adView.loadAd(request)
		}



		try {
			val firebase_Atracker = FirebaseAnalytics.getInstance(this)
			val params = Bundle()
			params.putString("screen_class", this::class.java.getSimpleName())
			firebase_Atracker
					.a(params, getString(R.string.appname) + "_User_Profile_Activity")
		} catch (e: Exception) {
		}
	}

	public override fun onStart() {
		super.onStart()

		updateUi(auth.f)
		// Check if user is signed in (non-null) and update UI accordingly.
	}


	fun signOut() {

		auth.k()
		val authResult5 = auth.r
		if (authResult5 != null) {
			val authResult = authResult5.refresher
			authResult.handler.removeCallbacks(authResult.refreshRunnable)
		}
		uid = ""
		googleSignInClient.signOut().addOnCompleteListener(this,
				UserProfileTaskListener(this, 1))

	}


	fun updateUi(user: AuthUser?) {
		progressBar.setVisibility(View.GONE)
		var deletevis = View.GONE
		if (user != null) {
			val downloadfacebookuserphoto = if (user.photoUrl() != null
					&& ("" + user.photoUrl()) != "https://backend.example/images/default.jpg"
					&& ("" + user.photoUrl()) != "") {
				Glide.c(this).g(this).load("" + user.photoUrl())
			} else {
				Glide.c(this).g(this)
						.load(R.mipmap.ic_launcher)
			}
			downloadfacebookuserphoto.d().into(googleIconView)
			titleText.setText((user as UserProfile).info.displayName)

			if(user.info.isEmailVerified){
				verifyEmailLayout.setVisibility(View.GONE)
			}
			else{
				verifyEmailLayout.setVisibility(View.VISIBLE)
			}

			uid = user.info.uid
			val editor = appPreferences.edit()
			editor.putString("email", user.info.email)
			editor.putString("uid", user.info.uid)
			if (user.photoUrl() == null || ("" + user.photoUrl()) == "") {
				editor.putString("photourl", "https://backend.example/images/default.jpg")
			} else {
				editor.putString("photourl", "" + user.photoUrl())
			}

			editor.putString("displayname", user.info.displayName)
			editor.commit()
			cloudImage.setImageResource(R.drawable.ic_cloud_done_black_24dp)
			cloudTextView.setText(getString(R.string.signin_cloud_saved))
			profileLayout.setVisibility(View.VISIBLE)
			signInButton.setVisibility(View.INVISIBLE)
			emailSignInButton.setVisibility(View.INVISIBLE)
			signOutButton.setVisibility(View.VISIBLE)
			deletevis = View.VISIBLE
		} else {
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
		deleteAccountView.setVisibility(deletevis)
	}


	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}

	companion object {
		private const val RC_SIGN_IN = 9001
		@JvmField
		val DEFAULT_THEME = 0
	}


}
