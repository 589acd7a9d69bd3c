/*
 * Maps each model Variance to the matching TypeVariance.
 */
package app.types

import app.model.Variance

object VarianceConverter {
    @JvmStatic
    fun Variance.toVariance(): TypeVariance = when (this) {
        // The when must be exhaustive, so adding a Variance constant fails compilation here until
        // it is mapped.
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
}
