/*
 * An empty open class, visible only inside this module, that other classes may extend.
 */
package c.k0

internal open class x
