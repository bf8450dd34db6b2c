// Stand-in for the outside runtime's HTTP types, written from what this project calls.
package aws.smithy.kotlin.runtime.http

class Headers(entries: Map<String, String>) {
    private val values = entries.toSortedMap(String.CASE_INSENSITIVE_ORDER)

    operator fun get(name: String): String? = values[name]
}

/**
 * Body is a byte array, not the runtime's HttpBody.
 */
data class HttpResponse(val status: Int, val headers: Headers, val body: ByteArray)

data class HttpCall(val response: HttpResponse)
