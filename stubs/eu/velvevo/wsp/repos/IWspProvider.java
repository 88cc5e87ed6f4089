// Stands in for the host server.
package eu.velvevo.wsp.repos;

import java.util.List;

public interface IWspProvider {
  List<? extends IWspDefinition> getWspDefinitions();
}
