/*
 * Holds a possibly absent company as one non-null value.
 */
package fr.solbera.core.data

import fr.solbera.core.model.Company

class CompanyWrapper(val company: Company? = null)
