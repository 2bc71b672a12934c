// Stand-in for the zsxf framework's CategoryBean (a category id and its name).
package com.zsxf.framework.bean;

public class CategoryBean {

    private String categoryId;
    private String categoryName;

    public CategoryBean() {
    }

    public CategoryBean(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
