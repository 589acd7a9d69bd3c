package protocol

/** Run control of a device's output. */
enum class ControlCommand {
    START, PAUSE, STOP
}
