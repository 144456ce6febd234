package com.syvetor.business.router.account;

/**
 * 账号状态变化的EventBus事件
 */
public class AccountEvent {
}
