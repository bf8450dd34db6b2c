/*
 * Reads one JSON object from a Deserializer and turns it into a User. Each known key gets a field
 * descriptor, and all of them are registered in one object descriptor. A loop then asks the
 * deserializer for each key in turn and routes it by descriptor index to a setter on a
 * User.Builder. Array fields are read one element at a time through the matching per-type document
 * reader, and keys that match no branch are skipped. After the object ends, the builder is
 * corrected and then built.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Address
import aws.sdk.kotlin.services.identitystore.model.Email
import aws.sdk.kotlin.services.identitystore.model.ExternalId
import aws.sdk.kotlin.services.identitystore.model.PhoneNumber
import aws.sdk.kotlin.services.identitystore.model.Photo
import aws.sdk.kotlin.services.identitystore.model.User
import aws.sdk.kotlin.services.identitystore.model.UserStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Expects the deserializer to be positioned at the start of a User object. Nested readers such as
 * deserializeAddressDocument are handed this same deserializer, so they consume input from the
 * shared stream position.
 */
fun deserializeUserDocument(deserializer: Deserializer): User {
    val builder = User.Builder()
    // Every call rebuilds these descriptors. Each JsonSerialName must match the wire key exactly,
    // character for character, or that key falls to the skip branch. The SerialKind tells the
    // deserializer what shape of value to expect.
    val ADDRESSES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Addresses"))
    val BIRTHDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Birthdate"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val CREATEDBY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreatedBy"))
    val DISPLAYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DisplayName"))
    val EMAILS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Emails"))
    val EXTERNALIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExternalIds"))
    val IDENTITYSTOREID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("IdentityStoreId"))
    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Locale"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Name"))
    val NICKNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NickName"))
    val PHONENUMBERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("PhoneNumbers"))
    val PHOTOS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Photos"))
    val PREFERREDLANGUAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PreferredLanguage"))
    val PROFILEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ProfileUrl"))
    val TIMEZONE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Timezone"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("UpdatedAt"))
    val UPDATEDBY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UpdatedBy"))
    val USERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserId"))
    val USERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserName"))
    val USERSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("UserStatus"))
    val USERTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserType"))
    val WEBSITE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Website"))
    // The when below compares against each descriptor's index, so every descriptor that a branch
    // matches must be registered here with field().
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADDRESSES_DESCRIPTOR)
        field(BIRTHDATE_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(CREATEDBY_DESCRIPTOR)
        field(DISPLAYNAME_DESCRIPTOR)
        field(EMAILS_DESCRIPTOR)
        field(EXTERNALIDS_DESCRIPTOR)
        field(IDENTITYSTOREID_DESCRIPTOR)
        field(LOCALE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(NICKNAME_DESCRIPTOR)
        field(PHONENUMBERS_DESCRIPTOR)
        field(PHOTOS_DESCRIPTOR)
        field(PREFERREDLANGUAGE_DESCRIPTOR)
        field(PROFILEURL_DESCRIPTOR)
        field(TIMEZONE_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
        field(UPDATEDBY_DESCRIPTOR)
        field(USERID_DESCRIPTOR)
        field(USERNAME_DESCRIPTOR)
        field(USERSTATUS_DESCRIPTOR)
        field(USERTYPE_DESCRIPTOR)
        field(WEBSITE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys are handled in whatever order they appear in the input, not in the order they were
        // registered.
        loop@ while (true) {
            // Gives the index of the next key's descriptor, or null once the object is closed. An
            // index that no branch matches goes to the else branch and is skipped.
            when (findNextFieldIndex()) {
                ADDRESSES_DESCRIPTOR.index -> {
                    // An empty JSON array yields an empty list rather than leaving the field
                    // unset.
                    val col0 = mutableListOf<Address>()
                    deserializer.deserializeList(ADDRESSES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A JSON null element is consumed by deserializeNull, so that the next
                            // hasNextElement looks at the following element. The null is then
                            // dropped, so [a, null, b] produces a two-item list.
                            val el0 = if (nextHasValue()) {
                                deserializeAddressDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                    }
                    // The list is assigned only after the whole array has been read. If the key
                    // appears twice, the later array replaces the earlier one.
                    builder.addresses = col0
                }
                // Birthdate is stored as the raw string, with no date parsing or format check.
                BIRTHDATE_DESCRIPTOR.index -> builder.birthdate = deserializeString()
                // The wire value is a number of seconds since the Unix epoch, so 60 is read as one
                // minute after the epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                CREATEDBY_DESCRIPTOR.index -> builder.createdBy = deserializeString()
                DISPLAYNAME_DESCRIPTOR.index -> builder.displayName = deserializeString()
                // Uses the same pattern as Addresses: each non-null element is read by
                // deserializeEmailDocument, and null entries are dropped.
                EMAILS_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<Email>()
                    deserializer.deserializeList(EMAILS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeEmailDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                    }
                    builder.emails = col0
                }
                // External ids follow the same element-by-element, null-dropping pattern.
                EXTERNALIDS_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<ExternalId>()
                    deserializer.deserializeList(EXTERNALIDS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeExternalIdDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                    }
                    builder.externalIds = col0
                }
                IDENTITYSTOREID_DESCRIPTOR.index -> builder.identityStoreId = deserializeString()
                LOCALE_DESCRIPTOR.index -> builder.locale = deserializeString()
                // Name is a nested object. deserializeNameDocument reads it to its closing brace,
                // so the outer loop resumes at the next key of the User object.
                NAME_DESCRIPTOR.index -> builder.name = deserializeNameDocument(deserializer)
                NICKNAME_DESCRIPTOR.index -> builder.nickName = deserializeString()
                // Phone numbers are collected with the same null-dropping loop, here through
                // deserializePhoneNumberDocument.
                PHONENUMBERS_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<PhoneNumber>()
                    deserializer.deserializeList(PHONENUMBERS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializePhoneNumberDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                    }
                    builder.phoneNumbers = col0
                }
                // Photos are collected the same way, through deserializePhotoDocument.
                PHOTOS_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<Photo>()
                    deserializer.deserializeList(PHOTOS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializePhotoDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                    }
                    builder.photos = col0
                }
                PREFERREDLANGUAGE_DESCRIPTOR.index -> builder.preferredLanguage = deserializeString()
                PROFILEURL_DESCRIPTOR.index -> builder.profileUrl = deserializeString()
                TIMEZONE_DESCRIPTOR.index -> builder.timezone = deserializeString()
                TITLE_DESCRIPTOR.index -> builder.title = deserializeString()
                // UpdatedAt uses the same epoch-seconds format as CreatedAt.
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                UPDATEDBY_DESCRIPTOR.index -> builder.updatedBy = deserializeString()
                USERID_DESCRIPTOR.index -> builder.userId = deserializeString()
                USERNAME_DESCRIPTOR.index -> builder.userName = deserializeString()
                // The descriptor's kind is Enum, but the value arrives as a string, and
                // UserStatus.fromValue maps that text to the model type.
                USERSTATUS_DESCRIPTOR.index -> builder.userStatus = deserializeString().let { UserStatus.fromValue(it) }
                USERTYPE_DESCRIPTOR.index -> builder.userType = deserializeString()
                WEBSITE_DESCRIPTOR.index -> builder.website = deserializeString()
                // The end of the object is the only exit from this loop. The labeled break leaves
                // the loop itself, not just the when.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Called after every key has been read, so it sees the full builder state. It must stay before
    // build() for any change it makes to appear in the result.
    builder.correctErrors()
    // Fields whose keys never appeared keep whatever values the builder held before reading began.
    return builder.build()
}
