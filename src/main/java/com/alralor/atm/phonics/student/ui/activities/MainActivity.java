/*
 * Home screen that lists games from the server and opens one on tap. onCreate goes full screen,
 * fills the fixed list of game types, shows the loading state and fetches the games. A success
 * fills gameIds and gameNames and binds the list. A failure shows the error state with a retry
 * view that fetches again. Tapping row i starts PlayGameActivity with the i-th id and the i-th
 * type.
 */
package com.alralor.atm.phonics.student.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.adapters.MainAdapter;
import com.alralor.atm.phonics.student.bean.Constant;
import com.alralor.atm.phonics.student.bean.GameBean;
import com.alralor.atm.phonics.student.databinding.ActivityMainBinding;
import com.alralor.atm.phonics.student.retrofits.BaseSubscriber;
import com.alralor.atm.phonics.student.retrofits.RetrofitClient;
import com.alralor.atm.phonics.student.retrofits.TransformUtils;
import com.alralor.atm.phonics.student.ui.base.BaseActivity;
import com.alralor.atm.phonics.student.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding mbinding;
    /**
     * Read by list position in the click handler, and grows by one entry per game on each
     * successful fetch.
     */
    private List<String> gameIds;
    private List<String> gameNames;
    private List<String> gameTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mbinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initData();
        initAnim();
    }

    private void initAnim() {
        // Both animations run for 5000 ms at the same time. The layout grows horizontally from
        // zero to full scale, while the monster moves from a translationY of 200 back to the
        // offset it had before the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mbinding.linearLayout, "scaleX", 0f, 1f);
        animator.setDuration(5000);
        animator.start();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mbinding.mainMonster, "translationY", 200f,mbinding.mainMonster.getTranslationY());
        objectAnimator.setDuration(5000);
        objectAnimator.start();
    }

    private void initData() {
        gameIds = new ArrayList<>();
        gameNames = new ArrayList<>();
        gameTypes = new ArrayList<>();
        // Position i in the list picks gameTypes.get(i), so this order must match the order of
        // games from the server. A row past the sixth has no type.
        gameTypes.add(Constant.UMGAME_TYPE.CANNON);
        gameTypes.add(Constant.UMGAME_TYPE.MEMORY);
        gameTypes.add(Constant.UMGAME_TYPE.NINJA);
        gameTypes.add(Constant.UMGAME_TYPE.WRITING);
        gameTypes.add(Constant.UMGAME_TYPE.FIND);
        gameTypes.add(Constant.UMGAME_TYPE.TEST);
        // Loading is shown before the request, and onNext or onError replaces it with done or
        // error.
        mbinding.mainLoadingView.notifyDataChanged(LoadingView.State.loading);
        connectNet();
    }

    public void connectNet() {
        // The callbacks update views, so defaultSchedulers has to deliver them on the main thread.
        RetrofitClient.getService()
                .getGame().compose(TransformUtils.defaultSchedulers())
                .subscribe(new BaseSubscriber<List<GameBean>>() {
                    @Override
                    public void onNext(final List<GameBean> games) {
                        super.onNext(games);
                        // A new adapter is set on each pass and the last one stays. An empty list
                        // sets no adapter.
                        for (int i = 0; i < games.size(); i++) {
                            // Ids are kept as strings because PlayGameActivity reads the extra
                            // with getStringExtra.
                            gameIds.add("" + games.get(i).getId());
                            gameNames.add(games.get(i).getName());
                            final MainAdapter adapter = new MainAdapter(R.layout.adapter_main, games);
                            mbinding.mainactivityRv.setAdapter(adapter);
                            mbinding.mainactivityRv.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(MainActivity.this, PlayGameActivity.class);
                                    intent.putExtra("id", gameIds.get(position));
                                    // Example: position 2 sends gameIds.get(2) with the NINJA
                                    // type, the third entry added in initData.
                                    intent.putExtra("gametype", position < gameTypes.size() ? gameTypes.get(position) : "");
                                    startActivity(intent);
                                }
                            });
                        }
                        // Done is shown even when the list comes back empty.
                        mbinding.mainLoadingView.notifyDataChanged(LoadingView.State.done);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The retry view is found inside the loading view after it switches to the
                        // error state, and each error sets this activity as its click listener.
                        mbinding.mainLoadingView.notifyDataChanged(LoadingView.State.error);
                        TextView retry = mbinding.mainLoadingView.findViewById(R.id.retry);
                        retry.setOnClickListener(MainActivity.this);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
            // The retry view is the only view given this listener, so every click here runs the
            // whole fetch again.
            connectNet();

    }
}
