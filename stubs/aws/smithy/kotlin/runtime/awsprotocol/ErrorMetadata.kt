// Stand-in for the outside runtime's error metadata helpers, written from what this project calls.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpResponse

data class ErrorDetails(val code: String?, val message: String?)

fun HttpResponse.withPayload(payload: ByteArray?) = copy(body = payload ?: ByteArray(0))

fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = response.headers["X-Amzn-RequestId"]
    exception.response = response
}
