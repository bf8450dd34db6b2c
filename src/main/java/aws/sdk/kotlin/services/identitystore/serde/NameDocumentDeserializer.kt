/*
 * Reads one JSON name object into a Name: six string descriptors are registered in an object
 * descriptor, then each key found is routed by index to its builder member, and build() returns
 * the result, which never fails since every member is optional.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Name
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeNameDocument(deserializer: Deserializer): Name {
    val builder = Name.Builder()
    val FAMILYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("FamilyName"))
    val FORMATTED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Formatted"))
    val GIVENNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GivenName"))
    val HONORIFICPREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HonorificPrefix"))
    val HONORIFICSUFFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HonorificSuffix"))
    val MIDDLENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MiddleName"))
    // Registration order sets each descriptor's index, so the when branches below only work for
    // descriptors listed in this block.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FAMILYNAME_DESCRIPTOR)
        field(FORMATTED_DESCRIPTOR)
        field(GIVENNAME_DESCRIPTOR)
        field(HONORIFICPREFIX_DESCRIPTOR)
        field(HONORIFICSUFFIX_DESCRIPTOR)
        field(MIDDLENAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Each pass reads one key: a known one sets its member, the end of the object gives
            // null and breaks out, and an unknown key's value is skipped so the next pass starts
            // on a key.
            when (findNextFieldIndex()) {
                FAMILYNAME_DESCRIPTOR.index -> builder.familyName = deserializeString()
                FORMATTED_DESCRIPTOR.index -> builder.formatted = deserializeString()
                GIVENNAME_DESCRIPTOR.index -> builder.givenName = deserializeString()
                HONORIFICPREFIX_DESCRIPTOR.index -> builder.honorificPrefix = deserializeString()
                HONORIFICSUFFIX_DESCRIPTOR.index -> builder.honorificSuffix = deserializeString()
                MIDDLENAME_DESCRIPTOR.index -> builder.middleName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
