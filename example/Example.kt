// The example stands in for the client and the service: it reads a saved response from a file.
// Usage: <status> <body-file> [Header=value ...]  or  user <file>
import aws.sdk.kotlin.services.identitystore.model.IdentitystoreException
import aws.sdk.kotlin.services.identitystore.serde.DescribeUserOperationDeserializer
import aws.sdk.kotlin.services.identitystore.serde.deserializeUserDocument
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import java.io.File

fun main(args: Array<String>) {
    // The first argument is a status code or the word user; the second always names the body file.
    val bytes = File(args[1]).readBytes()
    // User mode prints the bytes parsed as a bare user document, with no status, headers or error
    // mapping.
    if (args[0] == "user") return println(deserializeUserDocument(JsonDeserializer(bytes)))
    // Each header argument splits at its first '=', so A=b=c maps A to b=c; one without '='
    // becomes both name and value, and a repeated name keeps its last value.
    val headers = Headers(args.drop(2).associate { it.substringBefore('=') to it.substringAfter('=') })
    val call = HttpCall(HttpResponse(args[0].toInt(), headers, bytes))
    try {
        println(DescribeUserOperationDeserializer().deserialize(ExecutionContext(), call))
    } catch (e: IdentitystoreException) {
        println("${e::class.simpleName}: ${e.message} (error code ${e.errorCode}, request id ${e.requestId})")
    }
}
