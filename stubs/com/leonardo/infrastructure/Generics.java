/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: the collection and
 * type helpers that the commons library calls.
 */
package com.leonardo.infrastructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Generics {

	private Generics() {
	}

	public static <T> List<T> listOf(Collection<? extends T> values) {
		return new ArrayList<>(values);
	}

	public static <T> Set<T> setOf(Collection<? extends T> values) {
		return new HashSet<>(values);
	}

	@SafeVarargs
	public static <T> boolean isOneOf(T value, T... options) {
		return Arrays.asList(options).contains(value);
	}

	public static <T> T tryCast(Object value, Class<T> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}

}
