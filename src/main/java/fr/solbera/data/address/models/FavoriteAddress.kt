/*
 * Holds a saved address with its optional id and company name, as read from JSON by Moshi.
 */
package fr.solbera.data.address.models

import com.squareup.moshi.Json
import fr.solbera.data.home.models.TravelAddress

data class FavoriteAddress(
    val id: String? = null,
    val address: TravelAddress,
    @Json(name = "address_company_name")
    val companyName: String? = null
) {
    /**
     * Null parts are dropped, so a company name of "Depot" gives "Depot : " followed by the
     * formatted address, and no company name gives the address alone.
     */
    fun getAddressFormattedWithCompanyName(): String {
        return listOfNotNull(companyName, address.addressFormatted).joinToString(separator = " : ")
    }
}
