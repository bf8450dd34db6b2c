/*
 * Error type built for an InternalServerException response, differing from its base only by class.
 */
package aws.sdk.kotlin.services.identitystore.model

class InternalServerException(message: String?) : IdentitystoreException(message)
