/*
 * Public string fields read by setJsonData, so every value, money included, arrives as text.
 */
package com.xw.h2bridge.Vo;

/**
 * The game's order; money is in yuan.
 */
public class XPayInfoVo extends XBaseVo {
    public String roleId;
    public String roleLv;
    public String roleName;
    public String serverId;
    public String money;
    public String goodsId;
    public String productName;
    public String order;
    public String extrainfo;
}
