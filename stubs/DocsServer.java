/*
 * Stand-in for the documents server docs-server.example (not part of the program).
 *
 * The program reads its server documents over plain HTTP from http://docs-server.example/...
 * (EntryDataFrame, DokumentsListFromServer, BrowserControl) and writes them over FTP to the same
 * host (SaveOnServer, SaveHTMLOnServer). That server cannot be had, so this small program serves
 * one folder (the docroot, e.g. stubs/docs-server/docroot) on the loopback address:
 *   - HTTP on port 80 with the JDK's com.sun.net.httpserver (GET and HEAD, files only;
 *     a folder answers with its index.html),
 *   - FTP on port 21 with Apache FtpServer; the account is plain anonymous FTP
 *     (user "anonymous", any password) with write permission, its home is the docroot.
 * The name docs-server.example reaches it through the JDK setting
 * -Djdk.net.hosts.file=stubs/docs-server/hosts.
 * A registered user needs <group>/<user>/Personal/Log and Received/Log (empty for a new user),
 * a group <group>/Group/Log: Open from server stops at the first Log it cannot read, and
 * Save on server writes only into folders that exist.
 *
 * Start: java -cp <classes>:<ftpserver-core, ftplet-api, mina-core, slf4j-api> DocsServer stubs/docs-server/docroot
 */
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class DocsServer implements HttpHandler {
	/** Port of the HTTP service; the program's URLs name no port. */
	public static final int HTTP_PORT = 80;
	/** Port of the FTP service; SaveOnServer connects to the FTP default port. */
	public static final int FTP_PORT = 21;

	File root;
	HttpServer http;
	FtpServer ftp;

	DocsServer(File root) {
		this.root = root;
	}

	/**
	 * Starts both services on the loopback address for the folder root.
	 */
	public static DocsServer start(String root) throws IOException, FtpException {
		DocsServer server = new DocsServer(new File(root).getCanonicalFile());
		if (!server.root.isDirectory())
			throw new IOException("no such folder: " + server.root);
		InetAddress loopback = InetAddress.getLoopbackAddress();

		server.http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
		server.http.createContext("/", server);
		server.http.start();

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(loopback.getHostAddress());
		listenerFactory.setPort(FTP_PORT);
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName("anonymous");
		user.setHomeDirectory(server.root.getPath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		serverFactory.getUserManager().save(user);
		server.ftp = serverFactory.createServer();
		try {
			server.ftp.start();
		} catch (FtpException e) {
			server.http.stop(0);
			throw e;
		}
		return server;
	}

	/**
	 * Stops both services.
	 */
	public void stop() {
		ftp.stop();
		http.stop(0);
	}

	/**
	 * Answers a GET or HEAD with the file under the docroot named by the request path.
	 */
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		boolean head = method.equals("HEAD");
		if (!head && !method.equals("GET")) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		File file = new File(root, path).getCanonicalFile();
		if (file.isDirectory())
			file = new File(file, "index.html");
		if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String name = file.getName().toLowerCase();
		String type = "application/octet-stream";
		if (name.endsWith(".html") || name.endsWith(".htm"))
			type = "text/html; charset=UTF-8";
		else if (name.endsWith(".gif"))
			type = "image/gif";
		else if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			type = "image/jpeg";
		else if (name.endsWith(".png"))
			type = "image/png";
		else if (name.indexOf('.') < 0)
			type = "text/plain; charset=UTF-8"; // Log, Users, Passwords, Permission, UserGroups
		byte[] content = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, head ? -1 : content.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(content);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java DocsServer <docroot>");
			System.exit(2);
		}
		final DocsServer server = start(args[0]);
		System.out.println("docs-server.example stand-in: serving " + server.root
				+ " over HTTP (port " + HTTP_PORT + ") and FTP (port " + FTP_PORT + ")");
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				server.stop();
			}
		});
	}
}
