package com.renrenor.coreuikit.utils.ext

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.renrenor.coreuikit.utils.textinput.EmptyTextWatcher

fun Fragment.string(@StringRes id: Int): String = getString(id)
fun View.string(@StringRes id: Int): String = context.getString(id)

fun Fragment.color(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)
fun View.color(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun Fragment.drawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)
fun View.drawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

/** Dp to px. */
val Int.toPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Sets the given margins, keeping the others. */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.doOnClick(action: () -> Unit) = setOnClickListener { action() }

/** Clicks run [action] when there is one; without it the view takes no clicks. */
fun View.setListenerIfNeed(action: (() -> Unit)?) {
    if (action != null) setOnClickListener { action() } else {
        setOnClickListener(null)
        isClickable = false
    }
}

/** Shows [text]; the view is hidden when there is none. */
fun TextView.populate(text: String?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun Toolbar.navigation(@DrawableRes iconId: Int, action: () -> Unit) {
    setNavigationIcon(iconId)
    setNavigationOnClickListener { action() }
}

/** Animates the layout changes that [action] makes inside this view. */
fun View.doWithTransition(action: () -> Unit) {
    (this as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    action()
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.showSnackbar(text: String) = Snackbar.make(this, text, Snackbar.LENGTH_SHORT).show()

/** Opens a mail to [mail] with [subject] through the app chooser. */
fun openMail(fragment: Fragment, mail: String, subject: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    fragment.startActivity(Intent.createChooser(intent, null))
}

/**
 * Keeps the input an amount: digits with an optional leading minus and one decimal point (a comma
 * becomes a point) with at most two decimals; [currencyCode] is shown as the hint. Returns the
 * watcher, to be removed with the view.
 */
fun EditText.addCurrencyFormatter(currencyCode: String): TextWatcher {
    hint = currencyCode
    val watcher = object : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            val clean = formatAmountInput(text)
            if (clean != text) s.replace(0, s.length, clean)
        }
    }
    addTextChangedListener(watcher)
    return watcher
}

internal fun formatAmountInput(text: String): String {
    val sign = if (text.startsWith("-")) "-" else ""
    val body = text.replace(',', '.').filter { it.isDigit() || it == '.' }
    val point = body.indexOf('.')
    if (point < 0) return sign + body
    return sign + body.substring(0, point + 1) + body.substring(point + 1).replace(".", "").take(2)
}
