/*
 * Lists orders in a RecyclerView: creation time, a state label, star name, price, star category,
 * performance time and star picture. The state string also sets the action button's text. Taps on
 * the row and on the button go to two separate listeners set through setListener. setData must be
 * called before the list is laid out, because getItemCount reads data without a null check.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerLayerListener;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.OrderModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.RoundImageView;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    private OnRecyclerListener listener;
    private OnRecyclerLayerListener onListener;
    private Context context;
    private List<OrderModelSet.OrderModel> data;

    /**
     * Both listeners are used inside click handlers without null checks, so this must run before
     * the first tap.
     */
    public void setListener(OnRecyclerListener listener, OnRecyclerLayerListener onListener) {
        this.listener = listener;
        this.onListener = onListener;
    }

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderModelSet.OrderModel> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.view_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // om is final so the anonymous listeners below can read it. A null price shows a fixed
        // negotiable-price text; otherwise the price is shown with a unit suffix, so "500" becomes
        // 500 followed by that suffix.
        final OrderModelSet.OrderModel om = data.get(position);
        // tag freezes the bound position, so the callbacks report this index until the row is
        // bound again, even if the row has moved since.
        final int tag = position;
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).tv0.setText(om.getCreate_time());
            // State "0" gets a pending label and a cancel button, "1" a completed label and a
            // delete button, and any other value a cancelled label and a delete button; getState
            // must not be null.
            if (om.getState().equals("0")) {
                ((OrderViewHolder) holder).tv1.setText("待处理");
                ((OrderViewHolder) holder).btn.setText("取消订单");
            } else if (om.getState().equals("1")) {
                ((OrderViewHolder) holder).tv1.setText("已完成");
                ((OrderViewHolder) holder).btn.setText("删除订单");
            } else {
                ((OrderViewHolder) holder).tv1.setText("已取消");
                ((OrderViewHolder) holder).btn.setText("删除订单");
            }
            ((OrderViewHolder) holder).tv2.setText(om.getStar_name());
            ((OrderViewHolder) holder).tv3.setText(om.getPrice()==null?"价格面议":om.getPrice()+"元");
            ((OrderViewHolder) holder).tv4.setText(om.getStar_sort_name());
            ((OrderViewHolder) holder).tv5.setText("演出时间：   " + om.getInvite_time());
            // The image and both click handlers are reset on every bind, so a recycled row never
            // keeps the previous order's picture or callbacks.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + om.getStar_icon(), ((OrderViewHolder) holder).img);
            ((OrderViewHolder) holder).lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(tag);
                }
            });
            ((OrderViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button callback carries the row index, the invite id and the current
                    // state, so the caller can tell which order to act on and how.
                    onListener.onItemClick(v,tag, om.getInvite_id(), om.getState());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tv0, tv1, tv2, tv3, tv4, tv5;
        RoundImageView img;
        Button btn;
        LinearLayout lin;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tv0 = (TextView) itemView.findViewById(R.id.order_item_tv0);
            tv1 = (TextView) itemView.findViewById(R.id.order_item_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.order_item_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.order_item_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.order_item_tv4);
            tv5 = (TextView) itemView.findViewById(R.id.order_item_tv5);
            img = (RoundImageView) itemView.findViewById(R.id.order_item_img);
            btn = (Button) itemView.findViewById(R.id.order_item_btn);
            lin = (LinearLayout) itemView.findViewById(R.id.order_item_lin);
        }
    }
}
