/*
 * Holds tank counts grouped by category, together with a total, as a plain bean with a no-arg
 * constructor and setters for the JSON parser.
 */
package com.belnevo.winerystar.modules.business.brewing.models;

import java.util.List;

/**
 * 罐数量统计: 每个分类的罐数和总数 (fastjson 解析), 发酵罐和储酒罐共用
 */
public class FermentationPotCount {
    /**
     * Each ListBean pairs a category name with its tank count.
     */
    private List<ListBean> list;
    /**
     * 总罐数
     */
    private int sum;

    public FermentationPotCount() {
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public static class ListBean {
        /**
         * 分类名
         */
        private String name;
        /**
         * 罐数
         */
        private int count;

        public ListBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
