package app.order.support

object Constants {

    /**
     * Declared var, so any caller can reassign this shared value.
     */
    var EMPTY = ""

}
