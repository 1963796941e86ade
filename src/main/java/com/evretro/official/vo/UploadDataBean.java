/*
 * A plain bean of a role's state for reporting. Every value is kept as a string, even level,
 * vipLevel and money.
 */
package com.evretro.official.vo;

/**
 * Role data that the game reports; upLoadType is one of Constant.UploadType.
 */
public class UploadDataBean {
    /**
     * Names the event the report is for; the bean itself does not check the value.
     */
    private String upLoadType;
    private String serverId;
    private String serverName;
    private String roleName;
    /**
     * The game's own role id, kept apart from the server and the display name.
     */
    private String gameRoleId;
    /**
     * Strings, so a level of 12 is held as "12", and no range is enforced.
     */
    private String level;
    private String vipLevel;
    /**
     * Text as given; no unit or format is checked here.
     */
    private String money;
    /**
     * familyId and familyName are set separately, and nothing ties one to the other.
     */
    private String familyId;
    private String familyName;

    public String getUpLoadType() {
        return upLoadType;
    }

    public void setUpLoadType(String upLoadType) {
        this.upLoadType = upLoadType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameRoleId() {
        return gameRoleId;
    }

    public void setGameRoleId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
