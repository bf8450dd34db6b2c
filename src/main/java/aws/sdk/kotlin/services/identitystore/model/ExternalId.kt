/*
 * An identifier pair for a user, id and issuer, both optional; its Builder's build() never fails.
 */
package aws.sdk.kotlin.services.identitystore.model

data class ExternalId(
    val id: String?,
    val issuer: String?,
) {
    class Builder {
        var id: String? = null
        var issuer: String? = null

        fun build() = ExternalId(
            id,
            issuer,
        )
    }
}
