/*
 * One photo entry of a user, with display, primary, type and value all optional; the Builder
 * copies them straight into the data class.
 */
package aws.sdk.kotlin.services.identitystore.model

data class Photo(
    val display: String?,
    val primary: Boolean?,
    val type: String?,
    val value: String?,
) {
    class Builder {
        var display: String? = null
        var primary: Boolean? = null
        var type: String? = null
        var value: String? = null

        fun build() = Photo(
            display,
            primary,
            type,
            value,
        )
    }
}
