package app.order.support

object Constants {

    /**
     * The id of the order the order screens are working on. Declared var, so any caller can
     * reassign this shared value.
     */
    var orderId = ""

}
