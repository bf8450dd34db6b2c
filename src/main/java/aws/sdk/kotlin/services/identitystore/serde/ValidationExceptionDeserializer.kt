/*
 * Makes a ValidationException from the error payload, taking Message or message as its text and
 * leaving it null when neither key appears.
 */
package aws.sdk.kotlin.services.identitystore.serde

import aws.sdk.kotlin.services.identitystore.model.ValidationException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ValidationExceptionDeserializer {
    fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?) = ValidationException(deserializeErrorMessage(payload))
}
