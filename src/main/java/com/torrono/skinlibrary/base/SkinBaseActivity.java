package com.torrono.skinlibrary.base;

import androidx.core.view.LayoutInflaterCompat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.log.Logger;
import skin.SkinObserver;
import skin.inflater.SkinInflaterFactory;
import skin.inflater.SkinManager;

/**
 * The skin factory is created in onCreate. The activity registers as an observer on every resume
 * and is removed only in onDestroy.
 */
public class SkinBaseActivity extends AppCompatActivity implements SkinObserver {

    public SkinInflaterFactory skinManager;

    public SkinInflaterFactory getSkinManager() {
        return skinManager;
    }

    // 主题更新实时获取回调
    @Override
    public void onSkinChanged() {
        // This relies on onCreate having already created skinManager.
        Logger.log("SkinBaseActivity", "onThemeUpdate");
        skinManager.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory is created and passed to LayoutInflaterCompat.setFactory2 before super.onCreate, so it exists before
        // any view is inflated. The null check keeps that to once per instance.
        if (skinManager == null) {
            skinManager = new SkinInflaterFactory(this);
            LayoutInflaterCompat.setFactory2(getLayoutInflater(), skinManager);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching before clean() stops onSkinChanged from calling apply() on a factory that has
        // been cleaned.
        SkinManager.getInstance().detach(this);
        skinManager.clean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach runs on every resume but detach only in onDestroy, so a paused activity still
        // receives skin changes.
        SkinManager.getInstance().attach(this);
    }
}
