/*
 * Builds a fixed sample Offer for any code: only the code and the names derived from it vary,
 * while the icon, prices and feature list are constants.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.utils.toDefaultUpperCase

@StabilityInferred(parameters = 1)
data object OfferFactory {

	fun getOffer(
		code: String
	): Offer {
		return Offer(
			code = code,
			iconUrl = "https://assets.vendor.example/subscription-manager/offer/smart.png",
			title = "${code.first().toString().toDefaultUpperCase()}${code.substring(1)}",
			price = "14,99€ HT/mois",
			choiceButton = "Choisir ${code.first().toString().toDefaultUpperCase()}${code.substring(1)}",
			offerData = OfferData(
				name = "${code.first().toString().toDefaultUpperCase()}${code.substring(1)}",
				code = code,
				price = OfferPrice(
					OfferPriceData(
						14.99,
						"EUR"
					),
					OfferPriceData(
						14.99,
						"EUR"
					)
				)
			),
			features = listOf(
				OfferFeature(
					"Connecteurs fournisseurs",
					"true",
					null,
					false
				),
				OfferFeature(
					"Récupération bancaire",
					"Agrégation + EBICS\ncomptes illimités",
					null,
					false
				),
				OfferFeature(
					"Dépôt des achats",
					"500 pièces\n/ mois",
					null,
					false
				),
				OfferFeature(
					"Valeur probante",
					"false",
					"Archivage conforme à la réglementation pour que vos justificatifs numériques aient " +
							"la même valeur légale que le papier",
					true
				),
				OfferFeature(
					"Matching auto",
					"true",
					"Vos justificatifs sont associés automatiquement à vos transactions, et inversement",
					true
				),
				OfferFeature(
					"Notes de frais et IK",
					"true",
					null,
					false
				),
				OfferFeature(
					"Page \"A faire\"",
					"true",
					null,
					false
				),
				OfferFeature(
					"Suivi de caisse",
					"true",
					null,
					false
				),
				OfferFeature(
					"Tableaux de bord",
					"Personnalisables",
					"Visualisez vos indicateurs clés personnalisables : chiffre d’affaires, dépenses, trésorerie, etc.",
					true
				),
				OfferFeature(
					"API",
					"false",
					null,
					false
				),
				OfferFeature(
					"Factures de ventes",
					"Illimité",
					null,
					false
				)
			)
		)
	}
}
