/*
 * Adapts a Kotlin lambda to Runnable and discards whatever the lambda returns.
 */
package app.order.support

class RunnableAction(private val action: () -> Any) : Runnable {
    override fun run() { action() }
}
