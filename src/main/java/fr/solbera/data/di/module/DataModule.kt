/*
 * Plain factory functions: the account repository comes from its shared getInstance accessor.
 */
package fr.solbera.data.di.module

import android.content.Context

import fr.solbera.core.login.AccountRepository
import fr.solbera.data.home.preferences.HomeSharedPreferences

object DataModule {

    fun provideAccountRepository(context: Context): AccountRepository {
        return AccountRepository.getInstance(context)
    }

    /**
     * A new preferences wrapper is built on each call.
     */
    fun provideHomeSharedPreferences(context: Context): HomeSharedPreferences {
        return HomeSharedPreferences(context)
    }
}
