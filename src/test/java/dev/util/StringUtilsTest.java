/*
 * Pins down StringUtils for truncation, one-sided whitespace trimming, splitting on a delimiter,
 * searching a char array, and converting bytes to and from text.
 */
package dev.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest
{
	@Test
	public void trimsAndParses()
	{
		assertEquals("abc", StringUtils.trim("abcdef", 3));
		assertEquals("ab", StringUtils.trim("ab", 3));
		assertEquals("x  ", StringUtils.trimLeading("  x  "));
		assertEquals("  x", StringUtils.trimTrailing("  x  "));
		// Each part is trimmed, and the trailing ';' yields a last empty part.
		assertArrayEquals(new String[] {"a", "b", ""}, StringUtils.parseString(" a ; b;", ';'));
		assertArrayEquals(new String[] {"abc"}, StringUtils.parseString("abc", ';'));
		// Empty input yields null, not an empty array.
		assertNull(StringUtils.parseString("", ';'));
	}

	@Test
	public void findsCharSequences()
	{
		char[] source = "abcabd".toCharArray();
		assertEquals(3, StringUtils.indexOf(source, "abd"));
		assertEquals(3, StringUtils.indexOf(source, "ab", 1));
		assertEquals(-1, StringUtils.indexOf(source, "abe"));
		// An empty pattern matches at the start index, here 2.
		assertEquals(2, StringUtils.indexOf(source, "", 2));
	}

	@Test
	public void bytesRoundTrip()
	{
		byte[] bytes = {1, -2, 127};
		assertEquals("1,-2,127", StringUtils.toString(bytes));
		assertArrayEquals(bytes, StringUtils.toBytes("1, -2 ,127"));
		// Null elements are left out of the joined text, along with their separator.
		assertEquals("a", StringUtils.toString(new Object[] {"a", null}));
	}
}
