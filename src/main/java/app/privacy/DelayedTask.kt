/*
 * Wraps a Kotlin lambda as a Runnable so that a Handler can post it.
 */
package app.privacy

class DelayedTask(private val action: () -> Unit) : Runnable {
  override fun run() {
    action.invoke()
  }
}
