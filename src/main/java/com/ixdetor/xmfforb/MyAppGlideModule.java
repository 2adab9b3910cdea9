package com.ixdetor.xmfforb;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用级 Glide 配置模块
 */
public class MyAppGlideModule extends AppGlideModule {
}
