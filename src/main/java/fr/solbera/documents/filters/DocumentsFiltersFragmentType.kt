/*
 * Lists three filter categories: all, billers and tags.
 */
package fr.solbera.documents.filters

enum class DocumentsFiltersFragmentType {
    ALL,
    BILLER,
    TAG
}
