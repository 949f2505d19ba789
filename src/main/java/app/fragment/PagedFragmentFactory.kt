/*
 * Fun interface mapping a page number to a Fragment, implementable by a lambda.
 */
package app.fragment

import androidx.fragment.app.Fragment

fun interface PagedFragmentFactory {
    fun createFragment(page: Int): Fragment
}
