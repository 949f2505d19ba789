/*
 * Lambda-implementable factory that returns the Fragment for a given position.
 */
package app.fragment

import androidx.fragment.app.Fragment

fun interface PagerFragmentFactory {
    fun createFragment(position: Int): Fragment
}
