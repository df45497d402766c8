/*
 * Shared login form state: account, password, server URL and the remember, auto-login, offline and
 * agreed flags. loggedIn and loggedOut are not set here, so they start at Java's default of false.
 */
package com.soldenor.mlplayer;

public class LoginUIData
{
  public String account;
  public boolean agreed;
  public boolean autoLogin;
  public boolean loggedIn;
  public boolean loggedOut;
  final CMGlobal global;
  public boolean offlineMode;
  public String password;
  public boolean rememberPassword;
  public String serverUrl;

  public LoginUIData(CMGlobal global)
  {
    this.global = global;
    this.rememberPassword = false;
    this.autoLogin = false;
    this.offlineMode = false;
    this.agreed = false;
    this.account = null;
    this.password = null;
    this.serverUrl = null;
  }
}
