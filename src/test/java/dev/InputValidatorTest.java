/*
 * Tests the address checks: whether a local path or a served URL exists, URL recognition, query
 * and path parsing with percent and plus decoding, and the printed result for each address. A
 * local HTTP server on a system-chosen port answers every path with a small HTML page.
 */
package dev;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;

public class InputValidatorTest
{
	@Test
	public void checksFilesAndServedUrls() throws Exception
	{
		File file = File.createTempFile("check", ".txt");
		file.deleteOnExit();
		// A plain file path, not only a URL, is accepted.
		assertEquals(InputValidator.statusOk, InputValidator.checkUrl(file.getPath()));
		assertEquals(InputValidator.statusNotFound, InputValidator.checkUrl(file.getPath() + ".missing"));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
				// Every path gets status 200 with text/html, yet the .png request must count as
				// not found, so the check looks at more than the status code.
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes());
				exchange.close();
			}
		});
		server.start();
		try
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.";
			assertEquals(InputValidator.statusOk, InputValidator.checkUrl(base + "html"));
			assertEquals(InputValidator.statusNotFound, InputValidator.checkUrl(base + "png"));
		}
		finally
		{
			// Stopped with no delay in finally, so the port is released even if an assertion
			// fails.
			server.stop(0);
		}
	}

	@Test
	public void readsUrlParts() throws Exception
	{
		assertTrue(InputValidator.isUrl("http://host/a"));
		assertFalse(InputValidator.isUrl("  "));
		assertFalse(InputValidator.isUrl("no/protocol"));

		// "+" decodes to a space, %41%42 decodes to AB, and a key with no "=" maps to the empty
		// string.
		URL url = new URL("http://host/a/b/c?x=1+2&y=%41%42&flag");
		HashMap params = InputValidator.getQueryParams(url);
		assertEquals("1 2", params.get("x"));
		assertEquals("AB", params.get("y"));
		assertEquals("", params.get("flag"));
		// The segment after the last slash is left out: c in /a/b/c, and the empty one in /a/b/.
		assertArrayEquals(new String[] {"a", "b"}, InputValidator.getPathSegments(url));
		assertArrayEquals(new String[] {"a", "b"}, InputValidator.getPathSegments(new URL("http://host/a/b/")));
		assertEquals("a b%", InputValidator.urlDecode("a+b%25"));
	}

	@Test
	public void printsOneLinePerAddress()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try
		{
			InputValidator.printValidationResult(new String[] {"a@b.com", "", "ab"});
		}
		finally
		{
			System.setOut(out);
		}
		// Splitting on any line break with limit -1 keeps the trailing empty piece, so three lines
		// give four pieces and the count is pieces minus one.
		assertEquals(3, buffer.toString().split("\\R", -1).length - 1);
	}
}
