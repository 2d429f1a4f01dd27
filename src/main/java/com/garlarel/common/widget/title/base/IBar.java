package com.garlarel.common.widget.title.base;

/**
 * 创建View 和应用
 */
public interface IBar {

    /**
     * 获取 titlebar layoutId
     *
     * @return R.layout.xxx
     */
    int getBarLayoutId();

    /**
     * 应用此title 到父View
     */
    void apply();
}
