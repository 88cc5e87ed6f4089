// Stands in for the host server.
package eu.velvevo.commons.user;

public class ThreadUser {
  protected static final ThreadLocal<IUser> sUser = new ThreadLocal<>();

  public static IUser getUser() {
    return sUser.get();
  }

  public static void setUser(IUser pUser) {
    sUser.set(pUser);
  }
}
