/*
 * Finds the documents router through the fragment's host activity and throws RouterException when
 * that activity does not provide one.
 */
package fr.solbera.documents

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

fun Fragment.getDocumentsRouter(): DocumentsRouter {
    val activity = requireActivity()
    return if (activity is ActivityDocumentsRouterProvider) {
        activity.documentsRouter
    } else {
        throw RouterException(ActivityDocumentsRouterProvider::class.java)
    }
}
