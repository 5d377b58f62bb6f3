/*
 * Mutable order record that the game fills and _65Pay passes unchanged to the configured pay
 * plugin. Nothing is checked, so int fields stay 0 and string fields stay null until they are set.
 */
package com._65.sdk;

/**
 * 充值订单
 */
public class PayParams {

	private int buyNum;
	private int coinNum;
	/**
	 * Free-form text carried with the order; this class gives it no format.
	 */
	private String extension;
	/**
	 * An int, so a fractional amount such as 6.5 can't be stored in this field.
	 */
	private int price;
	private String productName;
	private String productDesc;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	private String productId;
	private int ratio;
	/**
	 * Read back through getOrderID; nothing in this class generates it.
	 */
	private String orderID;
	private String appName;

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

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

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
