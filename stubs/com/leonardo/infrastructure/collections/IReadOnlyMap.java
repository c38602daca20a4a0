/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: a read-only map
 * type. The commons library only names it, so it declares nothing.
 */
package com.leonardo.infrastructure.collections;

public interface IReadOnlyMap<K, V> {
}
