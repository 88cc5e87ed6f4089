// Stands in for the host server.
package eu.velvevo.wsp.repos;

public interface IWspDefinition {
  String getWspCode();

  /** true when the definition was read again. */
  boolean reload() throws Exception;
}
