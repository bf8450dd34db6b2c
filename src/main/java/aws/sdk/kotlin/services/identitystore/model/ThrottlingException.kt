/*
 * Error type built for a ThrottlingException error code; catch it by class to tell it apart.
 */
package aws.sdk.kotlin.services.identitystore.model

class ThrottlingException(message: String?) : IdentitystoreException(message)
