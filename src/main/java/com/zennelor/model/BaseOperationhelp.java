package com.zennelor.model;

import java.util.List;

/**
 * Operation help, grouped in sections (PersonalCenter/Operationhelp).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseOperationhelp {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;    //分类名称
        private List<ArticlesBean> articles;    //文章

        public String getTitle() {
            return title;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }
    }

    public static class ArticlesBean {

        private int id;    //文章ID
        private String title;    //文章标题

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
