package app.recipebook.ui

import android.text.Spanned
import androidx.core.text.HtmlCompat

// Detail page titles are shown the same way as the titles in the lists.
fun formatPageTitle(title: String): String = TextFormatter.formatText(title)

// Upper-cases the first letter of every word, e.g. "chocolate cake" becomes "Chocolate Cake".
fun String.capitalizeAll(): String = split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

// Renders the HTML markup of the string as styled text.
fun String.html(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
