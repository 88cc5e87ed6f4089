// Stands in for the host server.
package eu.velvevo.wsp.server;

import eu.velvevo.wsp.repos.Repository;
import eu.velvevo.wspfs.FsWspProvider;
import eu.velvevo.wspfs.service.adminwspfs.SvcAdminWspFs;

import java.io.File;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class WspServer {

  /** Arguments: folder port [server]. */
  public static void main(String[] pArgs) throws Exception {
    start(new File(pArgs[0]), Integer.parseInt(pArgs[1]), pArgs.length > 2 && "server".equals(pArgs[2])).join();
  }

  /** Serves /adminWsp on localhost; port 0 takes a free one. */
  public static Server start(File pFolder, int pPort, boolean pServerMode) throws Exception {
    Server vServer = new Server(new InetSocketAddress("localhost", pPort));
    ServletContextHandler vContext = new ServletContextHandler();
    vContext.addServlet(new ServletHolder(new SvcAdminWspFs(new Repository(new FsWspProvider(pFolder), pServerMode))), "/adminWsp");
    vServer.setHandler(vContext);
    vServer.start();
    return vServer;
  }
}
