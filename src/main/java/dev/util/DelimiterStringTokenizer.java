package dev.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a string into the trimmed parts between a delimiter character.
 */
public class DelimiterStringTokenizer
{
	private final char delimiter;

	public DelimiterStringTokenizer(char delimiter)
	{
		this.delimiter = delimiter;
	}

	public List tokenize(String value)
	{
		List tokens = new ArrayList();
		int start = 0;
		for (int end; (end = value.indexOf(delimiter, start)) >= 0; start = end + 1) {
			tokens.add(value.substring(start, end).trim());
		}
		tokens.add(value.substring(start).trim());
		return tokens;
	}
}
