package app.recipebook.ui

import kotlinx.coroutines.Deferred

// Suspends until the given deferred result is available; the result itself is not used.
class WaitCoroutine(private val repository: Deferred<*>) {

    /**
     * Any exception from the deferred is rethrown to the caller.
     */
    suspend fun await() {
        repository.await()
    }
}
