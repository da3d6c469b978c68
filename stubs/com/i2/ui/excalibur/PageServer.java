package com.i2.ui.excalibur;

import com.i2.explore.xdapi.Repository;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Stand-in for the maker's page server that loads these components, run on Jetty at localhost.
 * GET /signIn?user=NAME is a sign-in stand-in: it asks for no password and keeps an XDConnection
 * for that user of the repository in the HTTP session. GET /NAME hands the request to the
 * component that components.properties names NAME, for a session somebody signed into, and
 * answers with the page XML. Settings: the system properties host.port (default 8090) and
 * host.repository (default repository.xml, the sample repository).
 */
public class PageServer extends HttpServlet {

	private final Repository repository;
	private final Map<String, ExcaliburComponent> components = new HashMap<String, ExcaliburComponent>();

	PageServer(Repository repository) throws Exception {
		this.repository = repository;
		Properties names = new Properties();
		names.load(PageServer.class.getResourceAsStream("/components.properties"));
		for (String name : names.stringPropertyNames()) {
			ExcaliburComponent component = (ExcaliburComponent) Class.forName(names.getProperty(name)).getDeclaredConstructor().newInstance();
			component.componentName = name;
			components.put(name, component);
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		PageRequest request = new PageRequest(req);
		String name = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		String error = null;
		try {
			if (name.equals("signIn")) {
				request.setSessionAttribute(UIHelper.XD_CONNECTION, new XDConnection(repository, req.getParameter("user")));
			} else if (!UIHelper.checkLoggedIn(request)) {
				resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				error = "Nobody is signed in";
			} else if (!components.containsKey(name)) {
				resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
				error = "No component is named " + name;
			} else {
				components.get(name).invoke(request);
			}
		} catch (XDException e) {
			resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
			error = e.getMessage();
		} catch (Exception e) {
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			error = String.valueOf(e.getMessage());
		}
		if (error != null) {
			request.getXMLData().addStartTag("Error", Collections.singletonMap("message", error));
			request.getXMLData().addEndTag("Error");
		}
		resp.setContentType("text/xml;charset=UTF-8");
		resp.getWriter().write("<Page>" + request.getXMLData() + "</Page>");
	}

	/** Starts the server on that port of localhost (0 for a free one) with a repository file loaded. */
	public static Server start(int port, String repositoryFile) throws Exception {
		Server server = new Server(new InetSocketAddress("localhost", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new PageServer(Repository.load(repositoryFile))), "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("host.port", 8090), System.getProperty("host.repository", "repository.xml")).join();
	}
}
