package app.recipebook.ui

import kotlinx.coroutines.Deferred

suspend fun receiveResult(serviceUtils: Deferred<*>) {
    // Waits for the request to complete and discards the result.
    serviceUtils.await()
}
