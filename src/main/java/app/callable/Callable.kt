/*
 * Contract for calling a function or method with an argument array. It exposes the result type,
 * the type parameters, an optional reflective member and a suspend flag. checkArgs lets
 * implementations verify the argument count before calling.
 */
package app.callable

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * 表示可调用的函数或方法。
 */
interface Callable {
    /**
     * 使用指定参数 [args] 调用函数或方法。
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    /**
     * 表示调用结果类型的[Type]。
     */
    val returnType: Type

    /**
     * 类型参数。
     */
    val typeParameters: List<*>

    /**
     * 可调用的函数或方法，表示为[Member]，如果未指定则为`null`。
     */
    val member: Member?

    /**
     * 指示函数是否为`suspend`的标志，默认为`false`。
     */
    val isSuspend: Boolean
        get() = false

    /**
     * 检查 [args] 的个数是否与 [arity] 一致。
     */
    fun checkArgs(args: Array<Any?>) {
        // Fails with IllegalArgumentException when the counts differ, for example arity 2 with
        // three arguments supplied.
        require(arity == args.size) {
            "Callable expects $arity arguments, but ${args.size} were provided."
        }
    }
}
