package app.recipebook.ui

import kotlinx.coroutines.Deferred

/**
 * Suspends until source completes and discards its result; an exception from source is rethrown
 * here.
 */
suspend fun suspendWait(source: Deferred<*>){
    source.await()
}
