package mathutil

/** This number raised to [exponent] (exponent >= 0), in Int arithmetic. */
fun Int.pow(exponent: Int): Int {
    var result = 1
    repeat(exponent) { result *= this }
    return result
}
