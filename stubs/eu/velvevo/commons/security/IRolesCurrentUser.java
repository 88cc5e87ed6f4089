// Stands in for the host server.
package eu.velvevo.commons.security;

public interface IRolesCurrentUser {
  void overrideRoles(RolesSet pSetToUpdate);
}
