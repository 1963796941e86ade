/*
 * Public string fields that setJsonData fills from the game's JSON keys of the same names, such as
 * roleLv.
 */
package com.xw.h2bridge.Vo;

/**
 * The game's role data; action says what happened (ACTION_ROLE_LOGIN, ACTION_CREATE_ROLE).
 */
public class XExtParmsVo extends XBaseVo {
    public String action;
    public String serverId;
    public String serverName;
    public String roleName;
    public String roleId;
    public String roleLv;
    public String vipLv;
    public String curGold;
    public String partyName;
}
