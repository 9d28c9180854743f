/*
 * Declares y as an open internal subclass of x, which z extends.
 */
package c.k0

internal open class y : x()
