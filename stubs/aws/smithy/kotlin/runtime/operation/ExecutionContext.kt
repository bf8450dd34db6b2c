// Stand-in for the outside runtime's operation context, written from what this project calls.
package aws.smithy.kotlin.runtime.operation

/**
 * Empty here, unlike the runtime's ExecutionContext, which holds the operation's attributes.
 */
class ExecutionContext
