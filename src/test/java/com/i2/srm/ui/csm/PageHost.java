package com.i2.srm.ui.csm;

import com.i2.ui.excalibur.PageServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.Before;

/** Starts the page server on a free port with a fresh sample repository for each test. */
public abstract class PageHost {

	protected Server host;

	@Before
	public void startHost() throws Exception {
		host = PageServer.start(0, "repository.xml");
	}

	@After
	public void stopHost() throws Exception {
		host.stop();
	}

	/** A browser session that signed in as that user. */
	protected Session signIn(String user) throws Exception {
		Session session = new Session();
		session.get("signIn", "user", user);
		return session;
	}

	/** The values of that attribute of every element of that tag in a page, in order. */
	protected static List<String> all(String page, String tag, String attribute) {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile("<" + tag + " [^>]*?\\b" + attribute + "=\"([^\"]*)\"").matcher(page);
		while (m.find()) found.add(m.group(1));
		return found;
	}

	protected class Session {

		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		/** GETs a page of the host with parameters given as name, value, name, value, ... */
		public String get(String page, String... params) throws Exception {
			StringBuilder query = new StringBuilder();
			for (int i = 0; i < params.length; i += 2)
				query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
			int port = ((ServerConnector) host.getConnectors()[0]).getLocalPort();
			HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/" + page + query)).build();
			return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
		}

		/** The values that the valid values pop-up lists for a property of a class's Default form, under criteria. */
		public List<String> values(String classDBName, String property, String... criteria) throws Exception {
			String[] params = { "EVENT", "noop", "CLS_DBNAME", classDBName, "FORM_NAME", "Default", "SELECTED_PROP", property };
			List<String> all = new ArrayList<String>(List.of(params));
			all.addAll(List.of(criteria));
			return PageHost.all(get("validValues", all.toArray(new String[0])), "Value", "value");
		}
	}
}
