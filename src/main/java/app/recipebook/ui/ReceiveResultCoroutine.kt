package app.recipebook.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

// Lets Java callers launch receiveResult as a coroutine block.
class ReceiveResultCoroutine(private val d: Deferred<*>, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = receiveResult(d)
}

suspend fun receiveResult(serviceUtils: Deferred<*>) {
    // Waits for the request to complete and discards the result.
    serviceUtils.await()
}
