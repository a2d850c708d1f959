package com.pelnora.ningbo110.entity.bean;

/**
 * Holder of the picker item type: one category name per item.
 */
public class GetConfigReq {

    public static class DatasBean {
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        @Override
        public String toString() {
            return "DatasBean{categoryName='" + categoryName + "'}";
        }
    }
}
