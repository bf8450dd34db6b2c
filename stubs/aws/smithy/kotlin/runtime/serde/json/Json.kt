// Stand-in for the outside runtime's JSON reader, written from what this project calls.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.math.BigDecimal
import java.time.Instant

class JsonSerialName(val name: String) : FieldTrait

// One reader over the whole payload: nested readers get the same deserializer and go on from its
// position, so a token looked at by hasNextElement or nextHasValue is kept for the next read.
class JsonDeserializer(payload: ByteArray) : Deserializer, Deserializer.ElementIterator {
    private val parser = JsonFactory().createParser(payload)
    private var peeked: JsonToken? = null

    private fun peek(): JsonToken? = peeked ?: parser.nextToken().also { peeked = it }

    private fun next(): JsonToken? = peek().also { peeked = null }

    /**
     * A mismatch throws IllegalStateException here, where the runtime's reader throws
     * DeserializationException.
     */
    private fun take(token: JsonToken) = check(next() == token) { "expected $token, found ${parser.currentToken()}" }

    override fun beginStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        take(JsonToken.START_OBJECT)
        return Fields(descriptor)
    }

    override fun beginList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        take(JsonToken.START_ARRAY)
        return this
    }

    override fun hasNextElement(): Boolean {
        if (peek() != JsonToken.END_ARRAY) return true
        next()
        return false
    }

    override fun nextHasValue() = peek() != JsonToken.VALUE_NULL

    override fun deserializeNull(): Nothing? {
        take(JsonToken.VALUE_NULL)
        return null
    }

    private inner class Fields(private val descriptor: SdkObjectDescriptor) : Deserializer.FieldIterator {
        /**
         * For an unknown key this returns an index past the fields, where the runtime's
         * FieldIterator returns its UNKNOWN_FIELD constant.
         */
        override fun findNextFieldIndex(): Int? {
            if (next() == JsonToken.END_OBJECT) return null
            val name = parser.currentName()
            // An unknown key gets the index past the registered fields.
            return descriptor.fields.find { field -> field.traits.any { it is JsonSerialName && it.name == name } }?.index
                ?: descriptor.fields.size
        }

        override fun skipValue() {
            next()
            parser.skipChildren()
        }

        override fun deserializeString(): String {
            take(JsonToken.VALUE_STRING)
            return parser.text
        }

        override fun deserializeBoolean(): Boolean {
            next()
            return parser.booleanValue
        }

        override fun deserializeInstant(format: TimestampFormat): Instant {
            next()
            val seconds = parser.decimalValue
            return when (format) {
                TimestampFormat.EPOCH_SECONDS ->
                    Instant.ofEpochSecond(seconds.toLong(), seconds.remainder(BigDecimal.ONE).movePointRight(9).toLong())
            }
        }
    }
}
