/*
 * Deprecated holder of a name, a role string and a list of Metadata; it is not Parcelable.
 */
package com.torrono.tv.lib.core.net.response.home;

import java.util.Date;
import java.util.List;

@Deprecated
public class Group {
    /**
     * Typed as Date, so whatever fills it must supply a date value, not text.
     */
    private Date name;
    private String role;
    private List<Metadata> metadataList;

    public void setName(Date name) {
        this.name = name;
    }

    public Date getName() {
        return name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setMetadataList(List<Metadata> metadataList) {
        this.metadataList = metadataList;
    }

    public List<Metadata> getMetadataList() {
        return metadataList;
    }
}
