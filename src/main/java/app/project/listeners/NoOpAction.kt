/*
 * A shared lambda object that does nothing and returns Unit.
 */
package app.project.listeners

object NoOpAction : () -> Any {
    override fun invoke(): Any = Unit
}
