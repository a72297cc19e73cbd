/*
 * Implemented by an activity to give its fragments a DocumentsRouter.
 */
package fr.solbera.documents

interface ActivityDocumentsRouterProvider {

    val documentsRouter: DocumentsRouter
}
