/*
 * Store base that also keeps a fixed company id given at construction.
 */
package fr.solbera.core.store

abstract class CompanyBaseStore<Service>(val companyId: Long) : BaseStore<Service>()
