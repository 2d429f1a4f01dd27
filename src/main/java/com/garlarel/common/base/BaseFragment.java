/*
 * Base for fragments whose view is a ViewBinding, found from the subclass's generic type argument
 * through BaseActivity.inflate with the three-argument inflate. The host activity is kept at
 * attach time. Once the view exists, initData runs with the saved state before initView, so views
 * can be filled from data that is already loaded.
 */
package com.garlarel.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment 基类：viewBinding 由泛型参数 T 生成，initData 先于 initView
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    protected T viewBinding;

    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast requires the fragment to be attached through an Activity context; any other
        // Context type throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = BaseActivity.inflate(getClass(),
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    public void startActivity(Class<?> cls) {
        // Depends on onAttach having set mActivity, so it only works while the fragment is
        // attached.
        startActivity(new Intent(mActivity, cls));
    }

    public Activity getAppActivity() {
        return mActivity;
    }
}
