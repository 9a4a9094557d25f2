/*
 * Checks the mapper for MyTable_i: "lower" lowers it, "upper" raises it, and "id", null and
 * "Lower" leave it unchanged, so keys match case-sensitively.
 */
package org.evdevia.jdbc2xml.sql.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlIdentifierMapperFactoryImplTest {
	private String map(String key) {
		return new SqlIdentifierMapperFactoryImpl().newMapper(key).toExternal("MyTable_i");
	}

	@Test
	public void mapsByKey() {
		assertEquals("mytable_i", map("lower"));
		assertEquals("MYTABLE_I", map("upper"));
		assertEquals("MyTable_i", map("id"));
		assertEquals("MyTable_i", map(null));
		assertEquals("MyTable_i", map("Lower"));
	}
}
