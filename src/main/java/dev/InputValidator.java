/*
 * Offers static checks for URLs, file paths and email addresses, plus helpers that split a URL's
 * path and query string into parts. All shared state is static and is built once by the class
 * initializer, which fills the separator, the email pattern, the message table and the suffix
 * list, then copies the suffixes into a set; the other methods only read it. checkUrl asks isUrl
 * whether the string parses as a URL and otherwise treats it as a file path, while getQueryParams
 * runs every name and value through urlDecode. The email methods split on the separator and report
 * problems differently: getEmailError returns a message, and hasKnownSuffix throws through
 * throwInvalid.
 */
package dev;

import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Validation helpers for URLs and email addresses.
 */
public class InputValidator
   {
      /**
       * Blank final assigned in the static initializer; the email methods pass it to String.split,
       * so it is read as a regular expression, and hasKnownSuffix also uses it to join domain
       * labels back together.
       */
      public static final String separator;
      /**
       * getQueryParams splits each query pair at its first occurrence; a pair without it maps to
       * an empty value.
       */
      public static final String keyValueSeparator = "=";
      /**
       * StringTokenizer treats this as a set of delimiter characters and skips empty tokens, so
       * "a=1&&b=2" yields just two pairs.
       */
      public static final String pairSeparator = "&";
      /**
       * Delimiter for getPathSegments, which also checks whether the path ends with it to decide
       * if the last segment counts.
       */
      public static final String pathSeparator = "/";
      public static final String fragmentSeparator = "";

      // Status of the URL check
      // Is it ok?
      public static final int statusOk = 0;

      // Status if the host couldn't be determined
      public static final int statusUnknownHost = -1;

      // Status if the file wasn't found or its content type doesn't match
      public static final int statusNotFound = -2;

      // Status if the URL is malformed
      public static final int statusMalformed = -3;

      // Miscellaneous IO error
      public static final int statusIoError = -4;

      // Any other error
      public static final int statusError = -5;

      /**
       * Pattern a whole email address has to match.
       */
      public static final String emailPattern;

      /**
       * Known domain suffixes.
       */
      public static final String[] publicSuffixes;

      // The set of public suffixes (for email validation)
      protected static Set publicSuffixSet;

      public static boolean verbose;

      /**
       * Filled in the static initializer: entry 0 is the regex that splits a domain into labels,
       * entries 1 to 5 are the texts getEmailError returns, and entry 7 prefixes the exception
       * text built by throwInvalid.
       */
      private static final String[] messages;

      /**
       * Decodes an obfuscated string.
       */
      private static String xorToString(char[] array)
         {
            // Rewrites the given array in place: each character is XORed with one of five fixed
            // key values picked by its index modulo 5, so the key repeats every five characters
            // and index 7 uses the same key as index 2.
            int i = 0;
            for (int length = array.length; i < length; i++)
               {
                  char c = array[i];
                  char n;
                  switch (i % 5)
                     {
                        case 0:
                           n = 28;
                           break;
                        case 1:
                           n = 44;
                           break;
                        case 2:
                           n = 63;
                           break;
                        case 3:
                           n = 61;
                           break;
                        // Reached only when i % 5 is 4, since the other four remainders have their
                        // own cases.
                        default:
                           n = 37;
                     }
                  array[i] = (char) (c ^ n);
               }
            // The result is interned, so equal results share one instance; the caller's array is
            // left holding the transformed characters.
            return new String(array).intern();
         }

      /**
       * First step of decoding an obfuscated string.
       */
      private static char[] xorChars(String string)
         {
            // Works on a copy of the string's characters; only a one-character input is altered
            // here, by XOR with 0x25, while empty and longer inputs come back unchanged for
            // xorToString to transform.
            char[] c = string.toCharArray();
            if (c.length < 2)
               {
                  if (c.length == 0)
                     {
                        return c;
                     }
                  else
                     {
                        c[0] ^= 0x25;
                        return c;
                     }
               }
            else
               {
                  return c;
               }
         }

      /**
       * Each blank final must be assigned exactly once in this block before any static method can
       * run, and every value passes through xorChars and then xorToString; publicSuffixSet is
       * filled last because it is copied from publicSuffixes.
       */
      static
         {
            emailPattern = xorToString(xorChars(""));
            separator = xorToString(xorChars(""));

            // Slots 0 to 7; the email methods and throwInvalid read entries by fixed index, so
            // moving an assignment changes which text a check reports.
            messages = new String[8];
            messages[0] = xorToString(xorChars(""));
            messages[1] = xorToString(xorChars(""));
            messages[2] = xorToString(xorChars(""));
            messages[3] = xorToString(xorChars(""));
            messages[4] = xorToString(xorChars(""));
            messages[5] = xorToString(xorChars(""));
            messages[6] = xorToString(xorChars(""));
            messages[7] = xorToString(xorChars(""));

            publicSuffixes = new String[]{
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),

               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars("")),
               xorToString(xorChars(""))
            };

            // Initialize the Public Suffix set
            publicSuffixSet = new HashSet();
            // The set gives hasKnownSuffix constant-time lookups; it is built once, so later
            // writes into the public publicSuffixes array are not seen by it, and duplicate
            // suffixes collapse into one entry.
            for (int i = 0; i < publicSuffixes.length; i++)
               {
                  publicSuffixSet.add(publicSuffixes[i]);
               }
         }

      /**
       * Checks if a URL is valid. This operation can take a while. Strings that are not URLs are checked as file paths.
       *
       * @param url The URL as a string
       * @return One of the status codes
       */
      public static int checkUrl(String url)
         {
            // Starts as statusOk and is only overwritten on failure, so a reachable URL whose
            // content type is not contradicted, or an existing file, returns 0.
            int status = statusOk;

            // Strings that don't parse as URLs, including blank ones, take the file branch below;
            // a null url also goes there, where new File(null) throws NullPointerException.
            if (isUrl(url))
               {
                  InputStream is = null;
                  try
                     {
                        URL location = new URL(url);
                        // Opening the connection does not contact the host; the following
                        // getInputStream call does, and for HTTP a not-found response surfaces as
                        // FileNotFoundException, mapped to statusNotFound.
                        URLConnection connection = location.openConnection();
                        is = connection.getInputStream();

                        // Check the content type for ok-ness
                        MimeType mime = MimeType.fromUrl(location);
                        String header = connection.getContentType();
                        if (header != null)
                           {
                              // Only the first element the ';' tokenizer returns is compared with
                              // the MIME type; when it returns an empty list the whole header is
                              // used.
                              List tokenized = (new DelimiterStringTokenizer(';')).tokenize(header);
                              if (tokenized.size() > 0)
                                 {
                                    header = (String) tokenized.get(0);
                                 }
                           }
                        // The content type is compared only when both MimeType.fromUrl and the
                        // connection supply a value; the comparison is case-sensitive, and a
                        // mismatch yields statusNotFound even though the URL was reached.
                        if ((mime != null) && (header != null))
                           {
                              if (!mime.getType().equals(header))
                                 {
                                    status = statusNotFound;
                                 }
                           }
                     }
                  catch (UnknownHostException x)
                     {
                        // UnknownHostException, FileNotFoundException and MalformedURLException
                        // are all IOExceptions, so Java requires these catches to come before the
                        // IOException catch.
                        status = statusUnknownHost;
                     }
                  catch (FileNotFoundException x)
                     {
                        status = statusNotFound;
                     }
                  catch (MalformedURLException e)
                     {
                        status = statusMalformed;
                     }
                  catch (IOException io)
                     {
                        status = statusIoError;
                     }
                  catch (Exception x)
                     {
                        // Reached by anything that isn't an IOException, such as a runtime
                        // exception thrown while connecting or looking up the MIME type.
                        status = statusError;
                     }
                  finally
                     {
                        // Runs on every path, including failures after the stream opened; an error
                        // while closing is printed and leaves the chosen status unchanged.
                        try
                           {
                              if (is != null)
                                 {
                                    is.close();
                                 }
                           }
                        catch (Exception x1)
                           {
                              System.out.println(x1);
                           }
                     }
               }
            else
               {
                  // A relative path resolves against the working directory, and any existing file
                  // or directory counts as found.
                  File f = new File(url);
                  if (!f.exists())
                     {
                        status = statusNotFound;
                     }
               }

            return status;
         }

      /**
       * Returns true if and only if url is a string of length (after trimming whitespace) greater than zero that parses as a URL
       * with a non-null protocol. This doesn't mean it necessarily exists.
       *
       * @param url The URL
       * @return The validity of the string
       * @see #checkUrl
       */
      public static boolean isUrl(String url)
         {
            boolean result = false;
            if (url != null)
               {
                  // Null and whitespace-only strings return false without parsing; note that the
                  // untrimmed string is what gets parsed below.
                  if (url.trim().length() > 0)
                     {
                        try
                           {
                              // The URL constructor throws when there is no protocol or no handler
                              // for it, and every exception is swallowed, leaving false.
                              URL location = new URL(url);
                              result = location.getProtocol() != null;
                           }
                        catch (Exception x)
                           {
                           }
                     }
               }
            return result;
         }

      /**
       * Returns an array of strings, one for each segment of the path of the URL. The last segment is only included if the path
       * ends with the separator.
       *
       * @param url The URL
       * @return A string array of path segments
       */
      public static String[] getPathSegments(URL url)
         {
            String path = url.getPath();
            // Example: "/a/b/c" yields tokens a, b, c and c is dropped, giving [a, b]; "/a/b/"
            // also gives [a, b]; an empty path gives an empty array, and repeated slashes add no
            // empty segments.
            StringTokenizer st = new StringTokenizer(path, pathSeparator);
            List collection = new ArrayList();
            while (st.hasMoreTokens())
               {
                  String token = st.nextToken();
                  // Keeps a token if another follows it, or if the path ends with the separator,
                  // which makes every token a non-final segment.
                  if (st.hasMoreTokens() || path.endsWith(pathSeparator))
                     {
                        collection.add(token);
                     }
               }
            String[] segments = new String[collection.size()];
            segments = (String[]) collection.toArray(segments);
            return segments;
         }

      /**
       * Returns a mapping of the decoded query parameter names of the URL to their decoded values.
       *
       * @param url The URL
       */
      public static HashMap getQueryParams(URL url)
         {
            HashMap result = new HashMap();
            String query = url.getQuery();
            // getQuery returns null when the URL has no query part, and the method then returns an
            // empty map.
            if (query != null)
               {
                  StringTokenizer st = new StringTokenizer(query, pairSeparator);
                  while (st.hasMoreTokens())
                     {
                        String token = st.nextToken();
                        // Example: "x=1&y&z=a%20b&x=2" gives {x=2, y="", z="a b"}; a pair is cut
                        // at its first '=', so "k=v=w" maps k to "v=w", and a repeated name keeps
                        // its last value.
                        if (token.indexOf(keyValueSeparator) >= 0)
                           {
                              result.put(urlDecode(token.substring(0, token.indexOf(keyValueSeparator))),
                                      urlDecode(token.substring(token.indexOf(keyValueSeparator) + 1)));
                           }
                        else
                           {
                              result.put(urlDecode(token), "");
                           }
                     }
               }
            return result;
         }

      /**
       * Decodes a "URL encoded" string: '+' becomes a space and "%xx" becomes the character with that hex code;
       * a '%' not followed by two hex digits stays as it is.
       */
      public static String urlDecode(String str)
         {
            // Each %xx escape becomes one char with that code and multi-byte sequences are not
            // combined, so "%C3%A9" yields the two chars U+00C3 and U+00A9; a null argument throws
            // NullPointerException at str.length().
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < str.length(); i++)
               {
                  switch (str.charAt(i))
                     {
                        case '+':
                           buf.append(' ');
                           break;
                        case '%':
                           // Needs two hex digits after the '%': "a+b%41%zz" decodes to "a bA%zz",
                           // and a trailing "%4" stays as typed because i + 2 reaches the length.
                           if (i + 2 >= str.length() || Character.digit(str.charAt(i + 1), 16) < 0
                                   || Character.digit(str.charAt(i + 2), 16) < 0)
                              {
                                 buf.append('%');
                                 break;
                              }
                           char[] data = new char[2];
                           str.getChars(i + 1, i + 3, data, 0);
                           // Skips the two hex digits; the loop's own increment then moves on to
                           // the next unread character.
                           i += 2;
                           buf.append((char) Integer.parseInt(new String(data), 16));
                           break;
                        default:
                           buf.append(str.charAt(i));
                     }
               }
            return buf.toString();
         }

      /**
       * Prints the validation result for each address given.
       */
      public static void printValidationResult(String[] emails)
         {
            // A passing address yields null, which println prints as the text null; a null array
            // or element throws NullPointerException.
            for (int i = 0; i < emails.length; i++)
               {
                  System.out.println(getEmailError(emails[i]));
               }
         }

      /**
       * Validates the format of an email address.
       *
       * @return The error or null if the check passes
       */
      public static String getEmailError(String email)
         {
            String message = null;

            // Checks run in order and the first failure picks the message; split reads separator
            // as a regex and drops trailing empty strings, so an address ending in a separator
            // match has one part and fails the first check.
            String[] parts = email.split(separator);
            if (parts.length != 2)
               {
                  message = messages[2];
               }
            else if (StringUtils.noValue(parts[0]))
               {
                  // An address starting with a separator match keeps an empty leading part, so it
                  // reaches this check instead of the first one.
                  message = messages[1];
               }
            else if (StringUtils.noValue(parts[1]))
               {
                  message = messages[4];
               }
            else if (parts[1].split(messages[0]).length < 2)
               {
                  // Reached when the domain, split by the regex in messages[0], gives fewer than
                  // two pieces, meaning a single label.
                  message = messages[5];
               }
            else if (!email.matches(emailPattern))
               {
                  // String.matches needs the whole address to match emailPattern, not just a
                  // substring; it runs last, after the cheaper structural checks.
                  message = messages[3];
               }

            return message;
         }

      /**
       * Checks whether the domain of an email address ends in a known suffix, trying ever longer suffixes.
       * Throws an IllegalArgumentException if the address is malformed.
       */
      public static boolean hasKnownSuffix(String email)
         {
            boolean validSuffix = false;
            String[] pair = email.split(separator);
            if (pair.length != 2)
               {
                  // throwInvalid never returns, so the code after each call only runs once that
                  // check has passed.
                  throwInvalid(email);
               }
            if (StringUtils.noValue(pair[1]))
               {
                  throwInvalid(email);
               }
            // Domain labels come from the regex in messages[0]; a domain with a single label
            // throws instead of returning false.
            String[] part = pair[1].split(messages[0]);
            if (part.length >= 2)
               {
                  String suffix = null; // The detected suffix
                  // Walks labels from the right, adding one label per step and stopping at the
                  // first hit: labels [a, b, c] try c, then b + separator + c, then the whole
                  // domain; false means no candidate was in the set.
                  for (int i = part.length - 1; !validSuffix && i >= 0; i--)
                     {
                        // Labels are lower-cased before lookup, so only lower-case entries in
                        // publicSuffixSet can ever match.
                        suffix = suffix == null ? part[i].toLowerCase() : part[i].toLowerCase() + separator + suffix;
                        validSuffix = publicSuffixSet.contains(suffix);
                     }
               }
            else
               {
                  throwInvalid(email);
               }
            return validSuffix;
         }

      /**
       * Throws a message saying an email is invalid
       */
      protected static void throwInvalid(String email)
         {
            // The address is appended straight after messages[7] with nothing inserted, and a null
            // address appears as the text null.
            throw new IllegalArgumentException(messages[7] + email);
         }
   }
