/*
 * Searches companies through the Pappers API and turns the results into core Company models. The
 * query is first classified into a search target and sent through the Retrofit-created service.
 * Every returned company that is not closed is then mapped, using the legal-form labels and
 * country list the caller supplies.
 */
package fr.solbera.data.pappers

import fr.solbera.core.model.Company
import fr.solbera.core.store.BaseStore
import fr.solbera.core.store.Pappers
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.data.customers.models.Country
import fr.solbera.data.pappers.models.PappersSearchTarget
import fr.solbera.data.pappers.network.PappersService
import io.reactivex.Single
import retrofit2.Retrofit
import java.util.Date

class PappersStore(
  @Pappers retrofit: Retrofit,
) : BaseStore<PappersService>() {
  override val service: PappersService = retrofit.create(PappersService::class.java)

  /**
   * Parses a yyyy-MM-dd date; a null input or any parse failure yields null, so one malformed date
   * does not fail the whole search.
   */
  private fun parseActivityStartDate(date: String?): Date? {
    return try {
      date?.let {
        "yyyy-MM-dd".defaultSimpleDateFormat().parse(it)
      }
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Length is measured on the raw query: "552100554" (9 characters) goes to SIREN,
   * "55210055400013" (14) goes to SIRET, and "1234" or any non-numeric text goes to NAME
   * unchanged.
   */
  fun searchCompanies(query: String, legalFormCategories: Map<String, String>, countries: List<Country>): Single<List<Company>> {
    // Numeric queries are searched as SIREN or SIRET depending on their length, with whitespace removed
    val (target, searchQuery) = if (query.filter { !it.isWhitespace() }.toLongOrNull() == null || query.length !in 5..9) {
      if (query.filter { !it.isWhitespace() }.toLongOrNull() != null && query.length >= 10) {
        query.filter { !it.isWhitespace() }.let {
          PappersSearchTarget.SIRET to it
        }
      } else {
        PappersSearchTarget.NAME to query
      }
    } else {
      query.filter { !it.isWhitespace() }.let {
        PappersSearchTarget.SIREN to it
      }
    }
    // The three result lists are concatenated, so a company listed under more than one may appear
    // more than once; legal form and country code stay null when no lookup matches.
    return service.searchCompanies(
      targets = target.value,
      query = searchQuery
    ).map {
      (it.nameResults + it.sirenResults + it.siretResults)
        .filter { !it.isClosed() }
        .map { c ->
          Company(
            activityStartDate = parseActivityStartDate(c.createdAt),
            name = c.name,
            legalForm = legalFormCategories[c.legalForm],
            siren = c.siren,
            vatNumber = c.siege?.siret,
            street = c.siege?.street,
            city = c.siege?.city,
            country = c.siege?.countryName?.let { countryName ->
              countries.find { it.name == countryName }?.code
            },
            postalCode = c.siege?.postalCode,
            shareCapital = c.shareCapital,
            isPublishable = c.isPublishable,
          )
        }
    }
  }
}
