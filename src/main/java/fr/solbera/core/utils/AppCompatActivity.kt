/*
 * Wraps fragment transactions. Each helper begins a transaction on the activity's support manager
 * or on the fragment's parent manager, and may add an unnamed back stack entry. It then adds or
 * replaces the fragment in the frameId container and commits. The commit is applied
 * asynchronously.
 */
package fr.solbera.core.utils

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * AppCompatActivity is a FragmentActivity, so a call that passes a tag resolves to the tagged
 * FragmentActivity overload instead of this one.
 */
fun AppCompatActivity.addFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean = false,
) {
    supportFragmentManager.beginTransaction()
        .apply {
            if (addToBackStack) addToBackStack(null)
            add(frameId, fragment)
        }
        .commit()
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean = false,
    tag: String? = null,
) {
    supportFragmentManager.beginTransaction()
        .apply {
            if (addToBackStack) addToBackStack(null)
            replace(frameId, fragment, tag)
        }
        .commit()
}

fun FragmentActivity.addFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean = false,
    tag: String? = null,
) {
    supportFragmentManager.beginTransaction()
        .apply {
            if (addToBackStack) addToBackStack(null)
            add(frameId, fragment, tag)
        }
        .commit()
}

fun Fragment.replaceFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean = false,
    tag: String? = null,
) {
    // The parent manager is used, so frameId must be a container hosted by this fragment's parent,
    // not by this fragment.
    parentFragmentManager.beginTransaction()
        .apply {
            if (addToBackStack) addToBackStack(null)
            replace(frameId, fragment, tag)
        }
        .commit()
}

fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    addToBackStack: Boolean = false,
    tag: String? = null,
) {
    supportFragmentManager.beginTransaction()
        .apply {
            if (addToBackStack) addToBackStack(null)
            replace(frameId, fragment, tag)
        }
        .commit()
}
