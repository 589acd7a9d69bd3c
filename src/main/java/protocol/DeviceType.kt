package protocol

/** Output type of a channel; the codes are those of ChannelType in the channel status frame. */
enum class DeviceType(private val text: String) {
    ELECTRIC("1"), FEEDBACK("2");

    fun code(): ByteArray = text.toByteArray()
}
