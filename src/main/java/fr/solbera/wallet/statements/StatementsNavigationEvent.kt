/*
 * Navigation requests; OpenStatement carries the emission date and PDF URL.
 */
package fr.solbera.wallet.statements

import java.util.Date

sealed class StatementsNavigationEvent {
    data class OpenStatement(val emissionDate: Date, val url: String) : StatementsNavigationEvent()
}
