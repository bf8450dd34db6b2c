/*
 * Checks deserializeUserDocument directly: one fixture covering every member and nested type, and
 * one sparse body for absent members, empty arrays and unknown status text.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Address
import aws.sdk.kotlin.services.identitystore.model.Email
import aws.sdk.kotlin.services.identitystore.model.ExternalId
import aws.sdk.kotlin.services.identitystore.model.Name
import aws.sdk.kotlin.services.identitystore.model.PhoneNumber
import aws.sdk.kotlin.services.identitystore.model.Photo
import aws.sdk.kotlin.services.identitystore.model.User
import aws.sdk.kotlin.services.identitystore.model.UserStatus
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class UserDocumentDeserializerTest {
    @Test
    fun readsEveryMemberOfAUser() {
        val user = deserializeUserDocument(JsonDeserializer(javaClass.getResource("/user.json")!!.readBytes()))
        // The fixture also holds nulls inside arrays and an unknown key with a nested value.
        val expected = User(
            listOf(Address("US", "1 Main St, Springfield", "Springfield", "12345", true, "IL", "1 Main St", "home")),
            "1990-01-01", Instant.ofEpochSecond(12, 500_000_000), "admin", "Jane Doe",
            listOf(Email(false, "work", "jane@example.com"), Email(null, null, "j@example.org")),
            listOf(ExternalId("ext-1", "idp")), "d-1234567890", "en-US",
            Name("Doe", "Jane Q. Doe", "Jane", "Dr.", "PhD", "Q."), "JD",
            listOf(PhoneNumber(true, "mobile", "+1-555-0100")),
            listOf(Photo("avatar", true, "photo", "https://example.com/jane.png")),
            "en", "https://example.com/jane", "America/Chicago", "Engineer", Instant.ofEpochSecond(1700000000),
            "system", "u-1", "jane", UserStatus.ENABLED, "employee", "https://jane.example.com",
        )
        // The expected lists hold no null entries, so this equality needs any null array element
        // in the fixture to be left out.
        assertEquals(expected, user)
    }

    @Test
    fun keepsEmptyListsAndUnknownStatusAndFillsRequiredMembers() {
        // Emails is an empty array, kept as an empty list unlike the absent Addresses, and PENDING
        // matches no status object, so it comes back as Unknown text.
        val user = deserializeUserDocument(JsonDeserializer("""{"Emails": [], "UserStatus": "PENDING"}""".toByteArray()))
        assertEquals(emptyList(), user.emails)
        assertNull(user.addresses)
        assertEquals("PENDING", user.userStatus?.value)
        assertEquals("", user.userId)
        assertEquals("", user.identityStoreId)
        // The bare Builder still throws, so filling the required members happens on the
        // deserialization path, not in build().
        assertFailsWith<IllegalArgumentException> { User.Builder().build() }
    }
}
