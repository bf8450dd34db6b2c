/*
 * Turns an error body into an AccessDeniedException whose message comes from
 * deserializeErrorMessage; a null or empty body gives a null message.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.AccessDeniedException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class AccessDeniedExceptionDeserializer {
    fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = AccessDeniedException(deserializeErrorMessage(payload))
}
