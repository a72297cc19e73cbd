package fr.solbera.newdocument

/**
 * Implemented by an activity so that its fragments can obtain a NewDocumentRouter from it.
 */
interface ActivityNewDocumentRouterProvider {
    val newDocumentRouter: NewDocumentRouter
}
