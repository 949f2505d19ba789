/*
 * Holds one process-wide BaseValue config, null until something assigns it.
 */
package app.cache

import app.value.BaseValue

object SharedHolder {
    var config : BaseValue? = null
}
