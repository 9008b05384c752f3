/*
 * Holds a category tree as received: the top level sits in CourseCategoryModel.list and each
 * ListModel carries its own child list, so a tree of any depth nests the same class. Only the
 * children can be replaced after parsing or construction, through setList.
 */
package com.ixdalio.rx.network.course;

import com.ixdalio.rx.network.BaseModel;

import java.util.List;

public class CourseCategoryModel extends BaseModel {
    private List<ListModel> list;

    public List<ListModel> getList() {
        return list;
    }

    /** 分类（或称号），list 为其子分类；checked：用户已选 */
    public static class ListModel {
        private String id;
        private String name;
        private List<ListModel> list;
        private boolean checked;

        public ListModel() {
        }

        public ListModel(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListModel> getList() {
            return list;
        }

        public void setList(List<ListModel> list) {
            this.list = list;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
