/*
 * Fun interface whose lambda supplies a Fragment on request, taking no argument.
 */
package app.fragment

import androidx.fragment.app.Fragment

fun interface TabFragmentSupplier {
    fun getFragment(): Fragment
}
