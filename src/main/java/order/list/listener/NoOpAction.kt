/*
 * A zero-argument callback that does nothing, with a single shared instance kept in its companion.
 */
package order.list.listener

class NoOpAction: (() -> Unit) {
    companion object {
        val instance = NoOpAction()
    }
    override fun invoke() {}
}
