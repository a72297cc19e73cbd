/*
 * Stub server area: the account and security jobs' service state. Table "service" (stubs/data/service.json):
 * one row whose "status" (200 when up) answers every main-API call, with its "body" (503 maintenance with
 * its estimated recovery date, 426 app too old to be served, 500 server down).
 */
package stubserver

import org.json.JSONObject

object AccountRoutes {
    /** The service's state when it is not up: status and body answered to every main-API call. */
    fun outage(): JSONObject? = StubServer.rows("service").firstOrNull()?.takeIf { it.optInt("status", 200) != 200 }
}
