/*
 * Gives any fragment its activity's SecurityRouter, and throws RouterException when the hosting
 * activity does not implement ActivitySecurityRouterProvider.
 */
@file:JvmName("SecurityRouterKt")

package fr.solbera.security

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

inline val Fragment.securityRouter: SecurityRouter
    get() = requireActivity().let { activity ->
        activity as? ActivitySecurityRouterProvider ?: throw RouterException(ActivitySecurityRouterProvider::class.java)
    }.securityRouter
