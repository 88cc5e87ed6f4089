// Stands in for the host server.
package eu.velvevo.commons.security;

public class ScSecurityError extends Exception {
  public ScSecurityError(String pMessage) {
    super(pMessage);
  }
}
