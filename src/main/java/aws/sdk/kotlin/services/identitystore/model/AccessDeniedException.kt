/*
 * Error type built for an AccessDeniedException response; it adds only its own class to
 * IdentitystoreException.
 */
package aws.sdk.kotlin.services.identitystore.model

class AccessDeniedException(message: String?) : IdentitystoreException(message)
