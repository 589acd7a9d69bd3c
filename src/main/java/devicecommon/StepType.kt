package devicecommon

/** One step up or down of a channel's output. */
enum class StepType(private val text: String) {
    INCREASE("+"), DECREASE("-");

    fun code(): ByteArray = text.toByteArray()
}
