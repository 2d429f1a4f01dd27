/*
 * Base for dialog fragments whose content is a ViewBinding, found from the subclass's generic type
 * argument through BaseActivity.inflate using the three-argument inflate(inflater, container,
 * false). onAttach keeps the context, and onCreateView builds the binding and returns its root.
 * onViewCreated then calls the subclass's initView, by which point viewBinding is already set.
 */
package com.garlarel.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * DialogFragment 基类：viewBinding 由泛型参数 T 生成
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    protected T viewBinding;

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the generated inflate from attaching the root to container, because
        // the fragment adds the returned view itself.
        viewBinding = BaseActivity.inflate(getClass(),
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract void initView();
}
