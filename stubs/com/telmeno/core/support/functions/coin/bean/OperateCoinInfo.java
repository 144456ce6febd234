// Stands in for the ad SDK's (com.telmeno.core, not served) coin operation result bean, parsed from the
// server's JSON; actualCoin is the amount the server really added or took.
package com.telmeno.core.support.functions.coin.bean;

public class OperateCoinInfo {
    private String coinCode;
    private double coin;
    private double operateCoin;
    private double actualCoin;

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

    public double getOperateCoin() {
        return operateCoin;
    }

    public void setOperateCoin(double operateCoin) {
        this.operateCoin = operateCoin;
    }

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
