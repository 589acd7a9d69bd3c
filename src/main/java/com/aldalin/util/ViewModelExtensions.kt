package com.aldalin.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hb.aldalin.common.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [tryBlock] in the view model's scope; a failure is logged and handed to [catchBlock]
 * (cancellation passes through), and [finallyBlock] always runs.
 */
fun ViewModel.launchTryCatchFinally(
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
    finallyBlock: suspend CoroutineScope.() -> Unit = {}
): Job = launchIn(Dispatchers.Main.immediate, tryBlock, catchBlock, finallyBlock)

/** `launchTryCatchFinally { .. }`: the trailing block is the try block. */
fun ViewModel.launchTryCatchFinally(tryBlock: suspend CoroutineScope.() -> Unit): Job =
    launchTryCatchFinally(tryBlock, {}, {})

/** The same, with the view model given first: `launchTryCatchFinally(this) { .. }`. */
@JvmName("launchTryCatchFinallyOn")
fun launchTryCatchFinally(
    viewModel: ViewModel,
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
    finallyBlock: suspend CoroutineScope.() -> Unit = {}
): Job = viewModel.launchTryCatchFinally(tryBlock, catchBlock, finallyBlock)

/** The same on Dispatchers.IO, for blocking work such as BLE writes. */
fun ViewModel.launchIoTryCatchFinally(
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
    finallyBlock: suspend CoroutineScope.() -> Unit = {}
): Job = launchIn(Dispatchers.IO, tryBlock, catchBlock, finallyBlock)

/** `launchIoTryCatchFinally { .. }`: the trailing block is the try block. */
fun ViewModel.launchIoTryCatchFinally(tryBlock: suspend CoroutineScope.() -> Unit): Job =
    launchIoTryCatchFinally(tryBlock, {}, {})

private fun ViewModel.launchIn(
    dispatcher: CoroutineDispatcher,
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
    finallyBlock: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(dispatcher) {
    try {
        tryBlock()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Logger.logException(e)
        catchBlock(e)
    } finally {
        finallyBlock()
    }
}
