// Stands in for the host server.
package eu.velvevo.commons.user;

import java.util.Collection;

public interface IUser {
  String getAccount();

  Collection<String> getRoles();

  /** A user as the host's sign-in hands it in. */
  record User(String getAccount, Collection<String> getRoles) implements IUser {
  }
}
