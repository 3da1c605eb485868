package com.torrono.worldcup.pojo;

/**
 * A prize of the World Cup event (its name, what is left, its price in gold points, its pictures),
 * or the user's points and balance.
 */
public class ActivityInfo {
    private String name;
    private int balance;
    private int amount;
    private String smallIconUrl;
    private String iconUrl;
    private String bigIconUrl;
    private int point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
