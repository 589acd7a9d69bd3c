package hexutil

/** The value as lower-case hex, zero-padded to 8 digits (a CRC32 reads as its 4 high digits first). */
fun Long.toHex(): String = String.format("%08x", this)
