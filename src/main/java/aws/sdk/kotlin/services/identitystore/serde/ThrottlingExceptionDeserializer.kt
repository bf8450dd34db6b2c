/*
 * Creates a ThrottlingException carrying the message parsed from the payload; a payload that is
 * not a JSON object throws from deserializeErrorMessage instead.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.ThrottlingException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ThrottlingExceptionDeserializer {
    fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ThrottlingException(deserializeErrorMessage(payload))
}
