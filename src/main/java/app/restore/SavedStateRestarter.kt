/*
 * Attaches a SavedStateRegistry to an owner's lifecycle and drives its restore and save steps.
 * performAttach must run while the lifecycle is INITIALIZED. It adds a Recreator observer and
 * attaches the registry. performRestore attaches lazily if needed and must run before STARTED.
 */
package app.restore

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

internal class SavedStateRestarter private constructor(private val owner: RestartOwner) {
    val controller: SavedStateRegistry = SavedStateRegistry()
    private var attached: Boolean = false

    /**
     * Throws once the owner has left INITIALIZED, so a second call also fails.
     */
    fun performAttach() {
        val lifecycle: Lifecycle = owner.getLifecycle()
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            val message = "Restarter must be created only during owner's initialization stage"
            throw IllegalStateException(message.toString())
        } else {
            lifecycle.addObserver(Recreator(owner))
            controller.performAttach(lifecycle)
            attached = true
            return
        }
    }

    /**
     * Calling this first is enough, since it performs the attach step when attached is still
     * false.
     */
    fun performRestore(savedState: Bundle?) {
        if (!attached) {
            performAttach()
        }
        val lifecycle: Lifecycle = owner.getLifecycle()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val message = "performRestore cannot be called when owner is ${lifecycle.currentState}"
            throw IllegalStateException(message.toString())
        } else {
            controller.performRestore(savedState)
            return
        }
    }

    /**
     * Writes the registry's state into outBundle.
     */
    fun saveState(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: RestartOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
