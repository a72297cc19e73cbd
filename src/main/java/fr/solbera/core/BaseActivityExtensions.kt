/*
 * Gives a fragment its host as a BaseActivity, with check throwing IllegalStateException when the
 * host is any other activity type.
 */
package fr.solbera.core

import androidx.fragment.app.Fragment

fun Fragment.requireBaseActivity(): BaseActivity {
    check(requireActivity() is BaseActivity) {
        "Method 'requireBaseActivity' called on a fragment not binded to a 'BaseActivity'"
    }
    return requireActivity() as BaseActivity
}
