/*
 * Runs the onboarding slide deck and decides where the user goes when it ends. onCreate first
 * resolves a light or dark theme from the saved choice or the system night mode and stores it. For
 * users not marked premium, it then reads the ad consent requirement and asks the consent SDK to
 * refresh it. Finally it builds five slides coloured for the resolved theme. The done and skip
 * handlers share one rule: if consent was found to be required the user is sent to
 * ConsentActivity, otherwise welcome_done is saved and HomeActivity opens. themeMode and
 * consentRequired carry state from onCreate to those handlers.
 */
package com.dalnetra.cake_recipes

import callbacks.ActivityCallback

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import com.google.android.ump.ConsentRequestParameters
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.ConsentInformation

import handlers.FailureHandler

class IntroductionActivity : AppIntro() {

    /**
     * Set to 1 in onCreate only when the user is not premium and the privacy options status is
     * REQUIRED, else 0; any value other than NONE sends done and skip to ConsentActivity.
     */
    var consentRequired: Int = NONE
    lateinit var consentInformation: ConsentInformation

    /**
     * 0 (NONE) selects light slide colours and 1 dark; decided once in onCreate and read only
     * while the slides are built.
     */
    var themeMode: Int = NONE
    /**
     * Overwritten in onCreate from the premiumuser preference, whose default there is 0, so a
     * missing preference counts as not premium and the consent check runs.
     */
    var premiumUser = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPref = getSharedPreferences("pref", 0)
        val lang = sharedPref.getString("lang", "")
        // 0 follows the system night mode, 1 forces light and 2 forces dark; any other value
        // writes no theme and leaves themeMode at NONE.
        val theme_selection = sharedPref.getInt("theme_selection", 0)
        premiumUser = sharedPref.getInt("premiumuser", 0)

        // commit writes synchronously, so the chosen theme style is already stored when later code
        // reads the preferences.
        val editor = getSharedPreferences("pref", 0).edit()
        if (theme_selection == 0) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    editor.putInt("theme", R.style.AppTheme)
                    editor.commit()
                    themeMode = NONE
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    editor.putInt("theme", R.style.DarkTheme)
                    editor.commit()
                    themeMode = 1
                }

                // An undefined night mode is treated the same as NIGHT_NO.
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    editor.putInt("theme", R.style.AppTheme)
                    editor.commit()
                    themeMode = NONE
                }
            }
        } else if (theme_selection == 1) {
            editor.putInt("theme", R.style.AppTheme)
            editor.commit()
            themeMode = NONE
        } else if (theme_selection == 2) {
            editor.putInt("theme", R.style.DarkTheme)
            editor.commit()
            themeMode = 1
        }

        // Premium users skip the consent step entirely, so consentRequired stays NONE for them.
        if (premiumUser == 0) {
            this.consentInformation = UserMessagingPlatform.getConsentInformation(this)
            // The status is read from what the consent information holds at this moment, before
            // the update request below is made.
            if (consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                consentRequired = 1
            else
                consentRequired = 0

            val paramsBuilder = ConsentRequestParameters.Builder()
            // The update request does not tag the user as under the age of consent.
            paramsBuilder.setTagForUnderAgeOfConsent(false)
            val params = paramsBuilder.build()

            // ActivityCallback with tag 22 is registered as the success listener and
            // FailureHandler with tag 11 as the failure listener for the refresh.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ActivityCallback(this, 22),
                FailureHandler(11)
            )
        }

        // Both branches add the same five slides in the same order with the same titles, texts,
        // images and fonts. Only the slide background, title and description colours and the bar,
        // separator, skip, done, indicator and arrow colours differ by theme.
        try {
            val nextArrowColor: Int
            if (themeMode == 1) {
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard0),
                        getString(R.string.onboard0des),
                        R.drawable.welcome,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard1),
                        getString(R.string.onboard1des),
                        R.drawable.search,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard2),
                        getString(R.string.onboard2des),
                        R.drawable.cart,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard3),
                        getString(R.string.onboard3des),
                        R.drawable.heart,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard4),
                        getString(R.string.onboard4des),
                        R.drawable.store,
                        Color.parseColor("#1C1C1E"),
                        Color.parseColor("#EDEDED"),
                        Color.parseColor("#c7c7c7"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )

                setBarColor(Color.parseColor("#1C1C1E"))
                setSeparatorColor(Color.parseColor("#EDEDED"))

                setColorSkipButton(Color.parseColor("#EDEDED"))
                setColorDoneText(Color.parseColor("#EDEDED"))
                // The first colour marks the dot of the current page, the second the other dots.
                setIndicatorColor(
                    Color.parseColor("#EDEDED"),
                    Color.parseColor("#909090")
                )
                nextArrowColor = Color.parseColor("#EDEDED")
            } else {
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard0),
                        getString(R.string.onboard0des),
                        R.drawable.welcome,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard1),
                        getString(R.string.onboard1des),
                        R.drawable.search,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard2),
                        getString(R.string.onboard2des),
                        R.drawable.cart,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard3),
                        getString(R.string.onboard3des),
                        R.drawable.heart,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )
                addSlide(
                    AppIntroFragment.newInstance(
                        getString(R.string.onboard4),
                        getString(R.string.onboard4des),
                        R.drawable.store,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        R.font.roboto_medium,
                        R.font.roboto
                    )
                )

                setBarColor(Color.parseColor("#ffffff"))

                // The light branch takes its accent colours from app colour resources rather than
                // fixed hex values.
                setSeparatorColor(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))

                setColorSkipButton(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))
                setColorDoneText(ContextCompat.getColor(this, R.color.material_drawer_primary_dark))
                setIndicatorColor(
                    ContextCompat.getColor(this, R.color.material_drawer_primary_dark),
                    ContextCompat.getColor(this, R.color.material_drawer_primary)
                )
                nextArrowColor = ContextCompat.getColor(this, R.color.material_drawer_primary_dark)
            }
            // nextArrowColor is assigned in both branches, so it is always set before this call.
            setNextArrowColor(nextArrowColor)

            setSkipText(getString(R.string.skip))
            setDoneText(getString(R.string.done))
        } catch (ignored: Exception) {
            // If building or styling the slides throws, welcome_done is still recorded as 1; any
            // slides added before the error remain in the deck.
            editor.putInt("welcome_done", 1)
            editor.commit()
        }
    }

    /**
     * When consent is required the user goes to ConsentActivity without welcome_done being
     * written. Otherwise welcome_done is saved as 1 before HomeActivity starts. finish removes
     * this screen so back does not return to it.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        val intent: Intent
        if (consentRequired != NONE) {
            intent = Intent(this, ConsentActivity::class.java)
        } else {
            val editor = getSharedPreferences("pref", 0).edit()
            editor.putInt("welcome_done", 1)
            editor.commit()
            intent = Intent(this, HomeActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Mirrors onDonePressed, so a skipped introduction ends the same way as a completed one.
     */
    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        val intent: Intent
        if (consentRequired != NONE) {
            intent = Intent(this, ConsentActivity::class.java)
        } else {
            val editor = getSharedPreferences("pref", 0).edit()
            editor.putInt("welcome_done", 1)
            editor.commit()
            intent = Intent(this, HomeActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        // value of a flag that is not set
        private const val NONE = 0
    }
}
