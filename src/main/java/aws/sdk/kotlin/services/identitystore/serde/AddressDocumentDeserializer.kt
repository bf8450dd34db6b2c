/*
 * Reads one JSON address object into an Address: each member gets a descriptor with its JSON key
 * and kind, the descriptors are registered in one object descriptor, and a loop matches each key
 * read to a member and stores its value in the builder, whose build() gives the result.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.Address
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAddressDocument(deserializer: Deserializer): Address {
    val builder = Address.Builder()
    // Keys match exactly, so country in lower case would be skipped as unknown.
    val COUNTRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Country"))
    val FORMATTED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Formatted"))
    val LOCALITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Locality"))
    val POSTALCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PostalCode"))
    val PRIMARY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Primary"))
    val REGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Region"))
    val STREETADDRESS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StreetAddress"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    // Each field's index comes from its place in this block, so a new member needs both a
    // descriptor here and a branch in the loop below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COUNTRY_DESCRIPTOR)
        field(FORMATTED_DESCRIPTOR)
        field(LOCALITY_DESCRIPTOR)
        field(POSTALCODE_DESCRIPTOR)
        field(PRIMARY_DESCRIPTOR)
        field(REGION_DESCRIPTOR)
        field(STREETADDRESS_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Gives the index of the next registered key, null when the object ends, or another
            // value for an unknown key, whose value the else branch skips, nested parts included.
            when (findNextFieldIndex()) {
                COUNTRY_DESCRIPTOR.index -> builder.country = deserializeString()
                FORMATTED_DESCRIPTOR.index -> builder.formatted = deserializeString()
                LOCALITY_DESCRIPTOR.index -> builder.locality = deserializeString()
                POSTALCODE_DESCRIPTOR.index -> builder.postalCode = deserializeString()
                PRIMARY_DESCRIPTOR.index -> builder.primary = deserializeBoolean()
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                STREETADDRESS_DESCRIPTOR.index -> builder.streetAddress = deserializeString()
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
