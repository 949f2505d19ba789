package app.core.customer.listener.search

/** Where the contact search list was left. */
object SearchState {
    var preList = 0
}
