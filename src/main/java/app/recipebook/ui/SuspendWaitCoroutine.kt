/*
 * Suspends until a given Deferred completes and drops its value; await rethrows any failure of
 * that Deferred.
 */
package app.recipebook.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

suspend fun suspendWait(source: Deferred<*>){
    source.await()
}

class SuspendWaitCoroutine(private val source: Deferred<*>, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = suspendWait(source)
}
