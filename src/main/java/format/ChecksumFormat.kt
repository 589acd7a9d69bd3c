package format

object ChecksumFormat {
    /** Lower-case hexadecimal text of a checksum value. */
    fun toHex(value: Int): String = Integer.toHexString(value)
}
