/*
 * Holds one address of a user: an immutable data class plus a mutable Builder that a document
 * deserializer sets field by field before calling build(). Every member is optional, so build()
 * never fails and unset members stay null.
 */
package aws.sdk.kotlin.services.identitystore.model

data class Address(
    val country: String?,
    val formatted: String?,
    val locality: String?,
    val postalCode: String?,
    val primary: Boolean?,
    val region: String?,
    val streetAddress: String?,
    val type: String?,
) {
    class Builder {
        var country: String? = null
        var formatted: String? = null
        var locality: String? = null
        var postalCode: String? = null
        var primary: Boolean? = null
        var region: String? = null
        var streetAddress: String? = null
        var type: String? = null

        fun build() = Address(
            country,
            formatted,
            locality,
            postalCode,
            primary,
            region,
            streetAddress,
            type,
        )
    }
}
