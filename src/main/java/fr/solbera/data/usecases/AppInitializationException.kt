/*
 * Exception type used when the launch-time user or company-switch request fails.
 */
package fr.solbera.data.usecases

import fr.solbera.core.exceptions.SolberaException

class AppInitializationException(message: String, cause: Throwable) : SolberaException(message, cause)
