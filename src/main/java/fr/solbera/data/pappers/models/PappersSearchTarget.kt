/*
 * Search targets, each holding the parameter value sent to the service.
 */
package fr.solbera.data.pappers.models

enum class PappersSearchTarget(
  val value: String,
) {
  NAME("nom_entreprise"),
  SIREN("siren"),
  SIRET("siret"),
}
