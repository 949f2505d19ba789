/*
 * Shared function object that returns Unit and has no effect when invoked.
 */
package app.mine.team

object NoOpCallback: () -> Unit {
    override fun invoke() = Unit
}
