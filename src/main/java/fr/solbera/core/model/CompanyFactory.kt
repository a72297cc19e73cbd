package fr.solbera.core.model

data object CompanyFactory {

    fun getCompany(id: Long? = null) = Company(
        id = id,
        name = "[Raison sociale de l’entreprise $id]",
        staff = "[Numéro de Siret / Siren]",
        type = "Entreprise individuelle",
        postcode = "[Code postal]",
        city = "[Ville]",
        isHomeBasedBusiness = id?.toInt() != 3,
    )
}
