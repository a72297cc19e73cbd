package fr.solbera.data.customers.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.CustomerTimelineDocument
import fr.solbera.data.invoices.models.Invoice
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomersService {

    // *** Invoices *** //

    /**
     * List the invoices of a given customer.
     *
     * Route: GET /v1/companies/{company_id}/invoices?status=saved|sent|paid
     */
    @GET("/v1/companies/{company_id}/invoices?status=saved|sent|paid")
    fun getCustomerInvoices(@Path("company_id") companyId: Long, @Query("client") customerId: Long): Single<List<Invoice>>

    // *** Customers *** //

    /**
     * List customers sorted by name.
     *
     * Route: GET /v1/companies/{company_id}/clients?sorts=client_name:asc
     *
     * @param companyId
     * @param query
     * @param range query range: should be [RangedList.RANGE_ALL] to fetch all items.
     */
    @GET("/v1/companies/{company_id}/clients?sorts=client_name:asc")
    fun getCustomersSortedByName(@Path("company_id") companyId: Long, @Query("q") query: String? = null, @Header("Range") range: IntRange = RangedList.RANGE_ALL): Single<List<CustomerList>>

    /**
     * List customers sorted by status.
     *
     * Route: GET /v1/companies/{company_id}/clients
     *
     * @param companyId
     * @param query
     * @param showArchivedCustomers indicate whether to display archived customers. This is equivalent to calling the route
     * /v1/companies/{company_id}/clients with the query param `archived=false` if the value is `false`.
     * @param range query range: should be [RangedList.RANGE_ALL] to fetch all items.
     */
    @GET("/v1/companies/{company_id}/clients")
    fun getCustomersSortedByStatus(@Path("company_id") companyId: Long, @Query("q") query: String? = null, @Query("archived") showArchivedCustomers: Boolean? = false, @Header("Range") range: IntRange = RangedList.RANGE_ALL, @Header("Accept")accept:String = "application/vnd.solbera.timeline.v2+json"): Maybe<Response<List<CustomerList>>>

    /**
     * List customers sorted by last usage date. *Only* the items within [range] are returned.
     *
     * Route: GET /v1/companies/{company_id}/clients?sorts=created_at:desc
     *
     * @param companyId
     * @param range query range: the first five customers by default.
     */
    @GET("/v1/companies/{company_id}/clients?sorts=created_at:desc")
    fun getCustomersSortedByLastUsageDate(@Path("company_id") companyId: Long, @Header("Range") range: IntRange = IntRange(0, 4)): Single<List<CustomerList>>

    /**
     * Get customer.
     *
     * Route: GET /v1/companies/{company_id}/clients/{customer_id}
     */
    @GET("/v1/companies/{company_id}/clients/{customer_id}")
    fun getCustomer(@Path("company_id") companyId: Long, @Path("customer_id") customerId: Long,@Header("Accept")accept:String = "application/vnd.solbera.timeline.v2+json"): Single<Customer>

    /**
     * Update customer.
     *
     * Route: PATCH /v1/companies/{company_id}/clients/{customer_id}
     */
    @PATCH("/v1/companies/{company_id}/clients/{customer_id}")
    fun updateCustomer(@Path("company_id") companyId: Long, @Path("customer_id") customerId: Long,  @Body customer: Customer,@Header("Accept")accept:String = "application/vnd.solbera.timeline.v2+json"): Single<Customer>

    /**
     * Create customer.
     *
     * Route: POST /v1/companies/{company_id}/clients
     */
    @POST("/v1/companies/{company_id}/clients")
    fun createCustomer(@Path("company_id") companyId: Long,  @Body customer: Customer): Single<Customer>

    /**
     * Get customer timeline.
     *
     * Route: GET companies/{company_id}/clients/{customer_id}/timeline
     */
    @GET("companies/{company_id}/clients/{customer_id}/timeline")
    fun getCustomerTimeline(@Path("company_id") companyId: Long, @Path("customer_id") customerId: Long,@Header("Accept") accept:String = "application/vnd.solbera.timeline.v2+json"): Single<List<CustomerTimelineDocument>>
}
