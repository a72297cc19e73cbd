/*
 * Builds a Company filled with bracketed French placeholder text, interpolating the given id, even
 * a null one, into the name.
 */
package fr.solbera.core.model

data object CompanyFactory {

    fun getCompany(id: Long? = null) = Company(
        id = id,
        name = "[Raison sociale de l’entreprise $id]",
        siret = "[Numéro de Siret / Siren]",
        legalForm = "Entreprise individuelle",
        postalCode = "[Code postal]",
        city = "[Ville]",
    )
}
