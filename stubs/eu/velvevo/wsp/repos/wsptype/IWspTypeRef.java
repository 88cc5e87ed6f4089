// Stands in for the host server.
package eu.velvevo.wsp.repos.wsptype;

public interface IWspTypeRef {
  String getKey();
}
