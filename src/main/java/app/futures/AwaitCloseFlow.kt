/*
 * Attaches a FlowListener for the producer scope to the source's listeners, then suspends until
 * the channel closes and CloseHandler runs.
 */
package app.futures

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AwaitCloseFlow(private val source: ListenerSource) {

    suspend fun run(scope: ProducerScope<*>) {

        val listener = FlowListener(source, scope)

        source.listeners.addListener(listener)

        val handler = CloseHandler(source, listener)
        scope.awaitClose(
            handler
        )
    }
}
