// Stand-in for the outside runtime's serde package, written from what this project calls.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.time.TimestampFormat
import java.time.Instant

/**
 * Only six kinds, as an enum, where the runtime's SerialKind is a sealed class with more kinds,
 * such as Integer and Map.
 */
enum class SerialKind { List, String, Timestamp, Struct, Enum, Boolean }

interface FieldTrait

class SdkFieldDescriptor(val kind: SerialKind, vararg val traits: FieldTrait) {
    // Set when the descriptor is registered in an SdkObjectDescriptor.
    var index: Int = -1
        internal set
}

class SdkObjectDescriptor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        internal val fields = mutableListOf<SdkFieldDescriptor>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields.add(descriptor)
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit) = SdkObjectDescriptor(Builder().apply(block).fields)
    }
}

/**
 * Only structs and lists are read here, while the runtime's Deserializer also reads maps.
 */
interface Deserializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): FieldIterator
    fun beginList(descriptor: SdkFieldDescriptor): ElementIterator

    interface FieldIterator {
        // The index of the next key's descriptor, an index that no descriptor holds for an unknown
        // key, or null at the end of the object.
        fun findNextFieldIndex(): Int?
        fun skipValue()
        fun deserializeString(): String
        fun deserializeBoolean(): Boolean
        fun deserializeInstant(format: TimestampFormat): Instant
    }

    interface ElementIterator {
        fun hasNextElement(): Boolean
        fun nextHasValue(): Boolean
        fun deserializeNull(): Nothing?
    }
}

inline fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.FieldIterator.() -> T): T =
    beginStruct(descriptor).block()

inline fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.ElementIterator.() -> T): T =
    beginList(descriptor).block()
