/*
 * Declares the Retrofit HTTP endpoints for listing, reading, creating, updating and deleting one
 * company's articles. Each call returns an RxJava type instead of running at once.
 */
package fr.solbera.data.article.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.article.models.Article
import fr.solbera.data.article.models.NewArticle

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleService {
    /**
     * The list comes wrapped in Response so callers can read headers as well as the body. Retrofit
     * leaves q out of the URL when it is null, and the Range header defaults to
     * RangedList.RANGE_ALL.
     */
    @GET("companies/{company_id}/articles")
    fun getArticles(@Path("company_id") companyId: Long,
                    @Query("q") query : String? = null,
                    @Header("Range") range: IntRange = RangedList.RANGE_ALL): Maybe<Response<List<Article>>>

    @GET("companies/{company_id}/articles/{article_id}")
    fun getArticleDetail(@Path("company_id") companyId: Long,
                      @Path("article_id") articleId: Long): Single<Article>

    /**
     * PATCH sends the whole Article as the body and returns the server's copy.
     */
    @PATCH("companies/{company_id}/articles/{article_id}")
    fun updateArticle(@Path("company_id") companyId: Long,
                      @Path("article_id") articleId: Long,
                      @Body article: Article): Single<Article>

    /**
     * Creation takes a NewArticle but returns a full Article.
     */
    @POST("companies/{company_id}/articles")
    fun createArticle(@Path("company_id") companyId: Long,
                      @Body article: NewArticle): Single<Article>

    /**
     * Completable carries only success or error, with no body.
     */
    @DELETE("companies/{company_id}/articles/{article_id}")
    fun deleteArticle(@Path("company_id") companyId: Long,
                      @Path("article_id") articleId: Long): Completable
}
