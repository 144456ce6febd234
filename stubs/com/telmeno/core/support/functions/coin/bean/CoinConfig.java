// Stands in for the ad SDK's (com.telmeno.core, not served) coin type config bean, parsed from the server's JSON.
package com.telmeno.core.support.functions.coin.bean;

public class CoinConfig {
    private String coinCode;
    private String coinName;
    private double exchangeRate;
    private double dailyLimit;

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(double dailyLimit) {
        this.dailyLimit = dailyLimit;
    }
}
