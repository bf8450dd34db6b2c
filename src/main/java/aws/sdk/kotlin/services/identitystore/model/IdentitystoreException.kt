/*
 * Base of every error type here; the tests expect it, not a subclass, for an unknown error code.
 */
package aws.sdk.kotlin.services.identitystore.model

import aws.smithy.kotlin.runtime.ServiceException

open class IdentitystoreException(message: String?, cause: Throwable? = null) : ServiceException(message, cause)
