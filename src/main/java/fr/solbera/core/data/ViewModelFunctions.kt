/*
 * Wraps ViewModelProvider so activities and fragments can fetch view models by reified type,
 * optionally with a string key and a creator lambda. The creator variants pass a factory from
 * createViewModelFactory. The provider only calls that factory when no instance is stored yet
 * under that key in the owner's store, so the lambda is not rerun for an existing instance. Keys
 * let one owner hold several instances of the same class.
 */
@file:JvmName("ViewModelsKt")

package fr.solbera.core.data

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The factory ignores modelClass and returns a fresh creator() result on each call, so the lambda
 * must build the same VM type the caller requests.
 */
fun <VM : ViewModel> createViewModelFactory(creator: () -> VM) =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = creator() as T
    }

/**
 * Shorthand for `ViewModelProvider(this).get()`
 */
inline fun <reified VM : ViewModel> FragmentActivity.getViewModel() = ViewModelProvider(this).get(VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this, createViewModelFactory(creator)).get()`
 */
inline fun <reified VM : ViewModel> FragmentActivity.getViewModel(noinline creator: () -> VM) = ViewModelProvider(this, createViewModelFactory(creator)).get(VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this).get(key)`
 */
inline fun <reified VM : ViewModel> FragmentActivity.getViewModel(key: String) = ViewModelProvider(this).get(key, VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this, createViewModelFactory(creator)).get(key)`
 */
inline fun <reified VM : ViewModel> FragmentActivity.getViewModel(key: String, noinline creator: () -> VM) = ViewModelProvider(this, createViewModelFactory(creator)).get(key, VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this).get()`
 */
inline fun <reified VM : ViewModel> Fragment.getViewModel() = ViewModelProvider(this).get(VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this, createViewModelFactory(creator)).get()`
 */
inline fun <reified VM : ViewModel> Fragment.getViewModel(noinline creator: () -> VM) = ViewModelProvider(this, createViewModelFactory(creator)).get(VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this).get(key)`
 */
inline fun <reified VM : ViewModel> Fragment.getViewModel(key: String) = ViewModelProvider(this).get(key, VM::class.java)

/**
 * Shorthand for `ViewModelProvider(this, createViewModelFactory(creator)).get(key)`
 */
inline fun <reified VM : ViewModel> Fragment.getViewModel(key: String, noinline creator: () -> VM) = ViewModelProvider(this, createViewModelFactory(creator)).get(key, VM::class.java)
