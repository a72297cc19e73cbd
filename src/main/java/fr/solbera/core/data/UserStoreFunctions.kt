/*
 * Looks up UserStore through StoreProvider with the application context, never the activity or
 * fragment itself. The fragment version throws when the fragment is detached, and the userStoreOf
 * overloads give Java callers the same lookups.
 */
@file:JvmName("UserStoreKt")

package fr.solbera.core.data

import android.app.Activity

import androidx.fragment.app.Fragment

import fr.solbera.core.store.StoreProvider

fun Activity.getUserStore(): UserStore = StoreProvider.of(applicationContext, UserStore::class.java, null)

fun Fragment.getUserStore(): UserStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)

@JvmName("userStoreOf")
fun getUserStore(activity: Activity): UserStore = activity.getUserStore()

@JvmName("userStoreOf")
fun getUserStore(fragment: Fragment): UserStore = fragment.getUserStore()
