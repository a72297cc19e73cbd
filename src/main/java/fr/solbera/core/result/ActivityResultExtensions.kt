/*
 * Suspends a coroutine until a launched activity returns, by adding an ActivityResultProxyFragment
 * that holds the continuation. The proxy launches the intent and resumes the caller with its
 * result. The tag names the added proxy fragment.
 */
@file:JvmName("ActivityResultKt")

package fr.solbera.core.result

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.suspendCoroutine

suspend fun FragmentActivity.startActivityForResult(intent: Intent, options: Bundle? = null, tag: String = "activity_result_proxy"): ActivityResult = suspendCoroutine {
    supportFragmentManager
            .beginTransaction()
            .add(ActivityResultProxyFragment.create(intent, options, it), tag)
            .commit()
}

/**
 * Uses the parent fragment manager, so the proxy is added beside this fragment, not inside it.
 */
suspend fun Fragment.startActivityForResult(intent: Intent, options: Bundle? = null, tag: String = "activity_result_proxy"): ActivityResult = suspendCoroutine {
    parentFragmentManager
            .beginTransaction()
            .add(ActivityResultProxyFragment.create(intent, options, it), tag)
            .commit()
}
