/*
 * Declares a sealed coroutine dispatcher base type that also implements Delay, so it can schedule
 * delayed resumes.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcher :CoroutineDispatcher(),Delay
