// Stands in for the ad SDK's (com.telmeno.core, not served) user coin balance bean, parsed from the server's JSON.
package com.telmeno.core.support.functions.coin.bean;

public class UserCoinInfo {
    private String coinCode;
    private double coin;
    private double todayCoin;
    private double totalCoin;

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(double todayCoin) {
        this.todayCoin = todayCoin;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }
}
