/*
 * Holds one reply's status code and the list of fan-card templates, each with an id, an icon and a
 * selected flag the screen toggles through setSelected.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for v2/love_group/icon_list: the fan-card templates a group head can pick.
 */
public class TuanBiaoQianBean implements Serializable {
    private int api_code;
    private List<DataBean> data;

    public int getApi_code() {
        return api_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String icon;
        /**
         * Stays false unless the reply carries it, so every template starts unselected.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
