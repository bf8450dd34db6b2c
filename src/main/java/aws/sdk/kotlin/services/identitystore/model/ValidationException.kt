/*
 * Error type built for a ValidationException error code, holding just the message from the body.
 */
package aws.sdk.kotlin.services.identitystore.model

class ValidationException(message: String?) : IdentitystoreException(message)
