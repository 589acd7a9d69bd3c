/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode come from the wrapped function,
 * so two wrappers of one function instance count as the same observer.
 */
package com.hb.aldalin.main.record

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function;
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal to this one.
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        else
            false;
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
