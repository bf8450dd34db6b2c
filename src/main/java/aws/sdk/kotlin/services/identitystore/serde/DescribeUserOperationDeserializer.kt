/*
 * Turns the HTTP response of a DescribeUser call into either a DescribeUserResponse or a thrown
 * exception. DescribeUserOperationDeserializer.deserialize checks the status code first. A non-2xx
 * response goes to throwDescribeUserError, which reads the error code from the body and hands off
 * to an error-specific deserializer. A 2xx response goes to deserializeDescribeUserOperationBody,
 * which walks the JSON object key by key and fills a shared DescribeUserResponse.Builder.
 * deserialize then finishes that builder with correctErrors and build, in that order.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Address
import aws.sdk.kotlin.services.identitystore.model.DescribeUserResponse
import aws.sdk.kotlin.services.identitystore.model.Email
import aws.sdk.kotlin.services.identitystore.model.ExternalId
import aws.sdk.kotlin.services.identitystore.model.IdentitystoreException
import aws.sdk.kotlin.services.identitystore.model.PhoneNumber
import aws.sdk.kotlin.services.identitystore.model.Photo
import aws.sdk.kotlin.services.identitystore.model.UserStatus
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Holds no state, so a fresh instance can handle any number of calls.
 */
internal class DescribeUserOperationDeserializer {
    /**
     * The status range is inclusive: 200 and 299 parse as success, while 300 or 404 take the error
     * path. Because throwDescribeUserError returns Nothing, the builder steps below run only for
     * 2xx responses.
     */
    fun deserialize(context: ExecutionContext, call: HttpCall): DescribeUserResponse {
        val payload = call.response.body
        if (call.response.status !in 200..299) throwDescribeUserError(context, call, payload)
        val builder = DescribeUserResponse.Builder()
        deserializeDescribeUserOperationBody(builder, payload)
        // Runs after every field from the body has been assigned and before build, so it sees the
        // complete builder state.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Declared as returning Nothing: every path through it ends in a throw, whether or not the error
 * body can be parsed.
 */
internal fun throwDescribeUserError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload has already been read, so it is attached to a copied response and call. The
    // specific deserializers and the metadata step receive that copy rather than the original
    // call.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // Only the error code and message are extracted here; the full error shape is parsed later by
    // the matching deserializer.
    val parsed = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, a generic IdentitystoreException is thrown with the
        // parse failure as its cause. Metadata is set with no parsed error because there is none.
        val err = IdentitystoreException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // The modeled codes map to dedicated deserializers, whose results are thrown rather than
    // returned. For example, the code "ValidationException" yields the value from
    // ValidationExceptionDeserializer. Any other code, including an unexpected one, falls back to
    // IdentitystoreException carrying the parsed message.
    val err = when (parsed.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> IdentitystoreException(parsed.message)
    }
    // Applies to every branch of the when, including the fallback, so each thrown error gets
    // metadata from the parsed code and message.
    setAseErrorMetadata(err, wrappedResponse, parsed)
    throw err
}

/**
 * Assigns only the builder properties whose keys appear in the payload; absent keys leave their
 * properties untouched.
 */
internal fun deserializeDescribeUserOperationBody(builder: DescribeUserResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call. The when below matches on each descriptor's index,
    // which comes from registering it in OBJ_DESCRIPTOR.
    val ADDRESSES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Addresses"))
    val BIRTHDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Birthdate"))
    // The Timestamp kind pairs with the EPOCH_SECONDS read below, so CreatedAt is expected as a
    // JSON number.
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
    // Declared as Enum, but the value is read as a string and then converted with
    // UserStatus.fromValue.
    val USERSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("UserStatus"))
    val USERTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserType"))
    val WEBSITE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Website"))
    // Every descriptor above is registered here. A descriptor left out of this block would have no
    // index for findNextFieldIndex to return.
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

