package skin.attr.registry;

import java.util.HashMap;

import skin.attr.BackgroundAttr;
import skin.attr.SrcAttr;
import skin.attr.TextColorAttr;

/**
 * 通过属性值找到对应的属性处理类
 */

public class AttrRegistry {

    /**
     * Keys are XML attribute names without namespace; only these three are collected.
     */
    public static HashMap<String, SkinAttr> attrMap = new HashMap<>();

    static {
        attrMap.put("background", BackgroundAttr.getInstance());
        attrMap.put("textColor", TextColorAttr.getInstance());
        attrMap.put("src", SrcAttr.getInstance());
    }

    /**
     * Returns a copy of the registered instance for attrName holding these arguments, one for each
     * view, or null for an unregistered name.
     */
    public static SkinAttr createAttr(String attrName, int typeId, String entryName, String typeName) {
        SkinAttr skinAttr = attrMap.get(attrName);
        if (skinAttr == null) return null;
        skinAttr = skinAttr.clone();

        skinAttr.name = attrName;
        skinAttr.resId = typeId;
        skinAttr.entryName = entryName;
        skinAttr.typeName = typeName;
        return skinAttr;

    }


    /**
     * 通过判断属性值 匹配对应的 处理类
     */
    public static boolean isSupported(String attrName) {
        return attrMap.containsKey(attrName);
    }


}
