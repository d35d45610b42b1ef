/*
 * Stand-in servers for the outside hosts the program talks to (sign-in, mail API, WeChat, LDAP).
 * None of them is the real service: each answers the calls the program makes, on this machine.
 * Started by the README's start command (main) and by the tests (start()).
 */
package standin;

import java.net.InetSocketAddress;

import com.appleframework.config.core.PropertyConfigurer;
import com.sun.net.httpserver.HttpServer;

public class StandIns {

	private static HttpServer server;

	/** Starts the HTTP stand-ins once, on the port the setting standin.port names. */
	public static synchronized HttpServer start() throws Exception {
		if (server == null) {
			int port = Integer.parseInt(PropertyConfigurer.getString("standin.port"));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			// each stand-in registers its contexts here
			MailApiStandIn.register(server);
			CasStandIn.register(server);
			CrmStandIn.register(server);
			WeixinStandIn.register(server);
			server.start();
		}
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-ins listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
