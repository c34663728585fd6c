/*
 * Static string helpers: null-safe comparison and emptiness tests, delimiter splitting and
 * trimming, a char-array substring search, regex matching built by getLikePattern, recursive macro
 * expansion, HTML stripping, byte and object joining, hex escaping and hex digests. The literal
 * texts the helpers use come from encodedStrings and the macro markers, built at class
 * initialization by passing each string through decodeChars and then decodeString. The HTML
 * patterns are compiled the same way in the static block, which runs after those fields are set.
 * Macro expansion is mutual recursion between expandMacro and getMacroValue, sharing one Stack of
 * keys under expansion.
 */
package dev.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class StringUtils
{
	/**
	 * expandMacro reads the first two chars of MACRO_START and the first char of MACRO_END, so
	 * those lengths are preconditions for macro expansion.
	 */
	public static final String MACRO_START = decodeString(decodeChars("")), MACRO_END = "";

	/**
	 * These stay null if the static block's compile throws, so the HTML methods depend on that
	 * block having succeeded.
	 */
	protected static Pattern HTML_CLEANUP_PATTERN, HTML_A_TAGS_PATTERN, HTML_REMOVE_START_END_TAGS;

	public final static String BYTE_DELIMITER = "," ;
	public final static String OBJECT_DELIMITER = "";

	public static int breakFlag;

	/**
	 * Indexed by position: 0 is the strong-digest suffix, 1 and 5 are digest algorithm names, 2 is
	 * the quote format, 3 is the hex prefix, 4 is the smartFormat regex, 6 to 9 build like
	 * patterns, 10 and 12 prefix error messages, and 11 is an HTML replacement.
	 */
	private static final String[] encodedStrings = new String[] 
	{
		decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
		,decodeString(decodeChars(""))
	};

	/* Compile the HTML patterns; the first failure skips the remaining ones */
	static {
		try {
			HTML_CLEANUP_PATTERN = Pattern.compile(decodeString(decodeChars("")), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			HTML_A_TAGS_PATTERN = Pattern.compile(decodeString(decodeChars("")), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			HTML_REMOVE_START_END_TAGS = Pattern.compile(decodeString(decodeChars("")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Cuts value to at most length chars and returns null unchanged. A negative length makes
	 * substring throw.
	 */
	public static String trim(String value, int length)
	{
		return (value != null && value.length() > length) ? value.substring(0, length) : value;
	}
	
	/**
	 * Counts null, empty and whitespace-only strings as no value, because trim drops every char up
	 * to ' '.
	 */
	public static boolean noValue(String a)
	{
		return (a == null || "".equals(a.trim()));
	}
	
	public static boolean hasValue(String a)
	{
		return !noValue(a);
	}

	/**
	 * Maps "" to null before comparing, so ("", null) is equal, while "  " still differs from
	 * null.
	 */
	public static boolean equalsIgnoreEmpty(String a, String b)
	{
		return equals("".equals(a) ? null : a, "".equals(b) ? null : b);
	}

	public static boolean equals(String a, String b)
	{
		if (a == null && b == null) {
			return true;
		}
		// When a is null, b is non-null here, and b.equals(null) gives false.
		return ( a != null ? a.equals(b) : b.equals(a) );
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		if (a == null && b == null) {
			return true;
		}
		return (a != null ? a.equalsIgnoreCase(b) : b.equalsIgnoreCase(a));
	}

	/**
	 * Counts delimiters first so the array is exactly count + 1 long, then cuts and trims each
	 * piece. For example "a, b,,c" on ',' gives ["a","b","","c"], and "a," gives ["a",""]. Null or
	 * empty input returns null.
	 */
	public static String[] parseString(String value, char delimiter)	
	{
		if (value == null || value.length() <= 0) {
			return null;
		}
		char[] chars = value.toCharArray();
		int count = 0;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == delimiter) {
				count ++;
			}
		}

		if (count <= 0) {
			return new String[]{value};
		}

		String[] tokens = new String[count + 1];
		int tokenCount = 0, previousDelimiter = 0;
		do {
			int currentDelimiter = value.indexOf(delimiter, previousDelimiter);
			if (currentDelimiter < 0) {
				// The last piece does not advance tokenCount because the loop ends here.
				tokens[tokenCount] = value.substring(previousDelimiter).trim();
				 break ; 
			}
			tokens[tokenCount++] = value.substring(previousDelimiter, currentDelimiter).trim();
			previousDelimiter = currentDelimiter + 1;
		} while (true);
		return tokens;
	}

	/**
	 * Skips leading chars up to ' ' (space and control chars) and returns the original instance
	 * when none are found. Null input throws.
	 */
	public static String trimLeading(String value)
	{
		int i, len = value.length(); char[] val = value.toCharArray();
		for (i = 0; (i < len) && (val[i] <= ' '); i++) {
		}

		return (i > 0) ? value.substring(i, len) : value;
	}

	public static String trimTrailing(String value)
	{
		int len = value.length(); char[] val = value.toCharArray();
		while ((len > 0) && (val[len - 1] <= ' ')) {
			len --;
		}
		return value.substring(0, len);
	}
	
	/**
	 * Drops ISO control characters and then trims the rest.
	 */
	public static String removeNotSymbols(String value)
	{
		char[] chars = value.toCharArray();
		String result = "";
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isISOControl(chars[i])) {
				result += chars[i];
			}
		}
		return result.trim();
	}

	/**
	 * Gives -1 when startFrom is at or past the end, except that all-empty input with startFrom 0
	 * gives 0. A negative start is clamped to 0, and an empty target matches at startFrom.
	 */
	public static int indexOf(char[] source, char[] target, int startFrom)
	{
	  if (startFrom >= source.length) {
		if (source.length == 0 && startFrom == 0 && target.length == 0) {
		  return 0;
		}
		return -1;
	  }
	  if (startFrom < 0) {
		startFrom = 0;
	  }
	  if (target.length == 0) {
		return startFrom;
	  }
	  char first = target[0];
	  // max is the last index where the target still fits in source.
	  int max = source.length - target.length;
	  int i = startFrom;
	  while (true) {
		// look for the first character of the target
		while (i <= max && source[i] != first) {
		  i++;
		}
		if (i > max) {
		  return -1;
		}
		int k = i + 1;
		int end = k + target.length - 1;
		int j1 = 1;
		// Compares target[1..] against the chars that follow. k also advances on a mismatch, so
		// reaching end alone does not prove a match.
		while (k < end && source[k++] == target[j1++]) {
		}
		// Checks the last compared pair again. For source "abcabd" and target "abd", i=0 fails at
		// 'c' vs 'd' even though k reaches end, and i=3 succeeds.
		if (k == end && source[k - 1] == target[j1 - 1]) {
		  return i;
		}
		i++;
	  }
	}

	public static int indexOf(char[] source, char[] target)
	{
		return indexOf(source, target, 0);
	}

	public static int indexOf(char[] source, String target, int startFrom)
	{
		return indexOf(source, target.toCharArray(), startFrom);
	}

	public static int indexOf(char[] source, String target)
	{
		return indexOf(source, target, 0);
	}

	/**
	 * Builds a fresh regex each call from the tokens of value, with delimiters from
	 * encodedStrings[6] returned as tokens too. Each token goes between encodedStrings[8] and [9].
	 * A token that is invalid regex makes compile throw PatternSyntaxException.
	 */
	public static Pattern getLikePattern(String value)
	{
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(value, encodedStrings[6], true);
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			if(token.equals(""))
			{
				sb.append("");
				 continue ; 
			}
			if(token.equals(""))
			{
				sb.append(encodedStrings[7]);
				 continue ; 
			}
			sb.append(encodedStrings[8]);
			sb.append(token);
			sb.append(encodedStrings[9]);
		}
		return Pattern.compile( sb.toString() );
	}

	public static boolean like(String text, String pattern)
	{
		if (text != null)
		{
			// matches() requires the whole text to match. A null pattern throws.
			return getLikePattern(pattern).matcher(text).matches();
		}
		return false;
	}

	public static boolean likeIgnoreCase(String text, String pattern)
	{
		if (text != null)
		{
			return getLikePattern(pattern.toLowerCase()).matcher(text.toLowerCase()).matches();
		}
		return false;
	}
	
	public static String expandMacro(String source, Map pairs)
	{
		return expandMacro(source, pairs, true);
	}

	/**
	 * Wraps each token in the markers in place and returns the same array; null returns null.
	 */
	public static String[] toMacro(String[] tokens) {
		for (int i = 0; tokens != null && i < tokens.length; i++) {
			tokens[i] = MACRO_START + tokens[i] + MACRO_END;
		}
		return tokens;
	}

	public static String expandMacro(String source, Map pairs, boolean emptyIfMissing)
	{
		return expandMacro(source, pairs, emptyIfMissing, new Stack());
	}

	/**
	 * Copies chars into sb and remembers where the latest start marker began. On the first end
	 * char after it, the copied marker text at sb's tail is swapped for the key's value. An
	 * unclosed marker stays as literal text.
	 */
	protected static String expandMacro(String source, Map pairs, boolean emptyIfMissing, Stack stack)
	{
		StringBuffer sb = new StringBuffer();
		int startIdx = -1;
		boolean start = false;
		char[] chars = source.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char chr = chars[i];
			sb.append(chr);
			if (chr == MACRO_START.charAt(0)) {
				// A start char among the last two chars leaves no room for a second start char
				// plus an end char, so detection is skipped.
				if (i >= chars.length - 2) {
					 continue ; 
				}
				if (chars[i + 1] == MACRO_START.charAt(1)) {
					start = true;
					startIdx = i;
				}
				 continue ; 
			}
			if (chr == MACRO_END.charAt(0) && start) {
				String macro = source.substring(startIdx, i + 1);
				String fixedText = getMacroValue(macro.substring(MACRO_START.length(), macro.length() - MACRO_END.length()), pairs, emptyIfMissing, stack);
				if (fixedText == null) {
					if (emptyIfMissing) {
						fixedText = "";
					} else {
						throw new IllegalStateException(encodedStrings[12] + macro);
					}
				}
				// The tail of sb equals the macro text, because nothing was replaced since
				// startIdx.
				sb.replace(sb.length() - macro.length(), sb.length(), fixedText);
				start = false;
				startIdx = -1;
			}
		}
		return sb.toString();
	}

	/**
	 * A key already on the stack means its value refers back to itself and raises
	 * IllegalStateException. A missing key gives null, and the caller then chooses "" or an
	 * exception. Values must be Strings, or the cast throws.
	 */
	protected static String getMacroValue(String key, Map pairs, boolean emptyIfMissing, Stack stack)
	{
		if (stack.contains(key)) {
			throw new IllegalStateException(encodedStrings[10] + key);
		}
		String value = (String)pairs.get(key);
		if (value != null) {
			stack.push(key);
			String expanded = expandMacro(value, pairs, emptyIfMissing, stack);
			stack.pop();
			String newValue = value;
			// expand repeatedly until the value no longer changes
			do {
				if (newValue.equals(expanded)) {
					break;
				}
				newValue = expanded;
				stack.push(key);
				expanded = expandMacro(expanded, pairs, emptyIfMissing, stack);
				stack.pop(); 
			} while (true);
			return newValue;
		}
		return value;
	}
	
	public static String cleanupHTML(String value)
	{
		return HTML_CLEANUP_PATTERN.matcher(value).replaceAll("");
	}
	
	public static String removeHTMLATags(String value)
	{
		return HTML_A_TAGS_PATTERN.matcher(value).replaceAll("");
	}
	
	public static String removeHTMLStartEndTags(String value)
	{
		// Matches are replaced with encodedStrings[11] rather than removed.
		return HTML_REMOVE_START_END_TAGS.matcher(value).replaceAll(encodedStrings[11]);
	}
	
	/**
	 * Joins signed decimal values with commas: {1, -2} gives "1,-2", and an empty array gives "".
	 */
	public static String toString(byte[] byteArray)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (sb.length() > 0) {
				sb.append(BYTE_DELIMITER);
			}
			sb.append(byteArray[i]);
		}
		return sb.toString();
	}
	
	/**
	 * Reverses toString(byte[]): "1, -2" gives {1, -2}. An empty token or a value outside
	 * -128..127 throws NumberFormatException.
	 */
	public static byte[] toBytes(String commaDelimited) {
		String[] tokens = commaDelimited.split(BYTE_DELIMITER);
		byte[] bytes = new byte[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			bytes[i] = Byte.parseByte(tokens[i].trim());
		}
		return bytes;
	}
	
	/**
	 * Nulls become "". The delimiter is added only once sb has content, so {null, "a"} yields "a"
	 * with no leading delimiter.
	 */
	public static String toString(Object[] objArray)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < objArray.length; i++) {
			if (sb.length() > 0) {
				sb.append(OBJECT_DELIMITER);
			}
			sb.append(objArray[i] != null ? objArray[i].toString() : "");
		}
		return sb.toString();		
	}
	
	public static String toHex(String value)
	{
		StringBuffer sb = new StringBuffer();
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] > 255) {
				sb.append(encodedStrings[3] + Integer.toHexString(chars[i]));
				 continue ; 
			}
			sb.append(chars[i]);
		}
		return sb.toString();
	}
	
	public static String smartFormat(MessageFormat format, Object[] objects)
	{
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == null) {
				// Writes "" into the caller's array, so nulls are replaced there too.
				objects[i] = "";
			}
		}
		String value = format.format(objects);
		return value.trim().replaceAll(encodedStrings[4], " ");
	}

	public static String quote(String s)
	{
		return String.format(encodedStrings[2], s);
	}

	public static String getDigest(String value)
	{
		// getBytes uses the platform default charset, so the digest of the same text can vary
		// between platforms.
		return getDigest(value.getBytes());
	}

	public static String getDigest(byte[] value){
		try
		{
			MessageDigest md = MessageDigest.getInstance(encodedStrings[5]);
			md.update(value); 
			StringBuffer sb = new StringBuffer();
			byte[] dg = md.digest();
			
			for (byte b : dg) {
				// Masking with 0xff makes the byte unsigned, so -1 prints as "ff", and %02x pads
				// each byte to two digits.
				sb.append(String.format("%02x", 0xff & b));
				}
			
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e){
			return null;
		}
	}

	public static String getStrongDigest(String value)
	{
		return getStrongDigest(value.getBytes());
	}

	public static String getStrongDigest(byte[] value){
		try
		{
			MessageDigest md = MessageDigest.getInstance(encodedStrings[1]);
			md.update(value); 
			// Adds a fixed suffix to the input, so the result differs from the plain digest of the
			// same bytes.
			md.update(encodedStrings[0].getBytes());
			StringBuffer sb = new StringBuffer();
			byte[] dg = md.digest();
			
			for (byte b : dg) {
				sb.append(String.format("%02x", 0xff & b));
			}
			
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e){
			return null;
		}
	}

	// first decoding step: single-character strings get their only char flipped
	private static char[] decodeChars(String s){
		// The array returned here is changed in place by decodeString.
		char[] chars = s.toCharArray();
		if (chars.length != 1)
			return chars;
		chars[0] ^= 0x69;
		return chars;
	}

	// second decoding step: XOR every char with a repeating five-value key
	private static String decodeString(char[] cArray) { 
		for (int index = 0; index < cArray.length; index++) {
			switch (index % 5) {  
				case 0:  
					cArray[index] ^= 0x63;  
					 break ;  
				case 1:  
					cArray[index] ^= 0x5F;  
					 break ;  
				case 2:  
					cArray[index] ^= 0x3D;  
					 break; 
				case 3:  
					cArray[index] ^= 0x5D; 
					 break;  
				default: 
					cArray[index] ^= 0x69;
			}
		}
		// Interning means equal decoded strings share one instance.
		return new String(cArray).intern();
	}
}
