/*
 * Base for activities whose layout comes from a generated ViewBinding. onCreate finds the binding
 * class among the subclass's generic type arguments, calls its static inflate with the layout
 * inflater, and sets the root as content. It then runs the subclass hooks in a fixed order:
 * beforeCreate, initData with the saved state, initTitle, initView and initNet. The static inflate
 * helper is shared with the fragment base classes, which pass their own parameter types.
 */
package com.garlarel.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity 基类：由泛型参数 T 的静态 inflate 生成 viewBinding 并设为内容
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T viewBinding;

    protected Activity mContent;

    /**
     * True between onResume and onPause, so subclasses can tell whether the screen is in the
     * foreground.
     */
    protected boolean isResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContent = this;
        // Runs before super.onCreate, so whatever it changes is in place before the platform's own
        // onCreate.
        beforeCreate();
        super.onCreate(savedInstanceState);
        // getClass() is the concrete subclass: for a class declared as extending
        // BaseActivity<ActivityLoginBinding>, the search finds ActivityLoginBinding and calls
        // ActivityLoginBinding.inflate(LayoutInflater).
        viewBinding = inflate(getClass(), new Class[]{LayoutInflater.class}, getLayoutInflater());
        setContentView(viewBinding.getRoot());
        initData(savedInstanceState);
        // 内容已设置，标题栏可加到窗口顶部
        initTitle();
        initView();
        initNet();
    }

    /**
     * Finds the ViewBinding class given as type argument on the nearest generic superclass and calls
     * its static inflate with the given arguments.
     */
    @SuppressWarnings("unchecked")
    static <B> B inflate(Class<?> cls, Class<?>[] types, Object... args) {
        // Walks upward from the given class, because the bound type argument may sit several
        // levels above a further subclass; the loop ends once getSuperclass returns null past
        // Object.
        for (; cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // The first concrete Class argument implementing ViewBinding wins; a type variable
                // is not a Class, so it is skipped and the search goes on upward.
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Any reflection failure comes back as a RuntimeException wrapping the
                        // cause, such as no inflate method with these parameter types or inflate
                        // itself throwing.
                        return (B) ((Class<?>) arg).getMethod("inflate", types).invoke(null, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Reached when no class on the chain binds a concrete ViewBinding type, for example a
        // subclass that extends the raw type.
        throw new IllegalStateException("no ViewBinding type argument");
    }

    protected void beforeCreate() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected abstract void initTitle();

    protected void initView() {
    }

    protected void initNet() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public String getEtText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public Activity getAppActivity() {
        return this;
    }
}
