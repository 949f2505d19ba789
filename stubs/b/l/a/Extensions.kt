// Stand-ins, under the shrunk top-level names the project imports (b.l.a.S / T / Q0 / b), for
// Anko's dip (S on a Context, T on a View), QMUI's throttled click and XXPermissions' OnPermission
// (b is the same interface as b_2).
package b.l.a

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.kotlin.throttleClick
import org.jetbrains.anko.dip

typealias b = b_2

fun Context.S(value: Int): Int = dip(value)

fun View.T(value: Int): Int = dip(value)

/** Sets a click listener that ignores clicks within QMUI's default wait of the last one. */
fun View.Q0(block: (View) -> Unit) = setOnClickListener(throttleClick(block = block))
