/*
 * Error type the tests expect for a 404 whose error type header names ResourceNotFoundException.
 */
package aws.sdk.kotlin.services.identitystore.model

class ResourceNotFoundException(message: String?) : IdentitystoreException(message)
