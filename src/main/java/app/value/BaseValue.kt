/*
 * Abstract base with no members, giving value types such as EmptyValue a common supertype.
 */
package app.value

abstract class BaseValue
