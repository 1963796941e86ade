/*
 * A plain bean holding one purchase: who buys, on which server, what item and for how much.
 */
package com.evretro.official.vo;

/**
 * One order from the game. amount is in fen (1/100 yuan).
 */
public class PayBean {
    /**
     * Ids are kept as strings; only roleLevel and amount are numbers.
     */
    private String roleId;
    /**
     * An int, unlike the string levels held by the upload and bridge beans.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    /**
     * Whole fen in an int, so 6.00 yuan is 600 and no fraction of a fen can be held. The largest
     * value is 2147483647 fen.
     */
    private int amount;
    private String goodsId;
    private String goodsName;
    private String orderId;
    private String extension;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
