package app.customer.callbacks

/**
 * 空操作的 () -> Unit
 */
object NoOpAction : () -> Unit {
    /**
     * Does nothing; pass it where a () -> Unit callback is required.
     */
    override fun invoke() {}

    /** Callers reach this object through instance as well. */
    val instance: NoOpAction get() = this
}
