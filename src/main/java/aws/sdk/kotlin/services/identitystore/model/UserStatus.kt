/*
 * Maps ENABLED and DISABLED to shared objects and any other text, lower-case enabled included, to
 * a new Unknown, so fromValue never fails and value keeps the text sent.
 */
package aws.sdk.kotlin.services.identitystore.model

sealed class UserStatus(val value: String) {
    object ENABLED : UserStatus("ENABLED")
    object DISABLED : UserStatus("DISABLED")

    // A status this client doesn't know, kept as it was sent.
    class Unknown(value: String) : UserStatus(value)

    override fun toString() = value

    companion object {
        fun fromValue(value: String): UserStatus = when (value) {
            "ENABLED" -> ENABLED
            "DISABLED" -> DISABLED
            else -> Unknown(value)
        }
    }
}
