// Stand-in for the outside runtime's timestamp formats, written from what this project calls.
package aws.smithy.kotlin.runtime.time

/**
 * Only epoch seconds here; the runtime also has ISO_8601 and RFC_5322.
 */
enum class TimestampFormat {
    // A JSON number of seconds since the epoch, a fraction allowed.
    EPOCH_SECONDS,
}
