/*
 * Holds the five role strings, and toString prints them for the log lines.
 */
package com.quicksdk.entity;

/** Plain stand-in for QuickSDK's role entity: the role that the game reports. */
public class GameRoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        return "server " + serverId + " " + serverName + ", role " + roleId + " " + roleName
                + " level " + roleLevel;
    }
}
