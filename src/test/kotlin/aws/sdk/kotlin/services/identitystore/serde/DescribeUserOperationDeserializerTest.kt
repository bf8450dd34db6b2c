/*
 * Checks how DescribeUserOperationDeserializer turns a saved HTTP response into a result or an
 * exception: a 200 body must match the user document, and an error must get its type from a header
 * or __type, keep its message, request ID and response, and fall back to the base exception.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.AccessDeniedException
import aws.sdk.kotlin.services.identitystore.model.DescribeUserResponse
import aws.sdk.kotlin.services.identitystore.model.IdentitystoreException
import aws.sdk.kotlin.services.identitystore.model.InternalServerException
import aws.sdk.kotlin.services.identitystore.model.ResourceNotFoundException
import aws.sdk.kotlin.services.identitystore.model.ThrottlingException
import aws.sdk.kotlin.services.identitystore.model.ValidationException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class DescribeUserOperationDeserializerTest {
    /**
     * mapOf keeps the last value of a repeated header name.
     */
    private fun deserialize(status: Int, body: ByteArray, vararg headers: Pair<String, String>): DescribeUserResponse =
        DescribeUserOperationDeserializer().deserialize(ExecutionContext(), HttpCall(HttpResponse(status, Headers(mapOf(*headers)), body)))

    private fun deserialize(status: Int, body: String, vararg headers: Pair<String, String>) = deserialize(status, body.toByteArray(), *headers)

    @Test
    fun readsASuccessfulResponse() {
        val body = javaClass.getResource("/user.json")!!.readBytes()
        val user = deserializeUserDocument(JsonDeserializer(body))
        // User and DescribeUserResponse print alike once their class names are removed, so this
        // checks that every member matched without a field-by-field comparison.
        assertEquals(user.toString().removePrefix("User"), deserialize(200, body).toString().removePrefix("DescribeUserResponse"))
        // An empty object still builds, because the missing required members become empty strings.
        val empty = deserialize(200, "{}")
        assertEquals("", empty.userId)
        assertEquals("", empty.identityStoreId)
    }

    @Test
    fun throwsTheErrorTypeWithItsMetadata() {
        val e = assertFailsWith<ResourceNotFoundException> {
            // The header names differ in case from those in wrapsABodyThatIsNotJson, and the error
            // type carries a suffix after a colon that must be cut off.
            deserialize(404, """{"Message": "no such user"}""", "X-Amzn-Errortype" to "ResourceNotFoundException:http://x", "x-amzn-requestid" to "r-1")
        }
        assertEquals("no such user", e.message)
        assertEquals("ResourceNotFoundException", e.errorCode)
        assertEquals("no such user", e.errorMessage)
        assertEquals("r-1", e.requestId)
        assertEquals(404, e.response?.status)
    }

    @Test
    fun mapsEachErrorCodeToItsType() {
        val types = listOf(
            ThrottlingException::class, AccessDeniedException::class, InternalServerException::class,
            ValidationException::class, ResourceNotFoundException::class,
        )
        for (type in types) {
            // Every case uses status 400, so the type must come from __type, with the namespace
            // before # removed: ns.example#ThrottlingException gives ThrottlingException.
            val e = assertFailsWith<IdentitystoreException> { deserialize(400, """{"__type": "ns.example#${type.simpleName}", "message": "m"}""") }
            assertEquals(type, e::class)
            assertEquals("m", e.message)
        }
        // An unknown code and a missing __type both fall back to the base class but still keep the
        // message.
        for (body in listOf("""{"__type": "OtherException", "message": "m"}""", """{"message": "m"}""")) {
            val e = assertFailsWith<IdentitystoreException> { deserialize(500, body) }
            assertEquals(IdentitystoreException::class, e::class)
            assertEquals("m", e.message)
        }
    }

    @Test
    fun wrapsABodyThatIsNotJson() {
        val e = assertFailsWith<IdentitystoreException> { deserialize(502, "<html>", "X-Amzn-RequestId" to "r-2") }
        // A body that cannot be parsed still keeps the request ID and status, but gets no error
        // code.
        assertEquals("Failed to parse response as 'awsJson1_1' error", e.message)
        assertNotNull(e.cause)
        assertNull(e.errorCode)
        assertEquals("r-2", e.requestId)
        assertEquals(502, e.response?.status)
    }
}
