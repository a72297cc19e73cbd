/*
 * Kotlin and Java accessors that get AccountRepository.getInstance from a view model, activity,
 * fragment or BaseApplication; the file compiles to the Java class AccountRepositoryKt.
 */
@file:JvmName("AccountRepositoryKt")

package fr.solbera.core.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

import android.app.Activity

import fr.solbera.core.BaseApplication

val AndroidViewModel.accountRepository: AccountRepository
    get() = AccountRepository.getInstance(getApplication())

val Activity.accountRepository: AccountRepository
    get() = AccountRepository.getInstance(this)

/**
 * requireContext() throws when the fragment is not attached.
 */
val Fragment.accountRepository: AccountRepository
    get() = AccountRepository.getInstance(requireContext())

val BaseApplication.accountRepository: AccountRepository
    get() = AccountRepository.getInstance(this)

/**
 * The property getters already compile to getAccountRepository(receiver), so these functions need
 * another JVM name to avoid a clash.
 */
@JvmName("accountRepositoryOf")
fun AndroidViewModel.getAccountRepository() = accountRepository

@JvmName("accountRepositoryOf")
fun Activity.getAccountRepository() = accountRepository

@JvmName("accountRepositoryOf")
fun Fragment.getAccountRepository() = accountRepository

@JvmName("accountRepositoryOf")
fun BaseApplication.getAccountRepository() = accountRepository

@JvmName("accountRepositoryFor")
fun getAccountRepository(fragment: Fragment) = fragment.accountRepository

@JvmName("accountRepositoryFor")
fun getAccountRepository(application: BaseApplication) = application.accountRepository
