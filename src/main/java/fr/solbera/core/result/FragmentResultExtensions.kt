/*
 * Lets a dialog fragment return a typed value to a suspended caller. showForResult adds a
 * ProxyFragment holding the continuation and makes it the dialog's target. deliverResult finds
 * that proxy, removes it and resumes the caller.
 */
@file:JvmName("FragmentResultKt")

package fr.solbera.core.result

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun <TEmitter, T> TEmitter.deliverResult(result: T)
        where TEmitter : Fragment,
              TEmitter : ResultEmitter<T> {
    // The cast fails unless the target fragment was set by showForResult.
    @Suppress("UNCHECKED_CAST")
    val proxy = targetFragment as ProxyFragment<T>
    proxy.fragmentManager?.beginTransaction()?.remove(proxy)?.commitAllowingStateLoss()
    proxy.continuation.resume(result)
}

fun <TEmitter, T> TEmitter.dismiss(result: T)
        where TEmitter : DialogFragment,
              TEmitter : ResultEmitter<T> {
    deliverResult(result)
    dismiss()
}

suspend fun <TEmitter, T> TEmitter.showForResult(manager: FragmentManager, tag: String): T
        where TEmitter : DialogFragment,
              TEmitter : ResultEmitter<T> = suspendCoroutine {
    val proxy = ProxyFragment.create<T>(it)
    setTargetFragment(proxy, 0)
    val transaction = manager.beginTransaction()
    // The proxy is added in the same transaction as the dialog; for example, tag "pick" gives
    // "pick_proxy".
    transaction.add(proxy, "${tag}_proxy")
    show(transaction, tag)
}
