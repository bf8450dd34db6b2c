/*
 * One phone entry of a user, with a primary flag and a type; all optional, so Builder.build()
 * never throws.
 */
package aws.sdk.kotlin.services.identitystore.model

data class PhoneNumber(
    val primary: Boolean?,
    val type: String?,
    val value: String?,
) {
    class Builder {
        var primary: Boolean? = null
        var type: String? = null
        var value: String? = null

        fun build() = PhoneNumber(
            primary,
            type,
            value,
        )
    }
}
