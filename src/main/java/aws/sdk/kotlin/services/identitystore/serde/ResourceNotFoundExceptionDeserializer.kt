/*
 * Produces a ResourceNotFoundException from the raw error payload; deserializeErrorMessage
 * supplies the message, so a body such as {"Message": "no such user"} yields that text.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceNotFoundExceptionDeserializer {
    fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ResourceNotFoundException(deserializeErrorMessage(payload))
}
