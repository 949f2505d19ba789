package app.order.support

object Constants {

    /**
     * Declared var, so any caller can reassign this shared value.
     */
    var EMPTY = ""

    /** The same order id under the names the order screens use. */
    var orderId: String
        get() = EMPTY
        set(value) {
            EMPTY = value
        }

    var doSubmitOrder: String
        get() = EMPTY
        set(value) {
            EMPTY = value
        }

}
