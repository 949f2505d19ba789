/*
 * When invoked, only obtains the Int-typed PRIVACY_DIRECT LiveEventBus channel, without posting to
 * it or observing it.
 */
package app.privacy

import com.jeremyliao.liveeventbus.LiveEventBus

object PrivacyEventRegistrar : () -> Unit {
  override fun invoke() {
    val permissionDirect = "PRIVACY_DIRECT"
    LiveEventBus.get(permissionDirect, Int::class.java)
  }
}
