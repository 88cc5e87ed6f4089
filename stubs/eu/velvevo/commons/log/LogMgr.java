// Stands in for the host server.
package eu.velvevo.commons.log;

public class LogMgr {
  public static String getMessage(Exception pException) {
    return pException.toString();
  }

  public static void publishMessage(String pMessage) {
    System.err.println(pMessage);
  }
}
