/*
 * Stateless singleton callback whose invocation does nothing, for when no action is needed.
 */
package app.mine.outsource

object OutsourceNoOpCallback: () -> Unit {
    override fun invoke() = Unit
}
