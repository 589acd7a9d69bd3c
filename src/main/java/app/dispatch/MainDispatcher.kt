package app.dispatch

import b5.CoroutineDispatcher
import b5.Delay

/**
 * Sealed, so every subclass must sit in this package and module.
 */
sealed class MainDispatcher :CoroutineDispatcher(),Delay
