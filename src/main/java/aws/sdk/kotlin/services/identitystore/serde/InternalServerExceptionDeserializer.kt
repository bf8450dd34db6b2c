/*
 * Builds an InternalServerException with the message read from the payload by
 * deserializeErrorMessage, null when the payload is null or empty.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.InternalServerException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InternalServerExceptionDeserializer {
    fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = InternalServerException(deserializeErrorMessage(payload))
}
