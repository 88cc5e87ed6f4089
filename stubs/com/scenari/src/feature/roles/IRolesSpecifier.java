// Stands in for the host server.
package com.scenari.src.feature.roles;

import eu.velvevo.commons.security.RolesSet;

import java.util.Collection;

public interface IRolesSpecifier {
  RolesSet getInheritedRoles();

  RolesSet getInheritedRolesForEdit();

  Collection<String> getAllowedRoles(String pUser);

  Collection<String> getDeclaredUsers();

  Collection<String> getDeniedRoles(String pUser);

  void setAllowedRoles(String pUser, Collection<String> pRoles);

  void setDeniedRoles(String pUser, Collection<String> pRoles);

  void saveRolesSpecif();
}
