package dev;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The MIME type that a URL's file extension names.
 */
public class MimeType
{
	private static final Map types = new HashMap();

	static
	{
		String[] table = {"html", "text/html", "htm", "text/html", "txt", "text/plain", "xml", "application/xml",
			"css", "text/css", "js", "text/javascript", "json", "application/json", "png", "image/png",
			"gif", "image/gif", "jpg", "image/jpeg", "jpeg", "image/jpeg", "pdf", "application/pdf"};
		for (int i = 0; i < table.length; i += 2)
		{
			types.put(table[i], new MimeType(table[i + 1]));
		}
	}

	private final String type;

	private MimeType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * @return the type of the URL's file extension, or null when it is unknown
	 */
	public static MimeType fromUrl(URL url)
	{
		String path = url.getPath();
		int dot = path.lastIndexOf('.');
		return dot < path.lastIndexOf('/') ? null : (MimeType) types.get(path.substring(dot + 1).toLowerCase());
	}
}
