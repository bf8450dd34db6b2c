/*
 * Holds the parts of a user's name as six optional strings; the Builder gathers them during
 * deserialization, and build() always succeeds, leaving parts the body omits as null.
 */
package aws.sdk.kotlin.services.identitystore.model

data class Name(
    val familyName: String?,
    val formatted: String?,
    val givenName: String?,
    val honorificPrefix: String?,
    val honorificSuffix: String?,
    val middleName: String?,
) {
    class Builder {
        var familyName: String? = null
        var formatted: String? = null
        var givenName: String? = null
        var honorificPrefix: String? = null
        var honorificSuffix: String? = null
        var middleName: String? = null

        fun build() = Name(
            familyName,
            formatted,
            givenName,
            honorificPrefix,
            honorificSuffix,
            middleName,
        )
    }
}
