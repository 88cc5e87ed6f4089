// Stands in for the host server.
package eu.velvevo.commons.security;

import eu.velvevo.commons.user.IUser;

import java.util.LinkedHashSet;

public class RolesSet extends LinkedHashSet<String> {

  /** The user's own roles, none for no user. */
  public static RolesSet initUserRoles(IUser pUser) {
    RolesSet vSet = new RolesSet();
    if (pUser != null) {
      vSet.addAll(pUser.getRoles());
    }
    return vSet;
  }
}
