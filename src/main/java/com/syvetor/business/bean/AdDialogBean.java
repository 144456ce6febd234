package com.syvetor.business.bean;

import lombok.Data;

/**
 * The reward popup as a page describes it (showAdDialog): logo, texts, gold counts, buttons, banner ad, close rule.
 */
@Data
public class AdDialogBean {
    private String titleLogo;
    private int titleLogoAnim;
    private String title;
    private String subTitle;
    private int addGold;
    private int currentGold;
    private String currentGoldToMoney;
    private String btnTopText;
    private String btnTopColor;
    private String btnTopTagText;
    private String btnBottomText;
    private String adPosition;
    private int canClose;
    private int delayCloseSecond;
}
