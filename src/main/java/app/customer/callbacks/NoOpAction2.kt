/*
 * A shared zero-argument function that does nothing when it is invoked.
 */
package app.customer.callbacks

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
