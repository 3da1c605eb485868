/*
 * Module wrapper for a GroupBean that copies the group's code into the browse code and its
 * template code into the item type.
 */
package com.torrono.kalaok2.bean;

import com.torrono.kalaok2.net.respone.GroupBean;

public class GroupModuleBean extends BaseModuleBean<GroupBean> {

    public GroupModuleBean(int screenIndex, GroupBean groupBean) {
        super(screenIndex, groupBean);

        // A null group still yields a bean, with null data and with browse code and item type left
        // null.
        if (groupBean == null) {
            return;
        }

        setBrowseCode(groupBean.getCode());
        setItemType(groupBean.getTemplateCode());
    }
}
