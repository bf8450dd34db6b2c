/*
 * Reads one JSON email object into an Email by matching each key to a registered descriptor and
 * setting the builder member it names.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Email
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEmailDocument(deserializer: Deserializer): Email {
    val builder = Email.Builder()
    // Primary is read as a JSON boolean and the other two as strings, so a value of the wrong kind
    // makes its read call throw.
    val PRIMARY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Primary"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    val VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PRIMARY_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
        field(VALUE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A repeated key is read again and its later value replaces the earlier one; a missing
            // key leaves its member null.
            when (findNextFieldIndex()) {
                PRIMARY_DESCRIPTOR.index -> builder.primary = deserializeBoolean()
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                VALUE_DESCRIPTOR.index -> builder.value = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
