/*
 * Holds one process-wide copy of the filter data parsed from two asset JSON files. Each list is
 * built lazily on its first get, and clear drops both so the next get re-reads the file.
 * getNodeList turns each top-level category into a collapsed RootNode whose children are that
 * category's tops, and getResumeList returns the resume filter groups as parsed. Checked flags set
 * on these beans by the providers last as long as the cache keeps the lists.
 */
package com.ixdetor.xmfforb.ui.home.search;

import LorvaVia.GetJsonDataUtils;

import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.bean.PositionTypeBeanOne;
import com.ixdetor.xmfforb.bean.ResumeOneBean;
import com.ixdetor.xmfforb.bean.RootNode;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存筛选列表数据
 */
public class PositionTypeCache {

    private static PositionTypeCache instance;

    private List<com.chad.library.adapter.base.entity.node.BaseNode> nodeList;

    private List<ResumeOneBean> resumeList;

    private PositionTypeCache() {}

    /**
     * Builds a new tree on each call; only getNodeList calls it, and only when nothing is cached.
     */
    private List<com.chad.library.adapter.base.entity.node.BaseNode> buildNodeList() {
        //根节点列表
        List<com.chad.library.adapter.base.entity.node.BaseNode> lv0 = new ArrayList<>();
        //大的分类
        List<PositionTypeBeanOne> lv1 = new ArrayList<>();
        String json = GetJsonDataUtils.getJson(ZhyApplication.getAppContext(), "search_info.json");
        Gson jsonUtils = new Gson();
        Type beanListOne = new TypeToken<List<PositionTypeBeanOne>>() {
        }.getType();
        // Gson needs the TypeToken's full generic type so the elements become PositionTypeBeanOne
        // objects rather than maps.
        lv1 = jsonUtils.fromJson(json, beanListOne);
        for (PositionTypeBeanOne bean : lv1) {
            List<com.chad.library.adapter.base.entity.node.BaseNode> lv2 = new ArrayList<>();
            // The tops are copied into a BaseNode-typed list because that is the child list type
            // RootNode takes.
            lv2.addAll(bean.getTops());
            RootNode codeOne = new RootNode(lv2, bean.getName());
            // Every group starts collapsed, so RootNodeProvider shows the add icon until the
            // header is tapped.
            codeOne.setExpanded(false);
            lv0.add(codeOne);
        }
        return lv0;
    }

    public static synchronized PositionTypeCache getInstance() {
        if (instance == null) {
            instance = new PositionTypeCache();
        }
        return instance;
    }

    private List<ResumeOneBean> buildResumeList() {
        List<ResumeOneBean> lv0 = new ArrayList<>();
        String json = GetJsonDataUtils.getJson(ZhyApplication.getAppContext(), "resume_search_info.json");
        Gson jsonUtils = new Gson();
        Type listType = new TypeToken<List<ResumeOneBean>>() {
        }.getType();
        // The parsed list is returned directly; the lv0 list above is not used for the result.
        return jsonUtils.fromJson(json, listType);
    }

    /**
     * The next getter call rebuilds from the asset, so any checked states set on the old beans are
     * lost.
     */
    public void clear(){
        nodeList = null;
        resumeList = null;
    }

    public List<com.chad.library.adapter.base.entity.node.BaseNode> getNodeList() {
        if (nodeList == null) {
            nodeList = buildNodeList();
        }
        return nodeList;
    }

    public List<ResumeOneBean> getResumeList() {
        if (resumeList == null) {
            resumeList = buildResumeList();
        }
        return resumeList;
    }
}
