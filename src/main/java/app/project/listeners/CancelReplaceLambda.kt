/*
 * Asks the host activity's presenter, if present, to cancel the person-replace application for the
 * selected user.
 */
package app.project.listeners

class CancelReplaceLambda(private val owner: PersonReplaceHost) : () -> Unit {
    override fun invoke() {
        val activity = owner.activity
        activity.presenter?.cancelApplyPersonReplace(activity.selectedUserId)
    }
}
