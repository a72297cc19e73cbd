/*
 * Reads typed Parcelable and Serializable values from Intents and Bundles across platform
 * versions, and puts key-value pairs into Fragment arguments or Intent extras with fluent helpers.
 * On API 33 and later each reader calls the class-typed platform getter. Below that it calls the
 * deprecated untyped getter and casts or filters by the reified type. On that path a value of the
 * wrong type yields null, or is dropped from arrays and lists, instead of throwing.
 */
package fr.solbera.core.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.Serializable

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

/**
 * Elements that are not of type T are filtered out on older APIs, so the result may be shorter
 * than the stored array.
 */
inline fun <reified T : Parcelable> Intent.parcelableArray(key: String): Array<T>? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayExtra(key)?.filterIsInstance<T>()?.toTypedArray()
}

inline fun <reified T : Parcelable> Intent.parcelableArrayList(key: String): ArrayList<T>? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayListExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayListExtra<Parcelable>(key)
        ?.filterIsInstance<T>()?.toCollection(ArrayList())
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayList(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelableArrayList<Parcelable>(key)
            ?.filterIsInstance<T>()?.toCollection(ArrayList())
    }

inline fun <reified T : Parcelable> Bundle.parcelableArray(key: String): Array<T>? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArray(key, T::class.java) as? Array<T>
    else -> @Suppress("DEPRECATION") getParcelableArray(key)?.filterIsInstance<T>()?.toTypedArray()
}

/**
 * getLong alone returns 0 for a missing key, so containsKey tells an absent value (null) apart
 * from a stored 0.
 */
fun Bundle.getLongOrNull(key: String): Long? {
    return if(containsKey(key)) {
        getLong(key)
    } else {
        null
    }
}

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

inline fun <reified T : Serializable> Intent.serializableExtra(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

/**
 * Merges into any existing arguments instead of replacing them, so earlier keys survive and a
 * repeated key takes the new value. Returns the same fragment so calls can be chained.
 */
fun <T : Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T {
    val arguments = this.arguments
    if (arguments == null) {
        this.arguments = bundleOf(*pairs)
    } else {
        arguments.putAll(bundleOf(*pairs))
    }
    return this
}

/**
 * putExtras merges the pairs into any existing extras, and same-named keys take the new value.
 */
fun Intent.withExtras(vararg pairs: Pair<String, Any?>): Intent {
    this.putExtras(bundleOf(*pairs))
    return this
}
