/*
 * Runnable that just calls the given function, for posting to a Handler.
 */
package app.home.information

open class DelayedCallback(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
