/*
 * Overlay shown while a network request runs. It inflates a layout holding a loading panel and an
 * error panel into itself, and the caller switches between them by passing a State to
 * notifyDataChanged. Each state sets the visibility of the whole view and of both panels, so at
 * most one panel shows at a time.
 */
package com.alralor.atm.phonics.student.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alralor.atm.phonics.student.R;

/**
 * 加载网络等待/加载失败处理
 *         http请求等待和加载失败的UI展示
 */

public class LoadingView extends FrameLayout {

    private RelativeLayout error;

    private LinearLayout loading;

    private View mRootView;

    private State state;

    public LoadingView(@NonNull Context context) {
        super(context);
        initializeView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookups below search the inflated children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.loadingview, this);
        error = mRootView.findViewById(R.id.error);
        loading = mRootView.findViewById(R.id.loading);
    }

    public void notifyDataChanged(State state) {
        this.state = state;
        switch (state) {
            case loading:
                setVisibility(View.VISIBLE);//显示页面
                loading.setVisibility(View.VISIBLE);//显示等待页面
                error.setVisibility(View.GONE);//隐藏错误页面
                break;
            case error:
                setVisibility(View.VISIBLE);//显示页面
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                break;
            case done:
                // Only the outer view is hidden; the panels keep their visibility until the next
                // loading or error call resets both.
                setVisibility(View.GONE);//隐藏页面
                break;
        }
    }

    public enum State {
        loading,//正在请求
        error,//错误
        done//完成
    }
}
