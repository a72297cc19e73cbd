/*
 * Top-level shortcuts to application-wide state held by BaseApplication. They only work after
 * BaseApplication.onCreate has assigned its static fields.
 */
package fr.solbera.core

import fr.solbera.core.model.Environment
import fr.solbera.core.preference.AppSharedPreferences

lateinit var auth0Data: Auth0Data

/**
 * The lazy delegate caches the first value it reads, so it must first be read after onCreate.
 */
val appSharedPreferences: AppSharedPreferences by lazy { BaseApplication.appSharedPreferences }

@JvmName("appSharedPreferencesOf")
fun getAppSharedPreferences(): AppSharedPreferences = appSharedPreferences

var baseEnvironment: Environment
    get() = BaseApplication.instance.baseEnvironment
    set(value) {
        BaseApplication.instance.baseEnvironment = value
    }
