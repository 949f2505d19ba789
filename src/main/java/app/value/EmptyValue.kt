/*
 * Memberless BaseValue subclass; its instances hold no state, so they are all alike.
 */
package app.value

class EmptyValue : BaseValue()
