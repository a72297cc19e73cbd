package fr.solbera.data.pappers.network

import fr.solbera.data.pappers.models.PappersSearchResults

import io.reactivex.Single

import o8.f
import o8.t_2

/**
 * count defaults to 100 when callers pass only targets and query.
 */
interface PappersService {

    @f("v2")
    fun searchCompanies(@t_2("cibles") targets : String,
                        @t_2("q") query: String,
                        @t_2("longueur") count: Int = 100): Single<PappersSearchResults>
}
