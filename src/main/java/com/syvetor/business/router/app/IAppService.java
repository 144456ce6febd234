package com.syvetor.business.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App模块的Service
 */
public interface IAppService extends IProvider {
}
