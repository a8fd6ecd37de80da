package iec.feedback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import iec.tools.Func;

public class FeedbackXmlParser {

	/**
	 * Posts the xml to the url and returns the server's reply. A failure is logged and answered
	 * with an empty reply, since the sending thread has nowhere to report it.
	 */
	public static String sendXML(String url, String xml) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Without these timeouts a server that never answers could hold the sending thread
			// indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// The body is encoded as UTF-8 to match the charset declared in the Content-Type
			// header.
			out.write(xml.getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;)
				reply.write(buf, 0, n);
			in.close();
			conn.disconnect();
			// The reply is always decoded as UTF-8, whatever charset the server declares.
			return reply.toString("UTF-8");
		} catch (Exception e) {
			Func.DeBugSword("Feedback sendXML exception----->" + e);
			return "";
		}
	}
}
