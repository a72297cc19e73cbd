/*
 * Selects the reassurance content: biller partners, or bank partners with two extra items.
 */
package fr.solbera.aggregation.reassurance

enum class ConnectionReassuranceType {
  BILLER,
  BANK
}
