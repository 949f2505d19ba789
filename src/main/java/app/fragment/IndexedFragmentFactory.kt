/*
 * Lets a lambda build a Fragment from an index through SAM conversion.
 */
package app.fragment

import androidx.fragment.app.Fragment

fun interface IndexedFragmentFactory {
    fun createFragment(index: Int): Fragment
}
