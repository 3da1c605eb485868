/*
 * Deprecated holder of one NavColumn list, kept under the field name v63_home_nav with accessors
 * named to match.
 */
package com.torrono.tv.lib.core.net.response.home;

import java.util.List;

@Deprecated
public class HomeNavData {
    private List<NavColumn> v63_home_nav;

    public List<NavColumn> getV63_home_nav() {
        return v63_home_nav;
    }

    public void setV63_home_nav(List<NavColumn> v63_home_nav) {
        this.v63_home_nav = v63_home_nav;
    }

}
