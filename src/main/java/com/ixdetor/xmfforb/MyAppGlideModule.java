package com.ixdetor.xmfforb;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用级 Glide 配置模块
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
