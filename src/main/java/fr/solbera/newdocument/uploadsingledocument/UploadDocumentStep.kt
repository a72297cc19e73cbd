/*
 * Stages shown while a single document uploads and is analysed.
 */
package fr.solbera.newdocument.uploadsingledocument

enum class UploadDocumentStep {
  UPLOAD_PENDING,
  UPLOAD_FAILED,
  ANALYSIS_PENDING,
  ANALYSIS_TAKING_TOO_LONG
}
