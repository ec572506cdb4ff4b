/*
 * Fills each row of the game list with its game's name through BaseQuickAdapter; the caller picks
 * the row layout, which must contain a view with id game_name for setText to find.
 */
package com.alralor.atm.phonics.student.adapters;

import com.alralor.atm.phonics.student.R;
import com.alralor.atm.phonics.student.bean.GameBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 游戏列表，每行显示游戏名
 */
public class MainAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public MainAdapter(int layoutResId, List<GameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        helper.setText(R.id.game_name, item.getName());
    }
}
