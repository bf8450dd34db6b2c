/*
 * Gives every error deserializer its message text, read straight from the raw response body into a
 * local var rather than a model builder.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

// Reads the message of an error body, sent as Message or message; an empty body has none.
internal fun deserializeErrorMessage(payload: ByteArray?): String? {
    // This return keeps an absent or zero-length body away from the JSON parser; other bodies that
    // are not JSON objects make the parse throw.
    if (payload == null || payload.isEmpty()) return null
    var message: String? = null
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val LOWERCASE_MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
        field(LOWERCASE_MESSAGE_DESCRIPTOR)
    }
    JsonDeserializer(payload).deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // One branch serves both spellings; if a body has both, the later key wins, so
                // {"message":"a","Message":"b"} gives b.
                MESSAGE_DESCRIPTOR.index, LOWERCASE_MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return message
}
