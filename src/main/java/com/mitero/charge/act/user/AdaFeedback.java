/*
 * Recycler adapter for the feedback conversation. getItemViewType compares each message's account
 * with F.ACCOUNT to choose a user-message or server-reply type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills in content, creation time and avatar. The user's
 * avatar is loaded from F.HEADIMG, and the server's is a fixed drawable.
 */
package com.mitero.charge.act.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.model.M_UserFeedbackLog;
import com.mitero.charge.widget.BasicRecyclerAdapter;

/**
 * 意见反馈
 */
public class AdaFeedback extends BasicRecyclerAdapter<M_UserFeedbackLog> {

    /**
     * These boxed type codes are unboxed when compared with the int view type and when returned
     * from getItemViewType.
     */
    private final Integer feed_type_user = 1;        //用户发送
    private final Integer feed_type_server = 2;        //后台回复


    public AdaFeedback(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets the server-reply layout. Every other value, type 1 included, gets the
        // user-message layout.
        if (viewType == feed_type_server) {
            return new CallbackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_callback, null));
        } else {
            return new CallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_call, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class is tested rather than the view type. The two agree, because
        // onCreateViewHolder picks the holder class from the type.
        if (holder instanceof CallViewHolder) {
            CallViewHolder viewHolder = (CallViewHolder) holder;
            viewHolder.mTvContent.setText(getItem(position).getInfo());
            Glide.with(mContext).load(F.getCompleteUrlLink(F.HEADIMG)).into(viewHolder.mImgUserIcon);
            // The time is shown as the createTime value's own toString text, with no further
            // formatting.
            viewHolder.mTvTime.setText(getItem(position).getCreateTime().toString());
        } else {
            CallbackViewHolder viewHolder = (CallbackViewHolder) holder;
            Glide.with(mContext).load(R.drawable.bg_customer_head).into(viewHolder.mImgServerIcon);
            viewHolder.mTvContent.setText(getItem(position).getInfo());
            viewHolder.mTvTime.setText(getItem(position).getCreateTime().toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a message whose account equals F.ACCOUNT gets type 1 and a CallViewHolder.
        // A message from any other account gets type 2 and a CallbackViewHolder.
        return mDataList.get(position).getAccount().equals(F.ACCOUNT) ? feed_type_user : feed_type_server;
    }

    static class CallbackViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.img_sever_icon)
        ImageView mImgServerIcon;
        @ViewInject(R.id.tv_time)
        TextView mTvTime;
        @ViewInject(R.id.tv_content)
        TextView mTvContent;

        CallbackViewHolder(View itemView) {
            super(itemView);
            // The fields are injected from itemView by their ViewInject ids. tv_time and
            // tv_content are looked up in this holder's own layout.
            ViewUtils.inject(this, itemView);
        }
    }

    static class CallViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.img_user_icon)
        ImageView mImgUserIcon;
        @ViewInject(R.id.tv_time)
        TextView mTvTime;
        @ViewInject(R.id.tv_content)
        TextView mTvContent;

        CallViewHolder(View itemView) {
            super(itemView);
            // The user-message holder injects the same tv_time and tv_content ids from the
            // item_feedback_call layout, along with img_user_icon.
            ViewUtils.inject(this, itemView);
        }
    }
}
