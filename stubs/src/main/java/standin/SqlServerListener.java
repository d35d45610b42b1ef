/*
 * Stands in for SQL Server listening on the network: the application's one H2 database (jdbc.url, in
 * memory) can be reached by the outside servers that share it, as the WeChat gateway stand-in does to write
 * sign-in uuids into the weixin database, at port standin.sqlserver.port of this machine
 * (setting standin.weixin.jdbc.url). It listens only in the web application (where it is given the
 * ServletContext): the tests run their stand-ins in the application's JVM, which reach the database directly.
 */
package standin;

import java.sql.SQLException;

import javax.servlet.ServletContext;

import org.h2.tools.Server;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.web.context.ServletContextAware;

import com.appleframework.config.core.PropertyConfigurer;

public class SqlServerListener implements ServletContextAware, DisposableBean {

	private Server server;

	@Override
	public void setServletContext(ServletContext servletContext) {
		try {
			server = Server.createTcpServer("-tcpPort", PropertyConfigurer.getString("standin.sqlserver.port")).start();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void destroy() {
		if (server != null) {
			server.stop();
		}
	}
}
