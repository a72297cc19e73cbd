/*
 * Lets a fragment fetch its host activity's NewDocumentRouter, throwing RouterException when the
 * activity does not implement ActivityNewDocumentRouterProvider.
 */
@file:JvmName("NewDocumentRouterKt")

package fr.solbera.newdocument

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

val Fragment.newDocumentRouter: NewDocumentRouter
    get() = requireActivity()
        .let {
            if (it is ActivityNewDocumentRouterProvider) {
                return@let it.newDocumentRouter
            }
            throw RouterException(ActivityNewDocumentRouterProvider::class.java)
        }

/**
 * Lets Java callers use requireNewDocumentRouter; it does the same lookup.
 */
@JvmName("requireNewDocumentRouter")
fun Fragment.getNewDocumentRouter(): NewDocumentRouter = newDocumentRouter
