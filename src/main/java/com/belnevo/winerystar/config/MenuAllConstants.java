/*
 * Home menu constants: two top-level group codes and, for each group, a parallel array of display
 * names and list of six-digit codes whose first three digits repeat the group code.
 */
package com.belnevo.winerystar.config;

import java.util.Arrays;
import java.util.List;

public interface MenuAllConstants {

    //---------------------首页菜单----------------
    String BusinessMenuCode = "001";
    String DataMenuCode = "002";

    // 001:业务管理-菜单
    String[] AllBusinessMenuName = {"种植", "酿造", "藏储", "灌装", "理化", "溯源", "物资", "内容", "维护"};
    /**
     * Nine codes for the nine names, listed in the same order; 001008 comes sixth, so the list is
     * not in numeric order.
     */
    List<String> AllBusinessMenuCode = Arrays.asList(
            "001001",
            "001002",
            "001003",
            "001004",
            "001005",
            "001008",
            "001006",
            "001009",
            "001007"
    );


    // 002:信息统计-菜单
    String[] AllDataMenuName = {
            "总览","种植", "酿造", "藏储", "灌装", "物资","土壤分析数据","酒样分析数据"
    };
    List<String> AllDataMenuCode = Arrays.asList(
            "002001",
            "002002",
            "002003",
            "002004",
            "002005",
            "002006",
            "002007",
            "002008"
    );
}
