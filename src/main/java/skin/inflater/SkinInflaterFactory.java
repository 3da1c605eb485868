/*
 * LayoutInflater factory that creates each view through the activity's AppCompat delegate, with
 * ViewCreator as a fallback, and records the skinnable attributes it finds. Attributes are
 * collected only when the view's skin "enable" attribute is true or the skin has been changed.
 * Background, textColor and src references, whether set directly or through a style, become
 * SkinAttr copies stored in one SkinItem per view key. apply re-applies every stored item, and
 * clean releases them, calls SkinUtils.restore and empties the map; new items are applied at once
 * if SkinManager reports a skin already loaded or changed.
 */
package skin.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.log.Logger;
import skin.SkinConfig;
import skin.SkinItem;
import skin.attr.registry.AttrRegistry;
import skin.attr.registry.SkinAttr;

/**
 * Description: 换肤换色LayoutInflater Factory
 * 收集皮肤属性
 */

public class SkinInflaterFactory implements LayoutInflater.Factory2 {

    /**
     * The delegate of this activity creates the views, and the activity is also handed to
     * SkinUtils.
     */
    public AppCompatActivity activity;
    /**
     * A later view with the same id replaces the earlier entry; views without an id get their own
     * negative keys.
     */
    public Map<Integer, SkinItem> skinItems = new HashMap<>();

    /**
     * Starts at View.NO_ID (-1) and counts down, so views without an id get keys -1, -2, -3 and so
     * on; clean does not reset it.
     */
    private int nextNoIdKey = View.NO_ID;

    public SkinInflaterFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null lets the inflater create the view itself for this older signature.
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        final String SKIN_TAG = "http://schemas.android.com/android/skin";
        // Reads a boolean "enable" attribute in the skin namespace, which is false when absent.
        final boolean isEnable = attrs.getAttributeBooleanValue(SKIN_TAG, "enable", false);

        //view的创建
        View view = activity.getDelegate().createView(parent, name, context, attrs);

        // TextViews are passed to SkinUtils.applyTextView whenever a skin is loaded, even when
        // attribute collection is skipped below.
        if (view instanceof TextView) {
            if (SkinConfig.isLoaded()) {
                SkinUtils.applyTextView(activity, (TextView) view);
            }
        }

        // 未开启换色且皮肤未改变时，不收集属性
        if (!isEnable && !SkinConfig.isChanged()) {
            // The view may still be null here; in that case ViewCreator is not tried and the
            // inflater falls back to its own creation.
            return view;
        }

        // Custom views the delegate cannot create are built by ViewCreator, which is only tried
        // when attributes will be collected.
        if (view == null) {
            //处理自定义控件
            view = ViewCreator.create(context, name, attrs);
        }
        if (view == null) {
            // Returning null lets the inflater try its default creation instead.
            return null;
        }



        //解析属性
        parseSkinAttr(context, attrs, view);

        return view;
    }


    /*
     * 收集皮肤属性
     */
    public final void parseSkinAttr(Context context, AttributeSet attrs, View view) {
        // Gathers the attributes for this one view; a view can end up with two entries of the same
        // kind, one from its style and one set directly, and both run in list order.
        List<SkinAttr> viewAttrs = new ArrayList<>();

        Logger.debug("SkinInflaterFactory", " parseSkinAttr viewName:" + view.getClass().getSimpleName());


        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);

            if ("style".equals(attrName)) {
                // The array lists textColor then background, so index 0 and index 1 below read
                // those two values as resolved from the style.
                TypedArray sa = context.getTheme().obtainStyledAttributes(attrs,
                        new int[]{
                                android.R.attr.textColor,
                                android.R.attr.background
                        }, 0, 0);
                // -1 means the style gives no resource reference for that attribute, for example
                // when it is absent or a literal value.
                int textColorId = sa.getResourceId(0, -1);
                int bgId = sa.getResourceId(1, -1);

                if (textColorId != -1) {
                    SkinAttr textColor = AttrRegistry.createAttr("textColor", textColorId,
                            context.getResources().getResourceEntryName(textColorId),
                            context.getResources().getResourceTypeName(textColorId)
                    );
                    if (textColor != null) {
                        viewAttrs.add(textColor);
                    }
                }

                if (bgId != -1) {
                    SkinAttr bg = AttrRegistry.createAttr("background", bgId,
                            context.getResources().getResourceEntryName(bgId),
                            context.getResources().getResourceTypeName(bgId)
                    );
                    if (bg != null) {
                        viewAttrs.add(bg);
                    }
                }
                // Recycling returns the TypedArray to the system, so it must not be read after
                // this line.
                sa.recycle();
            }

            // A "style" attribute is not registered, so after the block above it also ends here,
            // as do all other unregistered names.
            if (!AttrRegistry.isSupported(attrName)) {
                continue;
            }

            // Only compiled references of the form "@<decimal id>" are handled; for "@2131099700"
            // the id is 2131099700, while literals such as "#FF0000" are skipped and non-numeric
            // text after "@" is logged and skipped.
            if (attrValue.startsWith("@")) {
                try {
                    int id = Integer.parseInt(attrValue.substring(1));
                    // 0 is not a valid resource id, so it is skipped before the name lookups.
                    if (id == 0) continue;

                    SkinAttr skinAttr = AttrRegistry.createAttr(attrName, id,
                            context.getResources().getResourceEntryName(id),
                            context.getResources().getResourceTypeName(id)
                    );

                    if (skinAttr != null) {
                        viewAttrs.add(skinAttr);
                    }

                } catch (NumberFormatException e) {
                    Logger.info("SkinInflaterFactory", e.toString());
                }
            }
        }

        if (viewAttrs.size() > 0) {
            SkinItem item = new SkinItem();
            item.viewRef = new WeakReference<>(view);
            item.attrs = viewAttrs;
            item.viewId = view.getId();

            // A view with an id uses it as the key; the first view without one gets -1, the next
            // -2, so id-less views never replace each other.
            int key = view.getId() != View.NO_ID ? view.getId() : nextNoIdKey--;
            skinItems.put(key, item);

            //如果皮肤已经load过，需要对加入的item做一次初始化的更新
            if (SkinManager.getInstance().isLoaded() || SkinManager.getInstance().isChanged()) {
                // Applying at once makes a view inflated after a skin switch show the current skin
                // right away.
                item.apply();

            }
        }
        Logger.info("SkinInflaterFactory", "parseSkinAttr: mSkinItemMap.size()--->" + skinItems.size());
    }


    /**
     * 对skin item进行资源清理
     */
    public void clean() {
        Iterator<Map.Entry<Integer, SkinItem>> iterator = skinItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SkinItem> item = iterator.next();
            int viewId = item.getKey();
            SkinItem skinItem = item.getValue();
            // Entries under key 0 or holding null are not released, though the clear below still
            // removes them.
            if (viewId != 0 && skinItem != null) {
                skinItem.release();
            }
        }

        SkinUtils.restore(activity);
        // Items were already released above, so emptying the map keeps apply from reaching them
        // again.
        skinItems.clear();
        Logger.info("SkinInflaterFactory", "clean: mSkinItemMap.size()--->" + skinItems.size());
    }

    /**
     * apply skin attrs.
     */
    public void apply() {
        // With nothing collected there is nothing to apply.
        if (skinItems.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, SkinItem> entry : skinItems.entrySet()) {
            int key = entry.getKey();
            SkinItem value = entry.getValue();
            // Skips the same key-0 and null entries that clean skips.
            if (key == 0 || value == null) {
                continue;
            }
            value.apply();
        }
    }

}
