package protocol

/** The output channel a device command addresses; code() is its field in the HB200-family frames. */
enum class ChannelSelector(private val text: String) {
    NONE("0"), FIRST("1"), SECOND("2"), ALL("3");

    fun code(): ByteArray = text.toByteArray()
}
