/*
 * Holds one email entry of a user, with a Builder whose build() accepts any mix of unset, null
 * members.
 */
package aws.sdk.kotlin.services.identitystore.model

data class Email(
    val primary: Boolean?,
    val type: String?,
    val value: String?,
) {
    class Builder {
        var primary: Boolean? = null
        var type: String? = null
        var value: String? = null

        fun build() = Email(
            primary,
            type,
            value,
        )
    }
}
