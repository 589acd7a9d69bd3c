package device

/** Outcome of parsing one device reply. */
enum class MessageType {
    NONE, SUCCEED, ERROR
}
