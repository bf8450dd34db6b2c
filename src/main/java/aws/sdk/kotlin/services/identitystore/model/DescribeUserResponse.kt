/*
 * Holds the result of describing one user: an immutable data class and a mutable Builder that
 * deserialization fills and then builds. identityStoreId and userId are the only required members,
 * non-null in the data class but nullable in the Builder until build() checks them;
 * correctErrors() gives them empty strings first when a body leaves them out.
 */
package aws.sdk.kotlin.services.identitystore.model

import java.time.Instant

/**
 * Members match User in name, type and order, so the two generated toString results differ only in
 * the class name, which the operation test compares.
 */
data class DescribeUserResponse(
    val addresses: List<Address>?,
    val birthdate: String?,
    val createdAt: Instant?,
    val createdBy: String?,
    val displayName: String?,
    val emails: List<Email>?,
    val externalIds: List<ExternalId>?,
    val identityStoreId: String,
    val locale: String?,
    val name: Name?,
    val nickName: String?,
    val phoneNumbers: List<PhoneNumber>?,
    val photos: List<Photo>?,
    val preferredLanguage: String?,
    val profileUrl: String?,
    val timezone: String?,
    val title: String?,
    val updatedAt: Instant?,
    val updatedBy: String?,
    val userId: String,
    val userName: String?,
    val userStatus: UserStatus?,
    val userType: String?,
    val website: String?,
) {
    /**
     * Every member starts as null, so a member the body omits stays null in the built response.
     */
    class Builder {
        var addresses: List<Address>? = null
        var birthdate: String? = null
        var createdAt: Instant? = null
        var createdBy: String? = null
        var displayName: String? = null
        var emails: List<Email>? = null
        var externalIds: List<ExternalId>? = null
        var identityStoreId: String? = null
        var locale: String? = null
        var name: Name? = null
        var nickName: String? = null
        var phoneNumbers: List<PhoneNumber>? = null
        var photos: List<Photo>? = null
        var preferredLanguage: String? = null
        var profileUrl: String? = null
        var timezone: String? = null
        var title: String? = null
        var updatedAt: Instant? = null
        var updatedBy: String? = null
        var userId: String? = null
        var userName: String? = null
        var userStatus: UserStatus? = null
        var userType: String? = null
        var website: String? = null

        /**
         * requireNotNull throws IllegalArgumentException for a required member that is still null;
         * arguments are evaluated in order, so a builder missing both reports identityStoreId.
         */
        fun build() = DescribeUserResponse(
            addresses,
            birthdate,
            createdAt,
            createdBy,
            displayName,
            emails,
            externalIds,
            requireNotNull(identityStoreId) { "identityStoreId is required" },
            locale,
            name,
            nickName,
            phoneNumbers,
            photos,
            preferredLanguage,
            profileUrl,
            timezone,
            title,
            updatedAt,
            updatedBy,
            requireNotNull(userId) { "userId is required" },
            userName,
            userStatus,
            userType,
            website,
        )

        // Fills a missing required member with its empty value so that build() succeeds.
        internal fun correctErrors() {
            // Only null is replaced: a value already set, even an empty string, passes through
            // unchanged.
            if (identityStoreId == null) identityStoreId = ""
            if (userId == null) userId = ""
        }
    }
}
