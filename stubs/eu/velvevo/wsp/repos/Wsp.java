// Stands in for the host server.
package eu.velvevo.wsp.repos;

public class Wsp {
  public void refreshAll() {
    // The stand-in caches nothing, so there is nothing to refresh.
  }
}
