/*
 * Maps a column code to two drawable ids and picks one by the user's order type: the paid id when
 * UserConfig reports a non-default order type, otherwise the free id. The two-argument constructor
 * uses one id for both.
 */
package app.data.model;

import app.config.UserConfig;

public class PosidSkinBean {

    public String columnCode;
    public int freeDrawableId;
    public int paidDrawableId;

    public PosidSkinBean(String columnCode, int drawableId) {
        this(columnCode, drawableId, drawableId);
    }

    public PosidSkinBean(String columnCode, int freeDrawableId, int paidDrawableId) {
        this.columnCode = columnCode;
        this.freeDrawableId = freeDrawableId;
        this.paidDrawableId = paidDrawableId;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public int getDrawableId() {
        return UserConfig.isNonDefaultOrderType() ? paidDrawableId : freeDrawableId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a subclass instance never equals a PosidSkinBean.
        if (o == null || PosidSkinBean.class != o.getClass()) return false;

        PosidSkinBean defaultSkins = (PosidSkinBean) o;

        if (freeDrawableId != defaultSkins.freeDrawableId) return false;
        if (paidDrawableId != defaultSkins.paidDrawableId) return false;
        return columnCode != null ? columnCode.equals(defaultSkins.columnCode) : defaultSkins.columnCode == null;
    }

    @Override
    public int hashCode() {
        // A null column code hashes as 0, and each drawable id is then folded in with the
        // multiplier 31. equals and hashCode use the same three fields, so the bean works as a set
        // or map key.
        int result = columnCode != null ? columnCode.hashCode() : 0;
        result = 31 * result + freeDrawableId;
        result = 31 * result + paidDrawableId;
        return result;
    }

    @Override
    public String toString() {
        return "PosidSkinBean{" +
                "columnCode='" + columnCode + '\'' +
                ", freeDrawableId=" + freeDrawableId +
                ", paidDrawableId=" + paidDrawableId +
                '}';
    }
}