    // findNextFieldIndex returns the index of the next recognised key, null at the end of the
    // object, or something else for an unrecognised key. Each branch must consume exactly one
    // value so the reader stays aligned with the next key.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                ADDRESSES_DESCRIPTOR.index -> {
                    // Null elements are consumed with deserializeNull and dropped by continue, so
                    // [a, null, b] yields a two-element list. If the key appears twice, the later
                    // list replaces the earlier one.
                    val col0 = mutableListOf<Address>()
                    deserializer.deserializeList(ADDRESSES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // nextHasValue is checked before each element so a JSON null is never
                            // passed to deserializeAddressDocument.
                            val el0 = if (nextHasValue()) { deserializeAddressDocument(deserializer) } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                    }
                    builder.addresses = col0
                }
                BIRTHDATE_DESCRIPTOR.index -> builder.birthdate = deserializeString()
                // A value such as 1700000000 is read as that many seconds after the Unix epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                CREATEDBY_DESCRIPTOR.index -> builder.createdBy = deserializeString()
                DISPLAYNAME_DESCRIPTOR.index -> builder.displayName = deserializeString()
                EMAILS_DESCRIPTOR.index -> {
                    // Follows the same null-skipping pattern as Addresses, producing Email
                    // elements.
                    val col1 = mutableListOf<Email>()
                    deserializer.deserializeList(EMAILS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) { deserializeEmailDocument(deserializer) } else { deserializeNull(); continue }
                            col1.add(el0)
                        }
                    }
                    builder.emails = col1
                }
                EXTERNALIDS_DESCRIPTOR.index -> {
                    // Follows the same pattern, producing ExternalId elements.
                    val col2 = mutableListOf<ExternalId>()
                    deserializer.deserializeList(EXTERNALIDS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) { deserializeExternalIdDocument(deserializer) } else { deserializeNull(); continue }
                            col2.add(el0)
                        }
                    }
                    builder.externalIds = col2
                }
                IDENTITYSTOREID_DESCRIPTOR.index -> builder.identityStoreId = deserializeString()
                LOCALE_DESCRIPTOR.index -> builder.locale = deserializeString()
                // The nested object is parsed by deserializeNameDocument on the same deserializer,
                // which leaves the reader positioned at the next key.
                NAME_DESCRIPTOR.index -> builder.name = deserializeNameDocument(deserializer)
                NICKNAME_DESCRIPTOR.index -> builder.nickName = deserializeString()
                PHONENUMBERS_DESCRIPTOR.index -> {
                    // Follows the same pattern, producing PhoneNumber elements.
                    val col3 = mutableListOf<PhoneNumber>()
                    deserializer.deserializeList(PHONENUMBERS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) { deserializePhoneNumberDocument(deserializer) } else { deserializeNull(); continue }
                            col3.add(el0)
                        }
                    }
                    builder.phoneNumbers = col3
                }
                PHOTOS_DESCRIPTOR.index -> {
                    // Follows the same pattern, producing Photo elements.
                    val col4 = mutableListOf<Photo>()
                    deserializer.deserializeList(PHOTOS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) { deserializePhotoDocument(deserializer) } else { deserializeNull(); continue }
                            col4.add(el0)
                        }
                    }
                    builder.photos = col4
                }
                PREFERREDLANGUAGE_DESCRIPTOR.index -> builder.preferredLanguage = deserializeString()
                PROFILEURL_DESCRIPTOR.index -> builder.profileUrl = deserializeString()
                TIMEZONE_DESCRIPTOR.index -> builder.timezone = deserializeString()
                TITLE_DESCRIPTOR.index -> builder.title = deserializeString()
                // Uses the same epoch-seconds format as CreatedAt.
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                UPDATEDBY_DESCRIPTOR.index -> builder.updatedBy = deserializeString()
                USERID_DESCRIPTOR.index -> builder.userId = deserializeString()
                USERNAME_DESCRIPTOR.index -> builder.userName = deserializeString()
                // The raw string is converted through UserStatus.fromValue rather than stored
                // directly.
                USERSTATUS_DESCRIPTOR.index -> builder.userStatus = UserStatus.fromValue(deserializeString())
                USERTYPE_DESCRIPTOR.index -> builder.userType = deserializeString()
                WEBSITE_DESCRIPTOR.index -> builder.website = deserializeString()
                // Null signals the end of the object; breaking the labelled loop lets
                // deserializeStruct finish.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
