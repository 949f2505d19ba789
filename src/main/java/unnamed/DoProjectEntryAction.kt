/*
 * Two shared callbacks: NOOP does nothing, and POST_ENTRY posts 0 to the Int channel
 * DO_PROJECT_ENTRY of LiveEventBus for its observers. Other kinds throw NullPointerException.
 */
package unnamed

import com.jeremyliao.liveeventbus.LiveEventBus

class DoProjectEntryAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
            }
            1 -> {
                LiveEventBus.get("DO_PROJECT_ENTRY", Int::class.java).post(0)
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val NOOP = DoProjectEntryAction(0)
        val POST_ENTRY = DoProjectEntryAction(1)
    }
}
